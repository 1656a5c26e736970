/*
 * Holds one uploaded video material with play and use counts, audit outcome and publisher details.
 * Only showDelete can change after creation; every other field has a getter alone. A second
 * constructor makes a row that carries nothing but an audit status.
 */
package com.melvoro.aibanclient.data.model.bean;

/**
 * 用户上传的视频素材
 */
public class UserVideoMaterialBean {

    private String uuid;
    private String videoName;
    private String videoPath;
    private String picturePath;
    private long duration;
    /**
     * Stored as a double, unlike the integer counts.
     */
    private double width;
    private int countPlay;
    private int countUse;
    //审核状态 0:审核中 1:通过 2:未通过
    private int auditStatus;
    //未通过的原因
    private String reason;
    /**
     * A separate field from auditStatus, with its own getter.
     */
    private int status;
    private String promulgatorUuid;
    private String publisherNickname;
    private String publisherSystemId;
    private long publishTime;
    //本地: 是否显示删除按钮
    private boolean showDelete;

    /**
     * Every field starts at its default: null strings, 0 numbers and false showDelete.
     */
    public UserVideoMaterialBean() {
    }

    /**
     * 列表中的占位项(如"更多"), 审核状态用 -1 表示不是素材
     */
    public UserVideoMaterialBean(int auditStatus) {
        // Every other field stays null, 0 or false, so reading material data from such a row
        // yields only defaults.
        this.auditStatus = auditStatus;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public long getDuration() {
        return duration;
    }

    public double getWidth() {
        return width;
    }

    public int getCountPlay() {
        return countPlay;
    }

    public int getCountUse() {
        return countUse;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public String getPromulgatorUuid() {
        return promulgatorUuid;
    }

    public String getPublisherNickname() {
        return publisherNickname;
    }

    public String getPublisherSystemId() {
        return publisherSystemId;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        // Changes only this flag; the material data is untouched.
        this.showDelete = showDelete;
    }
}
