/*
 * Holds one music material record as it moves between screens and the download code. It carries
 * server counters and paths, a status code that decides whether the track may be used, and a
 * download progress value that three checks read as not started, running or done. It implements
 * Parcelable by writing and reading eighteen fields in one fixed order. It implements DbDaoItem by
 * exposing the remote path and a local file path derived from it, and by answering that no
 * database item is needed.
 */
package com.melvoro.aibanclient.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.config.record.RecordVideoConfig;
import com.melvoro.aibanclient.data.source.db.object_box.DbDaoItem;
import com.melvoro.aibanclient.utils.common.AppResUtil;

public class MatterMusicModel implements DbDaoItem, Parcelable {

    /**
     * Status codes compared against status; only UNSHELVE and DELETE make the track unusable,
     * while NORMAL and RECOMMEND leave it usable.
     */
    public static final int MUSIC_STATUS_NORMAL = 0;

    public static final int MUSIC_STATUS_RECOMMEND = 1;

    public static final int MUSIC_STATUS_UNSHELVE = 2;

    public static final int MUSIC_STATUS_DELETE = 3;

    /**
     * 最开始的时候下载进度条是未下载状态
     */
    public static final float DOWN_LOAD_NOT_YET = 0.0f;
    /**
     * 下载完成
     */
    public static final float DOWN_LOAD_YET = 1.0f;

    public String uuid;
    public int classification; //分类
    public int countLike; //点赞总数
    public int countPlay; //播放总数
    public int countSubscribe; //收藏总数
    public long duration; //时长
    public String name; //音乐名字
    public String path; //音乐路径
    public String publisherUserName; //上传者
    public int source; //来源
    public boolean subscribeOrNot;

    public String picture; //封面

    public int countUse; //使用次数

    /**
     * Only the Parcel constructor in this class assigns it; isMusicUnusable and getUnusableReason
     * both read it.
     */
    private int status;

    /**
     * Written by setFilePath and carried across the parcel; getFilePath does not read it.
     */
    public String localMusicFile;

    public String publisherSystemId; //发布者ID

    public boolean isMusicUnusable() {
        if (MUSIC_STATUS_UNSHELVE == status || MUSIC_STATUS_DELETE == status) {
            return true;
        }
        return false;
    }

    /**
     * Maps status to a localized hint string; any status other than UNSHELVE or DELETE, including
     * NORMAL, falls through to the generic unusable hint, so the result is only meaningful after
     * isMusicUnusable returned true.
     */
    public String getUnusableReason() {
        if (MUSIC_STATUS_UNSHELVE == status) {
            return AppResUtil.getResString(R.string.unshelve_music_tag_hint);
        } else if (MUSIC_STATUS_DELETE == status) {
            return AppResUtil.getResString(R.string.delete_music_tag_hint);
        }
        return AppResUtil.getResString(R.string.unusable_music_tag_hint);
    }

    @Override
    public String getRemoteUrl() {
        return path;
    }

    @Override
    public String getFilePath() {
        // Derives the local file location from the remote path through RecordVideoConfig instead
        // of returning localMusicFile.
        return RecordVideoConfig.getMusicMaterialFilePath(path);
    }

    @Override
    public void setFilePath(String filePath) {
        localMusicFile = filePath;
    }

    /**
     * 下载进度
     */
    private float downProgressValue = DOWN_LOAD_NOT_YET;

    public MatterMusicModel() {
    }

    public float getDownProgressValue() {
        return downProgressValue;
    }

    public void setDownProgressValue(float value) {
        this.downProgressValue = value;
    }

    /**
     * True for any value that is neither marker; e.g. 0.4 is not 0.0 and not 1.0, so it counts as
     * downloading, while a fresh instance reads as needing download. Both checks use exact float
     * equality, so completion needs exactly 1.0f.
     */
    public boolean isDownLoading() {
        return !needDownLoad() && !downLoadYet();
    }

    public boolean needDownLoad() {
        return downProgressValue == DOWN_LOAD_NOT_YET;
    }

    public boolean downLoadYet() {
        return downProgressValue == DOWN_LOAD_YET;
    }

    @Override
    public String toString() {
        return "MatterMusicModel{" +
                "uuid='" + uuid + '\'' +
                ", classification=" + classification +
                ", countLike=" + countLike +
                ", countPlay=" + countPlay +
                ", countSubscribe=" + countSubscribe +
                ", duration=" + duration +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", publisherUserName='" + publisherUserName + '\'' +
                ", source=" + source +
                ", subscribeOrNot=" + subscribeOrNot +
                ", picture='" + picture + '\'' +
                ", countUse=" + countUse +
                ", localMusicFile='" + localMusicFile + '\'' +
                ", downProgressValue=" + downProgressValue +
                ", status=" + status +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later read.
     */
    protected MatterMusicModel(Parcel in) {
        uuid = in.readString();
        classification = in.readInt();
        countLike = in.readInt();
        countPlay = in.readInt();
        countSubscribe = in.readInt();
        duration = in.readLong();
        name = in.readString();
        path = in.readString();
        publisherUserName = in.readString();
        source = in.readInt();
        subscribeOrNot = in.readByte() != 0;
        picture = in.readString();
        countUse = in.readInt();
        publisherSystemId = in.readString();
        localMusicFile = in.readString();
        userUuid = in.readString();
        downProgressValue = in.readFloat();
        status = in.readInt();
    }

    /**
     * Declared after the constructor but part of the parcel layout, between localMusicFile and
     * downProgressValue.
     */
    public String userUuid;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeInt(classification);
        dest.writeInt(countLike);
        dest.writeInt(countPlay);
        dest.writeInt(countSubscribe);
        dest.writeLong(duration);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(publisherUserName);
        dest.writeInt(source);
        // The boolean travels as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte((byte) (subscribeOrNot ? 1 : 0));
        dest.writeString(picture);
        dest.writeInt(countUse);
        dest.writeString(publisherSystemId);
        dest.writeString(localMusicFile);
        dest.writeString(userUuid);
        dest.writeFloat(downProgressValue);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatterMusicModel> CREATOR = new Creator<MatterMusicModel>() {
        @Override
        public MatterMusicModel createFromParcel(Parcel in) {
            return new MatterMusicModel(in);
        }

        @Override
        public MatterMusicModel[] newArray(int size) {
            return new MatterMusicModel[size];
        }
    };

    /**
     * Together with the two methods below, reports no bean class, no insert and no bean item to
     * the database layer.
     */
    @Override
    public Class getDbBeanClass() {
        return null;
    }

    @Override
    public boolean isNeedInsertDb() {
        return false;
    }

    @Override
    public Object getDbBeanItem() {
        return null;
    }
}
