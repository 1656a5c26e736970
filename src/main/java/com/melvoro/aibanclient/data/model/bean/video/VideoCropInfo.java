/*
 * Holds what a crop step needs for one clip: the source path and material type, an optional uuid,
 * left and right progress positions, a crop flag and a play speed. It also carries classification
 * and effect type for later effect composition. It is filled from a QualityMaterialVideo, from a
 * LocalMedia, or field by field after the empty constructor, and it crosses components as a
 * Parcel.
 */
package com.melvoro.aibanclient.data.model.bean.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;

/**
 * 包括剪切视频 音频的配置信息
 */

public class VideoCropInfo implements Parcelable {

    public String videoPath;

    public int videoType;

    public String videoUuid;

    /**
     * 左边进度所在位置
     */
    public long mLeftProgressPos = 0L;

    /**
     * 右边进度所在的位置
     */
    public long mRightProgressPos = 0L;

    /**
     * 是否需要剪切视频
     */
    public boolean noNeedVideoNeedCrop = false;
    /**
     * Defaults to normal speed, 1.0.
     */
    public float playSpeed = 1.0f;
    //=============拓展 方便特效合成===============
    public int classification;
    public int effectType;

    @Override
    public String toString() {
        // classification and effectType are left out of this text.
        return "VideoCropInfo{" +
                "videoPath='" + videoPath + '\'' +
                ", videoType=" + videoType +
                ", videoUuid='" + videoUuid + '\'' +
                ", mLeftProgressPos=" + mLeftProgressPos +
                ", mRightProgressPos=" + mRightProgressPos +
                ", noNeedVideoNeedCrop=" + noNeedVideoNeedCrop +
                ", playSpeed=" + playSpeed +
                '}';
    }

    public VideoCropInfo(QualityMaterialVideo qualityMaterialVideo) {
        // Uses getFilePath, the local path derived from the remote URL, so the crop reads the
        // downloaded copy rather than the remote address.
        this.videoPath = qualityMaterialVideo.getFilePath();
        this.videoType = qualityMaterialVideo.getMaterialType();
        this.videoUuid = qualityMaterialVideo.uuid;
        this.classification = qualityMaterialVideo.classification;
        this.effectType = qualityMaterialVideo.getEffectType();
    }

    public VideoCropInfo(LocalMedia localVideo) {
        // Only the path and material type are set here. videoUuid stays null, and classification
        // and effectType stay 0.
        this.videoPath = localVideo.getPath();
        this.videoType = localVideo.getMaterialType();
    }

    public VideoCropInfo() {

    }

    /**
     * Read order must match writeToParcel exactly. The boolean travels as one byte, where nonzero
     * means true. Only the nine fields below are parceled.
     */
    protected VideoCropInfo(Parcel in) {
        videoPath = in.readString();
        videoType = in.readInt();
        videoUuid = in.readString();
        mLeftProgressPos = in.readLong();
        mRightProgressPos = in.readLong();
        noNeedVideoNeedCrop = in.readByte() != 0;
        playSpeed = in.readFloat();
        classification = in.readInt();
        effectType = in.readInt();
    }

    public static final Creator<VideoCropInfo> CREATOR = new Creator<VideoCropInfo>() {
        @Override
        public VideoCropInfo createFromParcel(Parcel in) {
            return new VideoCropInfo(in);
        }

        @Override
        public VideoCropInfo[] newArray(int size) {
            return new VideoCropInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoPath);
        dest.writeInt(videoType);
        dest.writeString(videoUuid);
        dest.writeLong(mLeftProgressPos);
        dest.writeLong(mRightProgressPos);
        dest.writeByte((byte) (noNeedVideoNeedCrop ? 1 : 0));
        dest.writeFloat(playSpeed);
        dest.writeInt(classification);
        dest.writeInt(effectType);
    }
}
