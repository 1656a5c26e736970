/*
 * Groups the results of a keyword search into topic, user, tag and video lists, and any of these
 * lists may be null.
 */
package com.melvoro.aibanclient.data.model.bean.discover;

import com.melvoro.aibanclient.data.model.bean.UserVideoBean;

import java.util.List;

/**
 * 关键字搜索返回对象
 */
public class ResponseSearchAllType {

    public List<ResponseSearchTopic> topic;
    public List<ResponseSearchUser> user;
    public List<ResponseSearchHobbyTag> tag;
    public List<UserVideoBean> video;

    public boolean isEmpty() {
        // True only when all four lists are null or empty; a single non-empty list makes the whole
        // result non-empty.
        return isTopicEmpty() && isUserEmpty() && isTagEmpty() && isVideoEmpty();
    }

    public boolean isTopicEmpty() {
        return topic == null || topic.isEmpty();
    }

    public boolean isUserEmpty() {
        return user == null || user.isEmpty();
    }

    public boolean isTagEmpty() {
        return tag == null || tag.isEmpty();
    }

    public boolean isVideoEmpty() {
        return video == null || video.isEmpty();
    }
}
