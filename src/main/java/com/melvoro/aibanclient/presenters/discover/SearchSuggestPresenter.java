/*
 * Fetches search suggestions for a keyword. searchSuggest sends only the keyword through
 * SearchApi, registers the request with addSubscribe, and returns the list to the View together
 * with the caller's page number.
 */
package com.melvoro.aibanclient.presenters.discover;

import com.melvoro.aibanclient.contract.discover.SearchSuggestContract;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchSuggest;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.SearchApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import java.util.List;

public class SearchSuggestPresenter extends SearchSuggestContract.Presenter {

    private SearchSuggestContract.View mSearchSuggestView;

    public SearchSuggestPresenter(SearchSuggestContract.View searchSuggestView) {
        mSearchSuggestView = searchSuggestView;
    }

    @Override
    public void searchSuggest(String keyWord, int pageNum, int pageSize) {
        // Only keyWord is sent with this request. pageNum is carried through the observer and
        // echoed back to the View.
        addSubscribe(RxService.getInstance().createApi(SearchApi.class).searchSuggest(keyWord)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<List<ResponseSearchSuggest>>() {
                    @Override
                    public void onNext(List<ResponseSearchSuggest> responseData) {
                        // On success, the View receives the suggestions and the page number it
                        // passed in.
                        mSearchSuggestView.searchSuggestCallBack(responseData, pageNum);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                        // On failure, the callback gets null, so the View tells errors apart from
                        // results by the null list.
                        mSearchSuggestView.searchSuggestCallBack(null, pageNum);
                    }
                }));
    }
}
