/*
 * Searches hobby tags by text, one page at a time, through the video API and reports each page to
 * the view. The raw response is checked here for code 200 rather than through a result
 * transformer. Every outcome calls hobbyTagListCallBack with the requested page number, including
 * errors, and passes null when the page could not be loaded.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.SearchHobbyTagContract;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.VideoApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseHobbyTagList;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

public class SearchHobbyTagPresenter extends SearchHobbyTagContract.Presenter {

    private static final String TAG = "MelvoRo_HobbyTagPresenter";

    private SearchHobbyTagContract.View mHobbyTagView;

    public SearchHobbyTagPresenter(SearchHobbyTagContract.View mHobbyTagView) {
        this.mHobbyTagView = mHobbyTagView;
    }

    @Override
    public void searchHobbyTag(String tagValue, int pageNum, int pageSize) {
        addSubscribe(
                RxService.getInstance().createApi(VideoApi.class)
                        .searchHobbyTagList(tagValue, pageNum, pageSize)
                        .compose(RxUtil.<ResponseHobbyTagList>rxSchedulerIoHelper())
                        .subscribeWith(new CommonObserver<ResponseHobbyTagList>() {
                            @Override
                            public void onNext(ResponseHobbyTagList response) {
                                // Only code 200 counts as success; for example a response with
                                // code 500 sends null with the same pageNum, so the view cannot
                                // tell a server-side refusal from a network error.
                                if (response.code == 200) {
                                    mHobbyTagView.hobbyTagListCallBack(response.data, pageNum);
                                } else {
                                    mHobbyTagView.hobbyTagListCallBack(null, pageNum);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                e.printStackTrace();
                                // pageNum is sent back on failure too, so the view can match the
                                // empty result to the page it asked for.
                                mHobbyTagView.hobbyTagListCallBack(null, pageNum);
                            }
                        })
        );
    }
}
