/*
 * Holds a hobby tag's title and use count, and converts tags to and from server items, parcels and
 * comma-joined strings. Equality and hashing use only the title, so tags with the same title and
 * different counts are equal in sets and lists. Only title and useCount go into a parcel, so exist
 * keeps its default of FLAG_TAG_EXIST after unparceling.
 */
package com.melvoro.aibanclient.data.model.hobbyTag;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvoro.aibanclient.data.source.remote.http.response.ResponseHobbyTagList;

import java.util.ArrayList;
import java.util.List;

public class HobbyTag implements Parcelable {

    public static final long INITIAL_ID = 0;
    public static final int FLAG_TAG_EXIST = 1;
    public static final int FLAG_TAG_NOT_EXIST = 0;
    public String title = "";

    /**
     * 标签使用数
     */
    public int useCount = 0;

    /**
     * 标记原标签是否存在，仅 true(1) or false(0)
     */
    public int exist = FLAG_TAG_EXIST;


    public boolean isTagExist() {
        return exist == FLAG_TAG_EXIST;
    }


    /**
     * Reads the fields in the same order writeToParcel writes them; changing one side requires
     * changing the other.
     */
    protected HobbyTag(Parcel in) {
        title = in.readString();
        useCount = in.readInt();
    }

    public HobbyTag(String title, int useCount) {
        this.title = title;
        this.useCount = useCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(useCount);
    }

    public static final Creator<HobbyTag> CREATOR = new Creator<HobbyTag>() {
        @Override
        public HobbyTag createFromParcel(Parcel in) {
            return new HobbyTag(in);
        }

        @Override
        public HobbyTag[] newArray(int size) {
            return new HobbyTag[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Casts without a type check, so an argument that is not a HobbyTag throws
        // ClassCastException and null throws NullPointerException.
        return ((HobbyTag) obj).title.equals(this.title);
    }

    @Override
    public int hashCode() {
        return title.hashCode();
    }

    @Override
    public String toString() {
        return "HobbyTag{" +
                ", title='" + title + '\'' +
                ", useCount=" + useCount +
                '}';
    }


    public static List<HobbyTag> createHobbyTagListFromNetData(List<ResponseHobbyTagList.Item> tagInfoFromNet) {
        List<HobbyTag> result = new ArrayList<>();
        // A null or empty input gives an empty list, never null; each item maps name to title and
        // getCountUse to useCount.
        if (tagInfoFromNet != null && tagInfoFromNet.size() > 0) {
            for (ResponseHobbyTagList.Item item : tagInfoFromNet) {
                result.add(new HobbyTag(item.name, item.getCountUse()));
            }
        }
        return result;
    }

    public static String getHobbyTagListString(List<HobbyTag> tagList) {
        StringBuilder stringBuilder = new StringBuilder();
        if (tagList != null && tagList.size() > 0) {
            // A comma goes after every title but the last, e.g. titles a and b give "a,b"; a null
            // or empty list gives an empty string.
            for (int i = 0; i < tagList.size(); i++) {
                stringBuilder.append(tagList.get(i).title);
                if (i != tagList.size() - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        return stringBuilder.toString();
    }
}
