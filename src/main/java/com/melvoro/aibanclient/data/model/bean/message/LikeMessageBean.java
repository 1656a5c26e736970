/*
 * Read-only data holder for one like notification: the liker's name, portrait and uuid, the liked
 * video's uuid and picture path, an int like kind, and the liked comment text. Only getters exist,
 * so nothing in this class sets the fields.
 */
package com.melvoro.aibanclient.data.model.bean.message;

/**
 * 点赞消息: 谁赞了我的视频或评论
 */
public class LikeMessageBean {

    private String name;
    private String portrait;
    private String senderUserUuid;
    private String videoUuid;
    private String videoPicturePath;
    //点赞类型: 视频或评论
    private int like;
    //被赞的评论内容
    private String comment;

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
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

    public int getLike() {
        return like;
    }

    public String getComment() {
        return comment;
    }
}
