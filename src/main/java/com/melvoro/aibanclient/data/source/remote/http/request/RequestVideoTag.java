/*
 * Splits a video's tags into titles that already exist and titles that are new, keeping them in
 * two string lists that can pass through an Android Parcel. createRequestVideoTag fills the lists
 * from HobbyTag objects. The public constructor creates both lists empty so the factory can add to
 * them directly.
 */
package com.melvoro.aibanclient.data.source.remote.http.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvoro.aibanclient.data.model.hobbyTag.HobbyTag;

import java.util.ArrayList;

public class RequestVideoTag implements Parcelable {
    /**
     * 不存在的标签数组
     */
    public ArrayList<String> newTagsArray;
    /**
     * 已经存在的标签数组
     */
    public ArrayList<String> oldTagsArray;

    /**
     * Uses at most the first three tags, in list order. For example, five tags whose first three
     * are existing, new and existing give two titles in oldTagsArray and one in newTagsArray. Null
     * or empty input returns an object with both lists empty.
     */
    public static RequestVideoTag createRequestVideoTag(ArrayList<HobbyTag> tags) {
        RequestVideoTag requestVideoTag = new RequestVideoTag();
        if (tags != null && tags.size() > 0) {
            int requestCount = 0;
            final int maxCount = 3;
            for (HobbyTag tag: tags) {
                if (requestCount < maxCount) {
                    if (tag.isTagExist()) requestVideoTag.oldTagsArray.add(tag.title);
                    else requestVideoTag.newTagsArray.add(tag.title);
                    requestCount++;
                } else break;
            }
        }
        return requestVideoTag;
    }

    public RequestVideoTag() {
        newTagsArray = new ArrayList<>();
        oldTagsArray = new ArrayList<>();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // newTagsArray is written first, matching the read order in the Parcel constructor.
        dest.writeStringList(newTagsArray);
        dest.writeStringList(oldTagsArray);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    protected RequestVideoTag(Parcel in) {
        newTagsArray = in.createStringArrayList();
        oldTagsArray = in.createStringArrayList();
    }
    
    public static final Creator<RequestVideoTag> CREATOR = new Creator<RequestVideoTag>() {
        @Override
        public RequestVideoTag createFromParcel(Parcel in) { return new RequestVideoTag(in); }
        @Override
        public RequestVideoTag[] newArray(int size) { return new RequestVideoTag[size]; }
    };
}
