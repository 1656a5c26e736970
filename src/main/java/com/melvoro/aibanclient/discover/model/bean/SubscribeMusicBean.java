/*
 * Holds one song in the subscription overview. It has the same fields as MusicDataBean plus
 * isCollect and source, and like that bean it is filled only through setters. No accessor
 * validates, copies or converts a value, so every String field stays null and every number stays 0
 * until set. Code that reads the fields shared by both beans can be written the same way for each.
 * It cannot take one bean in place of the other, because neither class extends the other.
 */
package com.melvoro.aibanclient.discover.model.bean;

/**
 * 订阅总览中的一首音乐
 */
public class SubscribeMusicBean {
    /**
     * auditStatus is an int code with no constants defined in this class, and reason is stored
     * beside it without any link between the two.
     */
    private int auditStatus;//审核状态
    private long checkTime;//审核时间
    private int classification;//分类
    private int countPlay;//播放数
    private int countUse;//使用数
    private int duration;//时长
    private String name;//音乐名
    private String path;//音乐地址
    private String picture;//封面
    private String publisherNickname;//上传者昵称
    private String publisherSystemId;//上传者id
    private long publishTime;//上传时间
    private String reason;//审核未通过原因
    private int status;//状态
    /**
     * subscribeTime, publishTime and checkTime are all kept as long, and this class applies no
     * unit or time zone to them.
     */
    private long subscribeTime;//订阅时间
    private String uuid;//音乐id
    /**
     * isCollect is kept as an int rather than a boolean. The class gives its values no meaning, so
     * callers compare against the codes the data carries.
     */
    private int isCollect;//是否收藏
    /**
     * source is an int code. This class attaches no meaning to it and does not compare it with
     * anything.
     */
    private int source;//来源

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public int getClassification() {
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public int getCountPlay() {
        return countPlay;
    }

    public void setCountPlay(int countPlay) {
        this.countPlay = countPlay;
    }

    public int getCountUse() {
        return countUse;
    }

    public void setCountUse(int countUse) {
        this.countUse = countUse;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPublisherNickname() {
        return publisherNickname;
    }

    public void setPublisherNickname(String publisherNickname) {
        this.publisherNickname = publisherNickname;
    }

    public String getPublisherSystemId() {
        return publisherSystemId;
    }

    public void setPublisherSystemId(String publisherSystemId) {
        this.publisherSystemId = publisherSystemId;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(long subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }


}
