/*
 * Wraps a list of ChooseMusicInfoBean so the whole subscribed-music list can be passed as one
 * Parcelable. The list is written with writeTypedList and rebuilt element by element with the
 * element type's CREATOR.
 */
package com.melvoro.aibanclient.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SubscribeMusicData implements Parcelable {

    private List<ChooseMusicInfoBean> mSubscribeMusicList;

    public SubscribeMusicData(List<ChooseMusicInfoBean> subscribeMusicList) {
        this.mSubscribeMusicList = subscribeMusicList;
    }

    protected SubscribeMusicData(Parcel in) {
        // createTypedArrayList returns null when writeTypedList was given a null list, so the
        // field can come back null; otherwise it builds a new ArrayList rather than restoring the
        // caller's list object.
        mSubscribeMusicList = in.createTypedArrayList(ChooseMusicInfoBean.CREATOR);
    }

    public static final Creator<SubscribeMusicData> CREATOR = new Creator<SubscribeMusicData>() {
        @Override
        public SubscribeMusicData createFromParcel(Parcel in) {
            return new SubscribeMusicData(in);
        }

        @Override
        public SubscribeMusicData[] newArray(int size) {
            return new SubscribeMusicData[size];
        }
    };

    public List<ChooseMusicInfoBean> getmSubscribeMusicList() {
        return mSubscribeMusicList;
    }

    public void setmSubscribeMusicList(List<ChooseMusicInfoBean> mSubscribeMusicList) {
        this.mSubscribeMusicList = mSubscribeMusicList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mSubscribeMusicList);
    }
}
