/*
 * Holds one search suggestion for either a tag or a user, and sends it through a Parcel as four
 * values.
 */
package com.melvoro.aibanclient.data.model.bean.discover;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseSearchSuggest implements Parcelable {

    /**
     * 标签的时候，为标签显示名称
     * 用户时候，为服务器显示昵称
     */
    public String key;
    /**
     * 标签的时候返回为空
     * 用户的时候返回为备注
     */
    public String keyTerm;
    /** 用户的时候返回具体值 */
    public int userCount;
    /** 标签的时候返回为标签id,用户的时候为用户id */
    public String uuid;

    /**
     * Reads key, keyTerm, userCount and uuid in the same order writeToParcel writes them; changing
     * either order corrupts every field read after the change.
     */
    protected ResponseSearchSuggest(Parcel in) {
        key = in.readString();
        keyTerm = in.readString();
        userCount = in.readInt();
        uuid = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR; with only this protected constructor declared, the
     * Parcel is how the shown code creates instances.
     */
    public static final Creator<ResponseSearchSuggest> CREATOR = new Creator<ResponseSearchSuggest>() {
        @Override
        public ResponseSearchSuggest createFromParcel(Parcel in) {
            return new ResponseSearchSuggest(in);
        }
        @Override
        public ResponseSearchSuggest[] newArray(int size) {
            return new ResponseSearchSuggest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(keyTerm);
        dest.writeInt(userCount);
        dest.writeString(uuid);
    }
}
