/*
 * Holds one discover-page banner and can be passed through Android's Parcel so it can travel in an
 * Intent or a Bundle. writeToParcel writes the eleven fields in a fixed order, and the protected
 * Parcel constructor reads them back in that same order. CREATOR is the entry point the platform
 * uses to rebuild instances from a Parcel. A field added or reordered must change in both places
 * at once.
 */
package com.melvoro.aibanclient.discover.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发现页的一个广告
 */
public class TopicBannerBean implements Parcelable {
    private String cover;//广告图
    private long endTime;//结束时间
    private int id;
    private String name;//名称
    private long startTime;//开始时间
    private int status;//状态
    private int type;//类型
    private String url;//链接
    private int userId;
    private String jumpInfo;//跳转信息
    private int jumpType;//跳转类型

    /**
     * Builds an empty banner whose fields keep Java defaults (null strings, zero numbers) until
     * the setters fill them.
     */
    public TopicBannerBean() {
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(String jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }


    /**
     * The reads must match writeToParcel one for one in order and type. If a readInt is swapped
     * with a readLong, every later field is read from the wrong bytes.
     */
    protected TopicBannerBean(Parcel in) {
        cover = in.readString();
        endTime = in.readLong();
        id = in.readInt();
        name = in.readString();
        startTime = in.readLong();
        status = in.readInt();
        type = in.readInt();
        url = in.readString();
        userId = in.readInt();
        jumpInfo = in.readString();
        jumpType = in.readInt();
    }

    /**
     * flags is ignored. Every field is a primitive or a String, so nothing needs different
     * handling depending on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cover);
        dest.writeLong(endTime);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeLong(startTime);
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeInt(userId);
        dest.writeString(jumpInfo);
        dest.writeInt(jumpType);
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform calls this CREATOR to rebuild banners. newArray only allocates the array, and
     * its slots stay null until filled.
     */
    public static final Creator<TopicBannerBean> CREATOR = new Creator<TopicBannerBean>() {
        @Override
        public TopicBannerBean createFromParcel(Parcel in) {
            return new TopicBannerBean(in);
        }

        @Override
        public TopicBannerBean[] newArray(int size) {
            return new TopicBannerBean[size];
        }
    };
}
