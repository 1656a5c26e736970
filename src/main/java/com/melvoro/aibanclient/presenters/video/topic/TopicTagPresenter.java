/*
 * Loads pages of topics, either the time-ordered list or the results of a text search, and sends
 * both to the view through the same topicTagListCallBack. Each request captures its own page
 * number and returns it with the data, or with null after an error. Because both methods share one
 * callback, the view can tell a list reply from a search reply only by what it last asked for.
 * Every request is registered with addSubscribe, so destroy cancels any still in flight.
 */
package com.melvoro.aibanclient.presenters.video.topic;

import com.melvoro.aibanclient.contract.video.topic.SearchTopicTagContract;
import com.melvoro.aibanclient.data.model.bean.TopicInfo;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.VideoApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseSearchTopicResult;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import java.util.List;

/**
 * 话题列表与话题搜索. Each page goes back to the view with the page it was asked for, or null
 * when the request failed.
 */
public class TopicTagPresenter extends SearchTopicTagContract.Presenter {

    private SearchTopicTagContract.View mTopicTagView;

    public TopicTagPresenter(SearchTopicTagContract.View topicTagView) {
        mTopicTagView = topicTagView;
    }

    /**
     * 按时间获取话题列表
     */
    @Override
    public void getTopicTagList(final int page, int pageSize) {
        // page is final so the observer can capture it and send back the page this reply answers,
        // even if later requests have been started.
        addSubscribe(RxService.getInstance().createApi(VideoApi.class)
                .getTopicListByTime(page, pageSize)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ResponseSearchTopicResult>() {
                    @Override
                    public void onNext(ResponseSearchTopicResult result) {
                        // Only result.list reaches the view; the rest of ResponseSearchTopicResult
                        // is dropped here.
                        mTopicTagView.topicTagListCallBack(result.list, page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A null list with the requested page tells the view that this page
                        // failed, so it can stop a refresh or load-more on that page.
                        mTopicTagView.topicTagListCallBack(null, page);
                    }
                }));
    }

    /**
     * 搜索话题
     */
    @Override
    public void searchTopicTag(String str, final int page, int pageSize) {
        // str is passed on unchanged; trimming it, or handling it when empty, is up to the caller
        // or the API.
        addSubscribe(RxService.getInstance().createApi(VideoApi.class)
                .searchTopicTagList(str, page, pageSize)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<List<TopicInfo.SimpleInfo>>() {
                    @Override
                    public void onNext(List<TopicInfo.SimpleInfo> list) {
                        // Search returns a bare list rather than a wrapper, so it is passed on
                        // directly.
                        mTopicTagView.topicTagListCallBack(list, page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mTopicTagView.topicTagListCallBack(null, page);
                    }
                }));
    }
}
