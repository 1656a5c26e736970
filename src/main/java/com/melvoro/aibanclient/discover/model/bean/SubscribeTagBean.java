/*
 * Groups one subscribed tag, given by name and uuid, with the list of SubscribeVideoBean entries
 * shown under it. getVideoBeanList returns the stored list itself, so changes a caller makes to it
 * are seen by this bean. The list stays null until set.
 */
package com.melvoro.aibanclient.discover.model.bean;

import java.util.List;

/**
 * 订阅的一个标签与其视频
 */
public class SubscribeTagBean {
    private String name;//标签名
    private String uuid;//标签id
    private List<SubscribeVideoBean> videoBeanList;//标签下的视频列表

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<SubscribeVideoBean> getVideoBeanList() {
        return videoBeanList;
    }

    public void setVideoBeanList(List<SubscribeVideoBean> videoBeanList) {
        this.videoBeanList = videoBeanList;
    }


}
