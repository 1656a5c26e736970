/*
 * Carries one message type code, with five named constants numbered 1 to 5 for praise, friending,
 * comment, official manager and notice messages.
 */
package com.melvoro.aibanclient.data.model.event;

public class UserMessageCountUpdateEvent {

    /**
     * 点赞消息有更新
     */
    public static final int TYPE_USER_MESSAGE_PRAISE = 1;

    /**
     * 好友消息有更新
     */
    public static final int TYPE_USER_MESSAGE_FRIENDING = 2;

    /**
     * 评论消息有更新
     */
    public static final int TYPE_USER_MESSAGE_COMMENT = 3;

    /**
     * 官方管家消息有更新
     */
    public static final int TYPE_USER_MESSAGE_MELVORO_OFFICE_MANAGER = 4;

    /**
     * 公告消息有更新
     */
    public static final int TYPE_USER_MESSAGE_OFFICE_NOTICE = 5;


    public int userMessageType;

    /**
     * Stores whatever int is passed; values outside 1 to 5 are not rejected.
     */
    public UserMessageCountUpdateEvent(int userMessageType) {
        this.userMessageType = userMessageType;
    }
}
