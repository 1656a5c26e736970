/*
 * Collects the subscribed topics, tags and music in one result, each list with its own total
 * count. Lists stay null and counts stay zero until a setter or deserializer fills them.
 */
package com.melvoro.aibanclient.discover.model.bean;

import java.util.List;

public class SubscribeDataBean {
    /**
     * The getters return the stored list itself, not a copy, so changes made through a returned
     * list show up in this bean.
     */
    private List<SubscribeTopicBean> topicList;//订阅话题的数据源
    private List<SubscribeTagBean> tagList;//订阅标签的数据源
    private List<SubscribeMusicBean> musicList;//订阅音乐的数据源
    /**
     * Each count is a separate field, set on its own. Nothing here ties it to the size of its
     * list, so a view should read the count rather than work it out from the list, which may hold
     * fewer items.
     */
    private int topicCount;//订阅话题的总数量
    private int tagCount;//订阅标签的总数量
    private int musicCount;//订阅音乐的总数量

    public List<SubscribeTopicBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<SubscribeTopicBean> topicList) {
        this.topicList = topicList;
    }

    public List<SubscribeTagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<SubscribeTagBean> tagList) {
        this.tagList = tagList;
    }

    public List<SubscribeMusicBean> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<SubscribeMusicBean> musicList) {
        this.musicList = musicList;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getTagCount() {
        return tagCount;
    }

    public void setTagCount(int tagCount) {
        this.tagCount = tagCount;
    }

    public int getMusicCount() {
        return musicCount;
    }

    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }
}
