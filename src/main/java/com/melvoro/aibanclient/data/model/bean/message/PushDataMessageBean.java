/*
 * Carries a push message's text, image, type and jump target between Android components as a
 * Parcel. writeToParcel writes seven fields, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order. In that order imageUri comes third, not in its declaration
 * position.
 */
package com.melvoro.aibanclient.data.model.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

public class PushDataMessageBean implements Parcelable {
    public String title;
    public String content;
    public int type;
    public int jumpType;
    public String jumpInfo;
    public String url;
    public String imageUri;

    /**
     * Reads must mirror writeToParcel one to one. Swapping two String reads would silently swap
     * their values, and swapping a String with an int would misalign every later field.
     */
    protected PushDataMessageBean(Parcel in) {
        title = in.readString();
        content = in.readString();
        imageUri = in.readString();
        type = in.readInt();
        jumpType = in.readInt();
        jumpInfo = in.readString();
        url = in.readString();
    }

    public static final Creator<PushDataMessageBean> CREATOR = new Creator<PushDataMessageBean>() {
        @Override
        public PushDataMessageBean createFromParcel(Parcel in) {
            return new PushDataMessageBean(in);
        }

        @Override
        public PushDataMessageBean[] newArray(int size) {
            return new PushDataMessageBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imageUri);
        dest.writeInt(type);
        dest.writeInt(jumpType);
        dest.writeString(jumpInfo);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
