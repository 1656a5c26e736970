/*
 * Holds one page of discover-page banners: totalCount and totalPage describe the whole result,
 * while topicBannerList carries only this page's TopicBannerBean entries. The accessors do no
 * checks, so the list stays null until setTopicBannerList is called.
 */
package com.melvoro.aibanclient.discover.model.bean;

import java.util.List;

/**
 * 发现页广告列表
 */
public class TopicBannerDataBean {
    private int totalCount;//总数
    private int totalPage;//总页数
    private List<TopicBannerBean> topicBannerList;//广告列表

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<TopicBannerBean> getTopicBannerList() {
        return topicBannerList;
    }

    public void setTopicBannerList(List<TopicBannerBean> topicBannerList) {
        this.topicBannerList = topicBannerList;
    }


}
