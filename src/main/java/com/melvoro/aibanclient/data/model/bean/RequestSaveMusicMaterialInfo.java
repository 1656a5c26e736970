/*
 * Describes one music item to be saved as material, plus client-side state: checked and expanded
 * flags, a local path and an artist. It implements Parcelable, writing eight fields in a fixed
 * order that the Parcel constructor reads back. isExpand is not in that layout, so a copy rebuilt
 * from a parcel starts with it false.
 */
package com.melvoro.aibanclient.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestSaveMusicMaterialInfo implements Parcelable {

    private int classification; //分类
    private long duration; //时长
    private String name; //音频名称
    private String path;
    private int source; //来源

    private boolean isChecked;

    private String localPath;

    private String artist;

    private boolean isExpand;

    /**
     * Reads in exactly the order writeToParcel writes: classification, duration, name, path,
     * source, checked byte, localPath, artist; any change on one side must be made on the other.
     */
    protected RequestSaveMusicMaterialInfo(Parcel in) {
        classification = in.readInt();
        duration = in.readLong();
        name = in.readString();
        path = in.readString();
        source = in.readInt();
        // The checked flag travels as one byte and is true for any nonzero value.
        isChecked = in.readByte() != 0;
        localPath = in.readString();
        artist = in.readString();
    }

    public static final Creator<RequestSaveMusicMaterialInfo> CREATOR = new Creator<RequestSaveMusicMaterialInfo>() {
        @Override
        public RequestSaveMusicMaterialInfo createFromParcel(Parcel in) {
            return new RequestSaveMusicMaterialInfo(in);
        }

        @Override
        public RequestSaveMusicMaterialInfo[] newArray(int size) {
            return new RequestSaveMusicMaterialInfo[size];
        }
    };

    /**
     * Takes duration as an int and widens it into the long field; isChecked stays false and
     * localPath and artist stay null.
     */
    public RequestSaveMusicMaterialInfo(int classification, int duration, String name, String path, int source) {
        this.classification = classification;
        this.duration = duration;
        this.name = name;
        this.path = path;
        this.source = source;
    }

    /**
     * Leaves every field at its default, to be filled through the setters.
     */
    public RequestSaveMusicMaterialInfo() {
    }

    public int getClassification() {
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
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

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classification);
        dest.writeLong(duration);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(source);
        // Writes the flag as 1 or 0 so the constructor's nonzero test restores it.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(localPath);
        dest.writeString(artist);
    }
}
