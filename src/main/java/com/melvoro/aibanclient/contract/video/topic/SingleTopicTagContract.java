/*
 * Declares a presenter that fetches one topic by id and hands its detail to the view through
 * singleTopicDetail. start does nothing.
 */
package com.melvoro.aibanclient.contract.video.topic;

import com.melvoro.aibanclient.data.model.bean.TopicInfo;
import com.melvoro.aibanclient.presenters.base.RxPresenter;

public interface SingleTopicTagContract {

    interface View {

        void singleTopicDetail(TopicInfo.Info topicTag);
    }

    public abstract class Presenter extends RxPresenter {
        /*查询某一个话题*/
        public abstract void getSingleTopicDetail(String topicId);
        @Override
        public void start() {
        }
    }
}
