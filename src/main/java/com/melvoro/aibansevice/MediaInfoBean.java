/*
 * An upload job record with public fields that can pass through a Parcel; the Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them.
 */
package com.melvoro.aibansevice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个上传任务: 本地视频与封面, 是否已转码
 */
public class MediaInfoBean implements Parcelable {

    //本地视频路径
    public String transecode_url;

    //封面图片路径
    public String img_url;

    //1: 已用FFmpeg转码
    public int isFFtranscode;

    //1: 倒放
    public int isReverse;

    //视频素材的分类
    public int classification;

    //视频素材的名字
    public String videoName;

    public MediaInfoBean() {
    }

    /**
     * The order is two strings, three ints, then one string; changing it on only one side shifts
     * every later value.
     */
    protected MediaInfoBean(Parcel in) {
        transecode_url = in.readString();
        img_url = in.readString();
        isFFtranscode = in.readInt();
        isReverse = in.readInt();
        classification = in.readInt();
        videoName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transecode_url);
        dest.writeString(img_url);
        dest.writeInt(isFFtranscode);
        dest.writeInt(isReverse);
        dest.writeInt(classification);
        dest.writeString(videoName);
    }

    @Override
    public int describeContents() {
        // No contents flag is set, since the fields are only strings and ints.
        return 0;
    }

    /**
     * Parcelable needs this to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<MediaInfoBean> CREATOR = new Creator<MediaInfoBean>() {
        @Override
        public MediaInfoBean createFromParcel(Parcel in) {
            return new MediaInfoBean(in);
        }

        @Override
        public MediaInfoBean[] newArray(int size) {
            return new MediaInfoBean[size];
        }
    };
}
