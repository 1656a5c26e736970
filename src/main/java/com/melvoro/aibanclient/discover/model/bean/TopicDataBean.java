/*
 * Wraps a topic list. The topic views and the more-subscriptions view receive it for each page.
 */
package com.melvoro.aibanclient.discover.model.bean;

import java.util.List;

public class TopicDataBean {
    private List<SubscribeTopicBean> topicList;//所有话题分类的数据列表

    public List<SubscribeTopicBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<SubscribeTopicBean> topicList) {
        this.topicList = topicList;
    }
}
