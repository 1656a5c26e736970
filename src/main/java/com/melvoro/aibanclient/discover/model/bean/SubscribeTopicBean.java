/*
 * Describes one topic, used both in subscription results and in topic lists. It mixes server
 * fields with per-item state: a video list, a topic count and an expand flag. Every field is a
 * plain getter and setter pair. Unset strings and lists read as null, numbers as zero and flags as
 * false.
 */
package com.melvoro.aibanclient.discover.model.bean;

import java.util.List;

public class SubscribeTopicBean {
    private String name;//话题名称
    private String topicCover;//话题封面
    /**
     * An int, unlike the String uuid of the topic itself, so the two ids cannot be compared
     * directly.
     */
    private int sponsorUuid;//发起者uuid
    private String sponsorNickName;//发起人昵称
    private int countVideo;//每个话题下的视频数量
    private int countSubscribe;//每个话题下的订阅数量
    private int countZan;//每个话题下的点赞数量
    private String remark;//话题描述
    /**
     * Defaults to false, so a topic whose flag is never set reads as not subscribed.
     */
    private boolean subscribeOrNot;//是否订阅此话题(true则订阅，否则未订阅)
    /**
     * A long, so a millisecond timestamp fits without overflow. Zero means it was never set.
     */
    private long subscribeTime;//订阅的时间(订阅的时间戳)


    /**
     * Zero unless set. It is kept apart from countVideo and from the size of videoBeanList.
     */
    private int topicCount;//话题转换成标签列表所需要的数量
    /**
     * Null until set; code that reads it must check for null before taking its size or looping
     * over it.
     */
    private List<SubscribeVideoBean> videoBeanList;//每个话题下的视频列表
    /**
     * Kept on the bean rather than in a view, so the expanded state stays with this topic for as
     * long as the same instance is reused. The explicit false matches the Java default.
     */
    private boolean isTopicMoreClicked = false;//话题展开更多按钮是否已点击，默认false
    /**
     * A String, the same type as the topicUuid the topic contract passes to its statistics call.
     */
    private String uuid;//话题id

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTopicCover() {
        return topicCover;
    }

    public void setTopicCover(String topicCover) {
        this.topicCover = topicCover;
    }

    public int getSponsorUuid() {
        return sponsorUuid;
    }

    public void setSponsorUuid(int sponsorUuid) {
        this.sponsorUuid = sponsorUuid;
    }

    public String getSponsorNickName() {
        return sponsorNickName;
    }

    public void setSponsorNickName(String sponsorNickName) {
        this.sponsorNickName = sponsorNickName;
    }

    public int getCountVideo() {
        return countVideo;
    }

    public void setCountVideo(int countVideo) {
        this.countVideo = countVideo;
    }

    public int getCountSubscribe() {
        return countSubscribe;
    }

    public void setCountSubscribe(int countSubscribe) {
        this.countSubscribe = countSubscribe;
    }

    public int getCountZan() {
        return countZan;
    }

    public void setCountZan(int countZan) {
        this.countZan = countZan;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSubscribeOrNot() {
        return subscribeOrNot;
    }

    public void setSubscribeOrNot(boolean subscribeOrNot) {
        this.subscribeOrNot = subscribeOrNot;
    }

    public long getSubscribeTime() {
        return subscribeTime;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public void setSubscribeTime(long subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public List<SubscribeVideoBean> getVideoBeanList() {
        return videoBeanList;
    }

    public void setVideoBeanList(List<SubscribeVideoBean> videoBeanList) {
        this.videoBeanList = videoBeanList;
    }

    public boolean isTopicMoreClicked() {
        return isTopicMoreClicked;
    }

    public void setTopicMoreClicked(boolean topicMoreClicked) {
        isTopicMoreClicked = topicMoreClicked;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
