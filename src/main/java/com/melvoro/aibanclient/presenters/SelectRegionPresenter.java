/*
 * Loads region lists for a three-level picker: countries in start, then provinces for a country
 * and cities for a province. Each list is read from DataManager inside Observable.create and
 * passed through the IO scheduler helper. Every level is delivered through the same
 * loadCountrySuccess callback, so the view has to track which level it last requested. Errors go
 * only to CommonObserver's default onError, and the view gets no failure callback. destroy runs
 * the base cleanup and then drops the view reference.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.SelectRegionContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.CountryBean;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

public class SelectRegionPresenter extends RxPresenter implements SelectRegionContract.Presenter {

    private static final String TAG = "SelectRegionPresenter";

    private SelectRegionContract.View mSelectRegionView;

    public SelectRegionPresenter(SelectRegionContract.View mSelectRegionView) {
        this.mSelectRegionView = mSelectRegionView;
    }

    @Override
    public void start() {
        addSubscribe(
                Observable.create(new ObservableOnSubscribe<ArrayList<CountryBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ArrayList<CountryBean>> emitter) throws Exception {
                        // Only onNext is emitted, never onComplete; if the DataManager call
                        // throws, Observable.create routes the exception to onError.
                        emitter.onNext(DataManager.getInstance().getRegionCountryList());
                    }
                })
                        .compose(RxUtil.<ArrayList<CountryBean>>rxSchedulerIoHelper())
                        .subscribeWith(new CommonObserver<ArrayList<CountryBean>>() {
                            @Override
                            public void onNext(ArrayList<CountryBean> countryList) {
                                mSelectRegionView.loadCountrySuccess(countryList);
                            }
                        })
        );
    }

    @Override
    public void getProvinceList(final long countryId) {
        addSubscribe(
                Observable.create(new ObservableOnSubscribe<ArrayList<CountryBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ArrayList<CountryBean>> emitter) throws Exception {
                        // countryId is captured by the anonymous subscriber, and the lookup runs
                        // when the pipeline is subscribed rather than during the getProvinceList
                        // call itself.
                        emitter.onNext(DataManager.getInstance().getRegionProvinceList(countryId));
                    }
                })
                        .compose(RxUtil.<ArrayList<CountryBean>>rxSchedulerIoHelper())
                        .subscribeWith(new CommonObserver<ArrayList<CountryBean>>() {
                            @Override
                            public void onNext(ArrayList<CountryBean> countryList) {
                                // Provinces reuse the country callback, so the view receives them
                                // as a list of CountryBean with no marker of their level.
                                mSelectRegionView.loadCountrySuccess(countryList);
                            }
                        })
        );
    }

    @Override
    public void getCityeList(final long provinceId) {
        addSubscribe(
                Observable.create(new ObservableOnSubscribe<ArrayList<CountryBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ArrayList<CountryBean>> emitter) throws Exception {
                        emitter.onNext(DataManager.getInstance().getRegionCityList(provinceId));
                    }
                })
                        .compose(RxUtil.<ArrayList<CountryBean>>rxSchedulerIoHelper())
                        .subscribeWith(new CommonObserver<ArrayList<CountryBean>>() {
                            @Override
                            public void onNext(ArrayList<CountryBean> provinceList) {
                                // Cities also arrive through loadCountrySuccess; the parameter
                                // name here has no effect on what is delivered.
                                mSelectRegionView.loadCountrySuccess(provinceList);
                            }
                        })
        );
    }

    @Override
    public void destroy() {
        super.destroy();
        // The view reference is cleared after super.destroy(), so the presenter no longer holds
        // the view once the page is torn down.
        mSelectRegionView = null;
    }
}
