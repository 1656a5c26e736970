/*
 * Runs the combined search across all result types for a keyword. The same response feeds the main
 * search View and, if one has been attached with setGetVideoListView, a second View that shows
 * only the video part. searchAllType stores each keyword it runs, and getVideoList reuses it to
 * page the video list. For that reason, getVideoList depends on searchAllType having run first.
 */
package com.melvoro.aibanclient.presenters.discover;

import com.melvoro.aibanclient.contract.GetVideoListContract;
import com.melvoro.aibanclient.contract.discover.SearchAllTypeContract;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchAllType;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.SearchApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

public class SearchAllTypePresenter extends SearchAllTypeContract.Presenter {

    private SearchAllTypeContract.View mSearchAllTypeView;
    /**
     * Optional second receiver; when it is null, results go to the main View only.
     */
    private GetVideoListContract.View mGetVideoListView;

    /**
     * The keyword of the most recent searchAllType call, reused by getVideoList for later pages.
     */
    private String lastKeyWord;

    public SearchAllTypePresenter(SearchAllTypeContract.View searchAllTypeView) {
        mSearchAllTypeView = searchAllTypeView;
    }

    @Override
    public void searchAllType(String keyWord, int pageNum, int pageSize) {
        lastKeyWord = keyWord;
        addSubscribe(RxService.getInstance().createApi(SearchApi.class).searchAllType(keyWord, pageNum, pageSize)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ResponseSearchAllType>() {
                    @Override
                    public void onNext(ResponseSearchAllType responseData) {
                        // The main View gets the response as is, even when it is null. Each
                        // observer keeps its own pageNum, so every callback names the page that
                        // was requested.
                        mSearchAllTypeView.searchAllTypeCallBack(responseData, pageNum);
                        if (mGetVideoListView != null) {
                            // The null check comes before reading video. A null response reaches
                            // the video View as a null list.
                            if (responseData != null) {
                                mGetVideoListView.videoListCallBack(responseData.video, pageNum);
                            } else {
                                mGetVideoListView.videoListCallBack(null, pageNum);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                        // On failure, both Views receive null with the requested page, the same
                        // signal as an empty response.
                        mSearchAllTypeView.searchAllTypeCallBack(null, pageNum);
                        if (mGetVideoListView != null) {
                            mGetVideoListView.videoListCallBack(null, pageNum);
                        }
                    }
                }));
    }

    @Override
    public void getVideoList(int pageNum, int pageSize) {
        // Pages the video list by rerunning the full search with the stored keyword. The main View
        // is therefore updated as well.
        searchAllType(lastKeyWord, pageNum, pageSize);
    }

    @Override
    public void setGetVideoListView(GetVideoListContract.View getVideoListView) {
        mGetVideoListView = getVideoListView;
    }
}
