/*
 * Describes a recorded video to be saved: media paths, dimensions, file size, frame rate and bit
 * rate, privacy level, location, tags and the materials used. Callers assemble it through the
 * nested Builder, whose setters fill one shared instance and return the builder for chaining.
 * build hands back that same instance, so setters called afterwards still change it. The request,
 * its MaterialInfo entries, its RequestLocation and RequestVideoTag, and the Builder itself can
 * all pass through an Android Parcel, with each write order mirrored by the matching Parcel
 * constructor.
 */
package com.melvoro.aibanclient.data.source.remote.http.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestSaveVideoInfo implements Parcelable {
    /**
     * 视频播放时长
     */
    public long duration;
    /**
     * 话题
     */
    public String topic;
    /**
     * 视频隐私权限
     */
    public String level;
    /**
     * 视频地址
     */
    public String videoPath;
    /**
     * 音乐地址
     */
    public String musicPath;
    /**
     * 音乐编号UUID
     */
    public long musicUuid;
    /**
     * 图片地址（视频封面）
     */
    public String picturePath;
    /**
     * 描述内容
     */
    private String remark;
    /**
     * 原因
     */
    public String reason;
    /**
     * 视频高度
     */
    public double height;
    /**
     * 视频宽度
     */
    public double width;
    /**
     * 视频文件大小
     */
    public long fileSize;
    /**
     * FPS
     */
    public int fps;
    /**
     * KPBS
     */
    public int kpbs;
    /**
     * 视频位置
     */
    public RequestLocation place;
    /**
     * 视频标签
     */
    public RequestVideoTag videoTag;
    /**
     * 视频素材
     */
    public List<MaterialInfo> matter;
    
    /**
     * One material used in the video. classification and type start at -1, which isEnable rejects,
     * and they keep that value only if no constructor sets them.
     */
    public static class MaterialInfo implements Parcelable {
        /**
         * 视频素材级别
         */
        public int classification = -1;
        /**
         * 视频素材uuid
         */
        public String matterUuid;
        /**
         * 视频素材类型
         */
        public int type = -1;

        public MaterialInfo(int classification, String matterUuid, int type) {
            this.classification = classification;
            this.matterUuid = matterUuid;
            this.type = type;
        }
        
        /**
         * True only when the uuid is non-empty and both classification and type are at least 1.
         * For example, (2, "abc", 1) passes, while (0, "abc", 1) and (2, "", 1) fail. setMatter
         * uses this check to filter its input.
         */
        public boolean isEnable() {
            return !TextUtils.isEmpty(matterUuid) && classification >= 1 && type >= 1;
        }
        
        /**
         * Equality compares only matterUuid and ignores classification and type; null or any other
         * type gives false.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof MaterialInfo) {
                // The uuid of the other object is the receiver of equals here.
                return ((MaterialInfo) obj).matterUuid.equals(this.matterUuid);
            }
            return false;
        }
    
        /**
         * Writes classification, then the uuid, then type; the Parcel constructor below reads them
         * back in that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(classification);
            dest.writeString(matterUuid);
            dest.writeInt(type);
        }
    
        protected MaterialInfo(Parcel in) {
            classification = in.readInt();
            matterUuid     = in.readString();
            type           = in.readInt();
        }
    
        public static final Creator<MaterialInfo> CREATOR = new Creator<MaterialInfo>() {
            @Override
            public MaterialInfo createFromParcel(Parcel in) { return new MaterialInfo(in); }
            @Override
            public MaterialInfo[] newArray(int size) { return new MaterialInfo[size]; }
        };

        @Override
        public String toString() {
            return "MaterialInfo{" +
                    "classification=" + classification +
                    ", matterUuid='" + matterUuid + '\'' +
                    ", type=" + type +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
    
    /**
     * Fills one RequestSaveVideoInfo created in its constructor. Because the builder is
     * Parcelable, a partly filled request can be written to a Parcel together with it.
     */
    public static class Builder implements Parcelable {
        private RequestSaveVideoInfo requestSaveVideoInfo;
        
        public Builder() {
            requestSaveVideoInfo = new RequestSaveVideoInfo();
        }
        
        /**
         * Returns the builder's own instance rather than a copy. Repeated calls return the same
         * object, and setters called later still change it.
         */
        public RequestSaveVideoInfo build() {
            return requestSaveVideoInfo;
        }
        
        public Builder setDuration(long duration) {
            requestSaveVideoInfo.duration = duration;
            return this;
        }
        
        public Builder setLevel(String level) {
            requestSaveVideoInfo.level = level;
            return this;
        }
        
        public Builder setMusicPath(String musicPath) {
            requestSaveVideoInfo.musicPath = musicPath;
            return this;
        }
        
        public Builder setMusicUuid(long musicUuid) {
            requestSaveVideoInfo.musicUuid = musicUuid;
            return this;
        }
        
        public Builder setPicturePath(String picturePath) {
            requestSaveVideoInfo.picturePath = picturePath;
            return this;
        }
        
        public Builder setReason(String reason) {
            requestSaveVideoInfo.reason = reason;
            return this;
        }
        
        /**
         * remark is private on the request, so in this file only this setter and the Parcel
         * constructor assign it.
         */
        public Builder setRemark(String remark) {
            requestSaveVideoInfo.remark = remark;
            return this;
        }
        
        public Builder setTopic(String topic) {
            requestSaveVideoInfo.topic = topic;
            return this;
        }
        
        public Builder setVideoPath(String videoPath) {
            requestSaveVideoInfo.videoPath = videoPath;
            return this;
        }
        
        public Builder setHeight(double height) {
            requestSaveVideoInfo.height = height;
            return this;
        }
        
        public Builder setWidth(double width) {
            requestSaveVideoInfo.width = width;
            return this;
        }
        
        public Builder setFileSize(long fileSize) {
            requestSaveVideoInfo.fileSize = fileSize;
            return this;
        }
        
        public Builder setFps(int fps) {
            requestSaveVideoInfo.fps = fps;
            return this;
        }
        
        public Builder setKpbs(int kpbs) {
            requestSaveVideoInfo.kpbs = kpbs;
            return this;
        }
    
        public Builder setVideoTag(RequestVideoTag videoTag) {
            requestSaveVideoInfo.videoTag = videoTag;
            return this;
        }
    
        public Builder setPlace(RequestLocation place) {
            requestSaveVideoInfo.place = place;
            return this;
        }
    
        /**
         * Appends rather than replaces: each call adds the entries of the given list that pass
         * isEnable. matter stays null until a non-empty list is passed, and becomes an empty list
         * if every entry fails. For example, entries with types 1 and -1 add only the first.
         */
        public Builder setMatter(List<MaterialInfo> matter) {
            if (matter != null && !matter.isEmpty()) {
                if (requestSaveVideoInfo.matter == null) requestSaveVideoInfo.matter = new ArrayList<>();
                for (MaterialInfo info : matter)
                    if (info.isEnable()) requestSaveVideoInfo.matter.add(info);
            }
            return this;
        }
    
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the wrapped request is written, and the Parcel constructor below reads it back
            // with the request's class loader.
            dest.writeParcelable(requestSaveVideoInfo, flags);
        }
    
        @Override
        public int describeContents() {
            return 0;
        }
    
        protected Builder(Parcel in) {
            requestSaveVideoInfo = in.readParcelable(RequestSaveVideoInfo.class.
                    getClassLoader());
        }
    
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) { return new Builder(in); }
            @Override
            public Builder[] newArray(int size) { return new Builder[size]; }
        };
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order must match the Parcel constructor exactly, since reordering either side
        // shifts every later value.
        dest.writeLong(duration);
        dest.writeString(level);
        dest.writeString(musicPath);
        dest.writeLong(musicUuid);
        dest.writeString(picturePath);
        dest.writeString(reason);
        dest.writeString(remark);
        dest.writeString(topic);
        dest.writeString(videoPath);
        dest.writeDouble(height);
        dest.writeDouble(width);
        dest.writeLong(fileSize);
        dest.writeInt(fps);
        dest.writeInt(kpbs);
        // place and videoTag may be null; writeParcelable records that, and readParcelable gives
        // null back.
        dest.writeParcelable(place, flags);
        dest.writeParcelable(videoTag, flags);
        // A null matter is written as a null list, which createTypedArrayList turns back into null
        // on read.
        dest.writeTypedList(matter);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Leaves matter, place and videoTag null and every number at zero; Builder starts from this
     * state.
     */
    public RequestSaveVideoInfo() {
    }
    
    protected RequestSaveVideoInfo(Parcel in) {
        duration   = in.readLong();
        level      = in.readString();
        musicPath  = in.readString();
        musicUuid  = in.readLong();
        picturePath = in.readString();
        reason     = in.readString();
        remark     = in.readString();
        topic      = in.readString();
        videoPath  = in.readString();
        height     = in.readDouble();
        width      = in.readDouble();
        fileSize   = in.readLong();
        fps        = in.readInt();
        kpbs       = in.readInt();
        place      = in.readParcelable(RequestLocation.class.getClassLoader());
        videoTag   = in.readParcelable(RequestVideoTag.class.getClassLoader());
        // MaterialInfo.CREATOR rebuilds each entry through MaterialInfo's own Parcel constructor.
        matter     = in.createTypedArrayList(MaterialInfo.CREATOR);
    }
    
    public static final Creator<RequestSaveVideoInfo> CREATOR = new Creator<RequestSaveVideoInfo>() {
        @Override
        public RequestSaveVideoInfo createFromParcel(Parcel in) {
            return new RequestSaveVideoInfo(in);
        }
        
        @Override
        public RequestSaveVideoInfo[] newArray(int size) {
            return new RequestSaveVideoInfo[size];
        }
    };
}
