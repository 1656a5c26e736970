/*
 * Holds a short user profile with plain getters and setters. Follow state is kept as strings, and
 * reciprocal is stored as an int. The only logic is isFriending, which turns reciprocal into a
 * boolean.
 */
package com.melvoro.aibanclient.data.model.bean;

public class UserSimpleBean {

    private String userUuid; //用户uuid
    /**
     * Kept as a String, not a boolean; this class never interprets its value.
     */
    private String byFollower; //关注
    private long time;
    private String headPortrait; //头像
    private String nickname; //昵称
    private String userRemark; //签名
    private String sex; //性别
    private String userMelvoroId; //用户id
    /**
     * Read by isFriending as a flag: 0 means false and every other value, including negatives,
     * means true.
     */
    private int reciprocal;
    /**
     * Kept as a String like byFollower, and likewise not interpreted here.
     */
    private String follower; //粉丝

    public String getFollower() {
        return follower;
    }

    public void setFollower(String follower) {
        this.follower = follower;
    }

    public String getByFollower() {
        return byFollower;
    }

    public void setByFollower(String byFollower) {
        this.byFollower = byFollower;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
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

    public int getReciprocal() {
        return reciprocal;
    }

    public void setReciprocal(int reciprocal) {
        this.reciprocal = reciprocal;
    }

    /**
     * Tests reciprocal against zero only; e.g. a value of 1 or -1 returns true and 0 returns
     * false, and a newly built instance returns false because the int defaults to 0.
     */
    public boolean isFriending() {
        return reciprocal != 0;
    }
}
