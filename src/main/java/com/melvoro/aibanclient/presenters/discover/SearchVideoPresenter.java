/*
 * Searches videos by keyword and page. Every result goes to the main search View and, if one is
 * attached, to a video-list View. searchVideo stores each keyword it runs, so that getVideoList
 * can fetch further pages of the same search. Both the success and the failure paths pass through
 * callBackData, so the two Views always receive the same list, or null, for the same page.
 */
package com.melvoro.aibanclient.presenters.discover;

import com.melvoro.aibanclient.contract.GetVideoListContract;
import com.melvoro.aibanclient.contract.discover.SearchVideoContract;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.SearchApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import java.util.List;

public class SearchVideoPresenter extends SearchVideoContract.Presenter {

    private SearchVideoContract.View mSearchVideoView;
    /**
     * Optional second receiver set through setGetVideoListView; when it is null, only the main
     * View is called.
     */
    private GetVideoListContract.View mGetVideoListView;

    /**
     * The keyword of the latest searchVideo call, which getVideoList reuses.
     */
    private String lastUsedKeyWord = "";

    public SearchVideoPresenter(SearchVideoContract.View searchVideoView) {
        mSearchVideoView = searchVideoView;
    }

    @Override
    public void setGetVideoListView(GetVideoListContract.View getVideoListView) {
        mGetVideoListView = getVideoListView;
    }

    @Override
    public void searchVideo(String keyWord, int pageNum, int pageSize) {
        lastUsedKeyWord = keyWord;
        addSubscribe(RxService.getInstance().createApi(SearchApi.class).searchVideo(keyWord, pageNum, pageSize)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<List<UserVideoBean>>() {
                    @Override
                    public void onNext(List<UserVideoBean> responseData) {
                        callBackData(responseData);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                        // On failure, null goes through the same helper as a success, so both
                        // Views get null for the requested page.
                        callBackData(null);
                    }

                    // Keeps the two Views in step: the main View is called first, then the
                    // video-list View if one is set. Both use the pageNum kept by this observer.
                    private void callBackData(List<UserVideoBean> responseData) {
                        mSearchVideoView.searchVideoCallBack(responseData, pageNum);
                        if (mGetVideoListView != null) {
                            mGetVideoListView.videoListCallBack(responseData, pageNum);
                        }
                    }
                }));
    }

    @Override
    public void getVideoList(int pageNum, int pageSize) {
        // Later pages reuse the stored keyword, so this must follow at least one searchVideo call
        // to continue that search.
        searchVideo(lastUsedKeyWord, pageNum, pageSize);
    }
}
