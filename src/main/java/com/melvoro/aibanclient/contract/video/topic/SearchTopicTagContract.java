/*
 * Declares paged topic tag listing and search. Both requests report back through
 * topicTagListCallBack, which receives the page's items and a total count. start does nothing.
 */
package com.melvoro.aibanclient.contract.video.topic;

import com.melvoro.aibanclient.data.model.bean.TopicInfo;
import com.melvoro.aibanclient.presenters.base.RxPresenter;

import java.util.List;

public interface SearchTopicTagContract {

    interface View {
        void topicTagListCallBack(List<TopicInfo.SimpleInfo> list, int total);
    }

    public abstract class Presenter extends RxPresenter {

        public abstract void getTopicTagList(int page, int pageSize);
        public abstract void searchTopicTag(String str, int page, int pageSize);

        @Override
        public void start() {
        }
    }
}
