/*
 * Read-only holder for a comment notification: the sender, the video and its cover, the new text
 * and its type. For replies it also holds the answered text and its author, plus the ids that
 * locate the comment and its parent. Time is kept as a string, so it must be parsed before numeric
 * comparison.
 */
package com.melvoro.aibanclient.data.model.bean.message;

/**
 * 评论消息: 谁评论/回复了我的视频或评论
 */
public class CommentMessageBean {

    //评论者昵称与头像
    private String name;
    private String portrait;
    //评论时间(毫秒)
    private String time;
    //评论者uuid
    private String senderUserUuid;
    private String videoUuid;
    private String videoPicturePath;
    //评论内容
    private String commentContent;
    //2: 回复
    private int commentType;
    private String commentUuid;
    private String commenterUuid;
    //被回复的内容与其作者昵称
    private String contented;
    private String contentedUserNickName;
    private String parentCommentUuid;

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    /**
     * Returned as the raw string; for example, "1500" stands for 1,500 ms.
     */
    public String getTime() {
        return time;
    }

    public String getSenderUserUuid() {
        return senderUserUuid;
    }

    public String getVideoUuid() {
        return videoUuid;
    }

    public String getVideoPicturePath() {
        return videoPicturePath;
    }

    public String getCommentContent() {
        return commentContent;
    }

    /**
     * Only the value 2 has a meaning in this class; compare with it to tell a reply from other
     * comments.
     */
    public int getCommentType() {
        return commentType;
    }

    public String getCommentUuid() {
        return commentUuid;
    }

    public String getCommenterUuid() {
        return commenterUuid;
    }

    public String getContented() {
        return contented;
    }

    public String getContentedUserNickName() {
        return contentedUserNickName;
    }

    public String getParentCommentUuid() {
        return parentCommentUuid;
    }
}
