/*
 * Server record for one prop category that Android can pass in a Parcel. writeToParcel and the
 * Parcel constructor move the same fields in the same order. isMarked is not written, so it reads
 * back as false after a transfer.
 */
package com.melvoro.aibanclient.data.model.prop_tool;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteClassifyData implements Parcelable {
    public String uuid;
    public int id;//数据自增id
    /**
     * Not parcelled, so it is lost whenever the object crosses a Parcel.
     */
    public boolean isMarked; //是否被标记当前选择中
    /**
     * -1：系统最近使用
     * -2：系统热门
     * 正常返回都是1：远程系统配置，1：系统用户自定义
     */
    public int type;//1系统类别配置,1：系统用户自定义
    public String name;//系统配置名字
    public String createrSystemId;//创建者的SystemId
    public String createrName;//创建者名字，1没有，不拼接字符串 哦
    public String coverPicture;//封面地址
    public long createTime;//道具的发布时间
    public int totalNum;//本类别，总计数量
    public int useNum;//本类别，我使用的数量
    public int status;//远程道具 对应数据库存储特效 数据的状态，1：审核未通过 2：通过


    /**
     * 1：美容
     * 2：滤镜
     * 3：贴纸
     * 4：特效
     */
    public int classification;//分类的id，对应ChooseDecorObject的classification

    public RemoteClassifyData() {
    }


    /**
     * Reads must follow writeToParcel's order exactly. A field added to only one side shifts every
     * later read.
     */
    protected RemoteClassifyData(Parcel in) {
        uuid = in.readString();
        id = in.readInt();
        type = in.readInt();
        name = in.readString();
        createrSystemId = in.readString();
        createrName = in.readString();
        coverPicture = in.readString();
        createTime = in.readLong();
        totalNum = in.readInt();
        useNum = in.readInt();
        status = in.readInt();

        classification = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the record holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(createrSystemId);
        dest.writeString(createrName);
        dest.writeString(coverPicture);
        dest.writeLong(createTime);
        dest.writeInt(totalNum);
        dest.writeInt(useNum);
        dest.writeInt(status);
        dest.writeInt(classification);
    }

    /**
     * Android looks up this static CREATOR to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<RemoteClassifyData> CREATOR = new Creator<RemoteClassifyData>() {
        @Override
        public RemoteClassifyData createFromParcel(Parcel in) {
            return new RemoteClassifyData(in);
        }

        @Override
        public RemoteClassifyData[] newArray(int size) {
            return new RemoteClassifyData[size];
        }
    };
}
