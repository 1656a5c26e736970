/*
 * Response envelope of user videos whose data list starts empty. Each Item is a Parcelable, so a
 * video entry can travel between Android components. Its Parcel constructor and writeToParcel
 * share one fixed field order.
 */
package com.melvoro.aibanclient.data.source.remote.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ResponseUserVideoList {

    // 响应编码
    public int code;

    // 响应信息
    public String message;

    // 视频列表
    public List<Item> data = new ArrayList<>();

    /**
     * Video entry that can be sent through a Parcel; videoTagJson starts as an empty list.
     */
    static public class Item implements Parcelable {

        // 视频时长
        public long duration;

        // 视频图像路径
        public String picturePath;

        // 视频发布时间
        public String publishTime;

        // 视频排名
        public String rank;

        // 视频原因
        public String reason;

        // 视频UUID
        public String uuid;

        // 视频访问路径
        public String videoPath;

        // 视频关联标签数组
        public List<String> videoTagJson = new ArrayList<>();

        // 用户昵称
        public String nickname;

        // 用户头像
        public String headPortrait;

        // 备注
        public String remark;

        /**
         * No-argument constructor for building an entry in code, alongside the Parcel constructor.
         */
        public Item() {

        }

        /**
         * Fields are read in the same order writeToParcel writes them: duration first as a long,
         * then the strings, with the tag list between videoPath and nickname.
         */
        protected Item(Parcel in) {
            duration = in.readLong();
            picturePath = in.readString();
            publishTime = in.readString();
            rank = in.readString();
            reason = in.readString();
            uuid = in.readString();
            videoPath = in.readString();
            // A tag list that was null when written comes back as null here, not as an empty list.
            videoTagJson = in.createStringArrayList();
            nickname = in.readString();
            headPortrait = in.readString();
            remark = in.readString();
        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Keep this order in step with the Parcel constructor; inserting or moving a field on only
         * one side corrupts every field after it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(duration);
            dest.writeString(picturePath);
            dest.writeString(publishTime);
            dest.writeString(rank);
            dest.writeString(reason);
            dest.writeString(uuid);
            dest.writeString(videoPath);
            dest.writeStringList(videoTagJson);
            dest.writeString(nickname);
            dest.writeString(headPortrait);
            dest.writeString(remark);
        }
    }
}
