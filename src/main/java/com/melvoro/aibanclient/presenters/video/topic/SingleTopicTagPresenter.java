/*
 * Fetches one topic's detail by name and hands the result to the view given at construction. The
 * request runs through RxUtil's IO scheduling and result handling, and it is registered with
 * addSubscribe so that destroy cancels it. The view gets exactly one call per request: the detail
 * on success, or null on error.
 */
package com.melvoro.aibanclient.presenters.video.topic;

import com.melvoro.aibanclient.contract.video.topic.SingleTopicTagContract;
import com.melvoro.aibanclient.data.model.bean.TopicInfo;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.VideoApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

/**
 * 查询单个话题的详情; the view gets null when the topic can't be had.
 */
public class SingleTopicTagPresenter extends SingleTopicTagContract.Presenter {

    private SingleTopicTagContract.View mSingleTopicTagView;

    public SingleTopicTagPresenter(SingleTopicTagContract.View singleTopicTagView) {
        mSingleTopicTagView = singleTopicTagView;
    }

    /**
     * @param topicName 话题名称
     */
    @Override
    public void getSingleTopicDetail(String topicName) {
        // No checks are made on topicName. Each call starts a separate request, so overlapping
        // calls can reach the view in any order.
        addSubscribe(RxService.getInstance().createApi(VideoApi.class)
                .getTopicDetailByName(topicName)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<TopicInfo.Info>() {
                    @Override
                    public void onNext(TopicInfo.Info info) {
                        mSingleTopicTagView.singleTopicDetail(info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so CommonObserver's own error handling still
                        // runs before the view is told.
                        super.onError(e);
                        // null tells the view that no detail could be loaded; singleTopicDetail
                        // must accept it.
                        mSingleTopicTagView.singleTopicDetail(null);
                    }
                }));
    }
}
