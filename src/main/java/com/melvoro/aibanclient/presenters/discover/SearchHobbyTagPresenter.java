/*
 * Searches hobby tags by keyword and page. searchHobbyTag sends the request through SearchApi and
 * registers it with addSubscribe. It hands the resulting list, together with the requested page
 * number, to the View's single callback.
 */
package com.melvoro.aibanclient.presenters.discover;

import com.melvoro.aibanclient.contract.discover.SearchHobbyTagContract;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchHobbyTag;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.SearchApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import java.util.List;

public class SearchHobbyTagPresenter extends SearchHobbyTagContract.Presenter {

    private SearchHobbyTagContract.View mSearchSearchHobbyTagView;

    public SearchHobbyTagPresenter(SearchHobbyTagContract.View searchHobbyTagView) {
        mSearchSearchHobbyTagView = searchHobbyTagView;
    }

    @Override
    public void searchHobbyTag(String keyWord, int pageNum, int pageSize) {
        // The keyword and the paging values go straight into the request. Each observer keeps its
        // own pageNum for the callback.
        addSubscribe(RxService.getInstance().createApi(SearchApi.class).searchHobbyTag(keyWord, pageNum, pageSize)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<List<ResponseSearchHobbyTag>>() {
                    @Override
                    public void onNext(List<ResponseSearchHobbyTag> responseData) {
                        // On success, the View receives the list and the page that was asked for.
                        mSearchSearchHobbyTagView.searchHobbyTagCallBack(responseData, pageNum);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                        // On failure, the same callback gets null, so the View has one path for
                        // both outcomes.
                        mSearchSearchHobbyTagView.searchHobbyTagCallBack(null, pageNum);
                    }
                }));
    }
}
