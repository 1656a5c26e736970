/*
 * Holds one selectable music track's metadata plus list-row flags, and passes it between Android
 * components as a Parcelable. The constructor that takes a Parcel and writeToParcel must keep the
 * same field order. showDelete is left out of the parcel, so an unparcelled copy always has it
 * false. getEffectType is fixed at 1 for every instance.
 */
package com.melvoro.aibanclient.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择的音乐实体
 */
public class ChooseMusicInfoBean implements Parcelable {

    /**
     * Counts, times and status codes are kept as raw ints and longs; no units or ranges are
     * enforced here.
     */
    private String uuid;
    private String name;
    private String path;
    private String picture;
    private int duration;
    private int classification;
    private String publisherSystemId;
    private long publishTime;
    /**
     * auditStatus and status are separate codes, and this class gives no meaning to their values.
     */
    private int auditStatus;
    private int countUse;
    private int status;
    private long checkTime;
    private String reason;
    private int countPlay;
    private String publisherNickname;
    /**
     * isCollect is an int flag rather than a boolean, and no method here maps it to one.
     */
    private int isCollect;
    private int source;
    private boolean showDelete;//是否显示删除按钮
    private boolean isExpand;

    public ChooseMusicInfoBean() {
    }

    /**
     * Reads the eighteen parceled values in writeToParcel's order: seven strings, eight ints, two
     * longs and one byte. Parcel reads are positional, so reading an int where a long was written,
     * or skipping a field, corrupts every value after it.
     */
    protected ChooseMusicInfoBean(Parcel in) {
        uuid = in.readString();
        name = in.readString();
        path = in.readString();
        picture = in.readString();
        // duration is an int here, while BaseVoiceItemBean keeps duration as a long, so copying a
        // value from that class needs a narrowing cast.
        duration = in.readInt();
        classification = in.readInt();
        publisherSystemId = in.readString();
        publishTime = in.readLong();
        auditStatus = in.readInt();
        countUse = in.readInt();
        status = in.readInt();
        checkTime = in.readLong();
        reason = in.readString();
        countPlay = in.readInt();
        publisherNickname = in.readString();
        isCollect = in.readInt();
        source = in.readInt();
        // Any non-zero byte reads back as true.
        isExpand = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<ChooseMusicInfoBean> CREATOR = new Creator<ChooseMusicInfoBean>() {
        @Override
        public ChooseMusicInfoBean createFromParcel(Parcel in) {
            return new ChooseMusicInfoBean(in);
        }

        @Override
        public ChooseMusicInfoBean[] newArray(int size) {
            return new ChooseMusicInfoBean[size];
        }
    };

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getClassification() {
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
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

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getCountUse() {
        return countUse;
    }

    public void setCountUse(int countUse) {
        this.countUse = countUse;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getCountPlay() {
        return countPlay;
    }

    public void setCountPlay(int countPlay) {
        this.countPlay = countPlay;
    }

    public String getPublisherNickname() {
        return publisherNickname;
    }

    public void setPublisherNickname(String publisherNickname) {
        this.publisherNickname = publisherNickname;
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


    /**
     * isExpand is parceled, so the expanded state survives passing the bean between components,
     * unlike showDelete.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * Always returns 1, whatever the classification or source; there is no backing field.
     */
    public int getEffectType() {
        return 1;
    }


    /**
     * No file descriptors are written into the parcel, so the contents flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused. Strings may be null, which Parcel writes and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(picture);
        dest.writeInt(duration);
        dest.writeInt(classification);
        dest.writeString(publisherSystemId);
        dest.writeLong(publishTime);
        dest.writeInt(auditStatus);
        dest.writeInt(countUse);
        dest.writeInt(status);
        dest.writeLong(checkTime);
        dest.writeString(reason);
        dest.writeInt(countPlay);
        dest.writeString(publisherNickname);
        dest.writeInt(isCollect);
        dest.writeInt(source);
        dest.writeByte((byte) (isExpand ? 1 : 0));
    }
}
