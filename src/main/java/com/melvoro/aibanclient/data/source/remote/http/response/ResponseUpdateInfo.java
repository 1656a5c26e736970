/*
 * Update-check result that can be passed between Android components as a Parcelable. The
 * constructor and writeToParcel must handle the five string fields in the same order.
 * isForceUpdate reads the force flag against the constants declared here.
 */
package com.melvoro.aibanclient.data.source.remote.http.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新状态Bean类
 */
public class ResponseUpdateInfo implements Parcelable {

    public String content;          // 更新内容
    public String downloadUrl;      // 更新的安装包下载地址
    public String isForce;          // 强制更新标志
    public String visionCode;
    public String visionName;

    /**
     * Flag values compared with isForce; only FLAG_FORCE_UPDATE is tested in code.
     */
    public static final String FLAG_FORCE_UPDATE = "1";
    public static final String FLAG_DONT_FORCE_UPDATE = "2";

    /**
     * The read order must match writeToParcel exactly, or the fields would shift into each other.
     */
    protected ResponseUpdateInfo(Parcel in) {
        content = in.readString();
        downloadUrl = in.readString();
        isForce = in.readString();
        visionCode = in.readString();
        visionName = in.readString();
    }

    /**
     * Compares with the constant on the left, so a null isForce simply yields false. Any value
     * other than "1", including "2", means not forced.
     */
    public boolean isForceUpdate() {
        return FLAG_FORCE_UPDATE.equals(isForce);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(content);
        out.writeString(downloadUrl);
        out.writeString(isForce);
        out.writeString(visionCode);
        out.writeString(visionName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResponseUpdateInfo> CREATOR = new Creator<ResponseUpdateInfo>() {
        @Override
        public ResponseUpdateInfo createFromParcel(Parcel in) {
            return new ResponseUpdateInfo(in);
        }

        @Override
        public ResponseUpdateInfo[] newArray(int size) {
            return new ResponseUpdateInfo[size];
        }
    };

}
