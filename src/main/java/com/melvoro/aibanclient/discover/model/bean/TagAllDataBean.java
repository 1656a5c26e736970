/*
 * Pairs one tag's data with its video count and video list. It is one element of TagAllDataList.
 */
package com.melvoro.aibanclient.discover.model.bean;

import java.util.List;

public class TagAllDataBean {
    private RecommendTagDataBean tagDataBean;//标签所属的相关数据
    /**
     * Set apart from tagVideoList, so it is not worked out from that list's size.
     */
    private int count;//标签下的视频数量
    private List<SubscribeVideoBean> tagVideoList;//标签下的视频列表

    public RecommendTagDataBean getTagDataBean() {
        return tagDataBean;
    }

    public void setTagDataBean(RecommendTagDataBean tagDataBean) {
        this.tagDataBean = tagDataBean;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SubscribeVideoBean> getTagVideoList() {
        return tagVideoList;
    }

    public void setTagVideoList(List<SubscribeVideoBean> tagVideoList) {
        this.tagVideoList = tagVideoList;
    }
}
