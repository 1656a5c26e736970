/*
 * Fetches a list of classification entries from ClassifyApi and hands it straight to the view. The
 * request passes through the two RxUtil transformers, is subscribed with a CommonObserver, and is
 * registered with addSubscribe.
 */
package com.melvoro.aibanclient.presenters.video;

import com.melvoro.aibanclient.contract.video.MaterialVideoClassifyDataContract;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.ClassifyApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import java.util.ArrayList;

public class MaterialVideoClassifyDataPresenter extends MaterialVideoClassifyDataContract.Presenter {

    private static final String TAG = "MelvoRo_" + MaterialVideoClassifyDataPresenter.class.getSimpleName();

    /**
     * Set once in the constructor and read only by the onNext callback.
     */
    private MaterialVideoClassifyDataContract.View mMaterialVideoClassifyDataView;

    public MaterialVideoClassifyDataPresenter(MaterialVideoClassifyDataContract.View materialVideoClassifyDataView) {
        this.mMaterialVideoClassifyDataView = materialVideoClassifyDataView;
    }

    /**
     * The argument 2 is fixed, so every call requests the same list.
     */
    @Override
    public void getTableClassifyList() {
        addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                .getTableClassifyList(2)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ArrayList<RemoteClassifyData>>() {

                    @Override
                    public void onNext(ArrayList<RemoteClassifyData> classifyDataList) {
                        LogUtil.d(TAG, "getTableClassifyList onNext");
                        // The view is called without a null check, so the presenter must be built
                        // with a non-null view. The list is passed on unmodified.
                        mMaterialVideoClassifyDataView.onClassifyListCallback(classifyDataList);
                    }
                }));
    }
}
