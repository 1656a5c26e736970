/*
 * Searches users by keyword and page. searchUser sends the request through SearchApi and registers
 * it with addSubscribe. The result list and the requested page number go to the View's single
 * callback; a failure is signalled by null.
 */
package com.melvoro.aibanclient.presenters.discover;

import com.melvoro.aibanclient.contract.discover.SearchUserContract;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchUser;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.SearchApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import java.util.List;

public class SearchUserPresenter extends SearchUserContract.Presenter {

    private SearchUserContract.View mSearchUserView;

    public SearchUserPresenter(SearchUserContract.View searchUserView) {
        mSearchUserView = searchUserView;
    }

    @Override
    public void searchUser(String keyWord, int pageNum, int pageSize) {
        // The keyword, page and page size go into the request. The observer keeps pageNum for the
        // callback.
        addSubscribe(RxService.getInstance().createApi(SearchApi.class).searchUser(keyWord, pageNum, pageSize)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<List<ResponseSearchUser>>() {
                    @Override
                    public void onNext(List<ResponseSearchUser> responseData) {
                        // On success, the View gets the user list with the page that was
                        // requested.
                        mSearchUserView.searchUserCallBack(responseData, pageNum);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                        // On failure, the callback receives null, so the View shows the same state
                        // as for a missing list.
                        mSearchUserView.searchUserCallBack(null, pageNum);
                    }
                }));
    }
}
