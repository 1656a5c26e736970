/*
 * Holds one video shown under a topic or tag on the discover page, together with its author data
 * and the music it uses. It is filled and read only through setters and getters, none of which
 * validate or convert a value. The numeric fields use mixed types: classification, height, width
 * and isLike are double, isAttention and the counters are int, and the times are long. A caller
 * must match those types when copying values in or out. getMatterMusicModelList returns the stored
 * list itself, not a copy.
 */
package com.melvoro.aibanclient.discover.model.bean;

import com.melvoro.aibanclient.data.model.bean.MatterMusicModel;
import java.util.List;

/**
 * 发现页话题/标签下的一个视频
 */
public class SubscribeVideoBean {
    /**
     * classification is a double here, while the music beans keep it as an int. Comparing it with
     * those values needs a cast or a tolerance.
     */
    private double classification;//分类
    private int countComment;//评论数
    private int countForward;//转发数
    private int countLike;//点赞数
    private int countPlay;//播放数
    /**
     * duration and durationInSeconds are separate long fields, and nothing in this class derives
     * one from the other.
     */
    private long duration;//时长
    /**
     * height and width are doubles and are stored as set; nothing here checks them for zero before
     * a caller divides by them.
     */
    private double height;//视频高
    private String headPortrait;//作者头像
    /**
     * isAttention is an int but isLike is a double, so flag checks on the two need different
     * comparisons.
     */
    private int isAttention;//是否关注作者
    private double isLike;//是否点赞
    /**
     * This list is stored by reference, so adding to the list returned by the getter changes this
     * bean's music list.
     */
    private List<MatterMusicModel> matterMusicModelList;//视频使用的音乐
    private String nickname;//作者昵称
    private String picturePath;//封面
    private String place;//地点
    /**
     * promulgatorUuid and userUuid are kept apart with no link between them, and the class never
     * fills one from the other.
     */
    private String promulgatorUuid;//作者uuid
    private long publishTime;//发布时间
    private String remark;//视频描述
    private String topic;//话题
    private String userUuid;//用户uuid
    private String uuid;//视频id
    private String videoPath;//视频地址
    private String videoTag;//视频标签
    private double width;//视频宽
    private String sex;//作者性别
    private String userMelvoroId;//作者id
    private String userRemark;//作者简介
    /**
     * This value is stored on its own; this class neither compares it with publishTime nor uses it
     * to check videoPath.
     */
    private long durationInSeconds;//视频地址有效期(秒)

    public double getClassification() {
        return classification;
    }

    public void setClassification(double classification) {
        this.classification = classification;
    }

    public int getCountComment() {
        return countComment;
    }

    public void setCountComment(int countComment) {
        this.countComment = countComment;
    }

    public int getCountForward() {
        return countForward;
    }

    public void setCountForward(int countForward) {
        this.countForward = countForward;
    }

    public int getCountLike() {
        return countLike;
    }

    public void setCountLike(int countLike) {
        this.countLike = countLike;
    }

    public int getCountPlay() {
        return countPlay;
    }

    public void setCountPlay(int countPlay) {
        this.countPlay = countPlay;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public double getIsLike() {
        return isLike;
    }

    public void setIsLike(double isLike) {
        this.isLike = isLike;
    }

    public List<MatterMusicModel> getMatterMusicModelList() {
        return matterMusicModelList;
    }

    public void setMatterMusicModelList(List<MatterMusicModel> matterMusicModelList) {
        this.matterMusicModelList = matterMusicModelList;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getPromulgatorUuid() {
        return promulgatorUuid;
    }

    public void setPromulgatorUuid(String promulgatorUuid) {
        this.promulgatorUuid = promulgatorUuid;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserMelvoroId() {
        return userMelvoroId;
    }

    public void setUserMelvoroId(String userMelvoroId) {
        this.userMelvoroId = userMelvoroId;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public long getDurationInSeconds() {
        return durationInSeconds;
    }

    public void setDurationInSeconds(long durationInSeconds) {
        this.durationInSeconds = durationInSeconds;
    }


}
