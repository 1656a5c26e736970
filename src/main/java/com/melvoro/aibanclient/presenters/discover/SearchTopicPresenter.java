/*
 * Searches topics by keyword and page. searchTopic sends the request through SearchApi and
 * registers it with addSubscribe. It delivers the list and the requested page number to the View's
 * one callback, whether the call succeeds or fails.
 */
package com.melvoro.aibanclient.presenters.discover;

import com.melvoro.aibanclient.contract.discover.SearchTopicContract;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchTopic;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.SearchApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import java.util.List;

public class SearchTopicPresenter extends SearchTopicContract.Presenter {

    private SearchTopicContract.View mSearchTopicView;

    public SearchTopicPresenter(SearchTopicContract.View searchTopicView) {
        mSearchTopicView = searchTopicView;
    }

    @Override
    public void searchTopic(String keyWord, int pageNum, int pageSize) {
        // The keyword, page and page size go into the request. The observer keeps pageNum so the
        // reply names its page.
        addSubscribe(RxService.getInstance().createApi(SearchApi.class).searchTopic(keyWord, pageNum, pageSize)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<List<ResponseSearchTopic>>() {
                    @Override
                    public void onNext(List<ResponseSearchTopic> responseData) {
                        // On success, the View receives the topic list and the page it was asked
                        // for.
                        mSearchTopicView.searchTopicCallBack(responseData, pageNum);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                        // On failure, the View receives null with the same page number.
                        mSearchTopicView.searchTopicCallBack(null, pageNum);
                    }
                }));
    }
}
