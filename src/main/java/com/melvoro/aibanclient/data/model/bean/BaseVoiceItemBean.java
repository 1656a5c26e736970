/*
 * Describes one music or sound item for lists and playback, and carries it between Android
 * components as a Parcelable. It also fulfils DbDaoItem with a remote URL and a local file path,
 * but no database record. downLoadProgress doubles as the download state checked by downLoadYet
 * and needDownLoad. getFilePath derives the local file from remotePath whenever one is set.
 * Playback state (isPlaying, playProgress, currentDuration, startTimePoint) and singer live only
 * in memory and are not written to the parcel.
 */
package com.melvoro.aibanclient.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melvoro.aibanclient.base.config.record.RecordVideoConfig;
import com.melvoro.aibanclient.data.source.db.object_box.DbDaoItem;

public class BaseVoiceItemBean implements Parcelable, DbDaoItem {


    /**
     * These progress values mark the two ends of a download: exactly 1 means done and exactly 0
     * means not started. Any value in between matches neither check.
     */
    public static final float DOWN_LOAD_YET = 1f;//已经下载
    public static final float DOWN_LOAD_NOT_YET = 0f;//未下载

    public BaseVoiceItemBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on only one side shifts every later read.
     */
    protected BaseVoiceItemBean(Parcel in) {
        cover = in.readString();
        name = in.readString();
        uploadNickname = in.readString();
        collect = in.readInt();
        duration = in.readLong();
        // The boolean travels as a byte, and any non-zero value reads back as true.
        isExpand = in.readByte() != 0;
        uuid = in.readString();
        remotePath = in.readString();
        filePath = in.readString();
        classification = in.readInt();
        effectType = in.readInt();
        downLoadProgress = in.readFloat();
        selectStartPosition = in.readLong();
    }

    public static final Creator<BaseVoiceItemBean> CREATOR = new Creator<BaseVoiceItemBean>() {
        @Override
        public BaseVoiceItemBean createFromParcel(Parcel in) {
            return new BaseVoiceItemBean(in);
        }

        @Override
        public BaseVoiceItemBean[] newArray(int size) {
            return new BaseVoiceItemBean[size];
        }
    };

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getUploadNickname() {
        return uploadNickname;
    }

    public void setUploadNickname(String uploadNickname) {
        this.uploadNickname = uploadNickname;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public long getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(long currentDuration) {
        this.currentDuration = currentDuration;
    }

    public long getStartTimePoint() {
        return startTimePoint;
    }

    public void setStartTimePoint(long startTimePoint) {
        this.startTimePoint = startTimePoint;
    }

    public float getDownLoadProgress() {
        return downLoadProgress;
    }

    public void setDownLoadProgress(float downLoadProgress) {
        this.downLoadProgress = downLoadProgress;
    }

    /**
     * 封面
     */
    public String cover;
    /**
     * 音乐名字
     */
    public String name;
    /**
     * 上传音乐昵称
     */
    public String uploadNickname;
    /**
     * 音乐收藏数量
     */
    public int collect;
    /**
     * 音乐播放时间
     */
    public long duration;
    public boolean isExpand;
    /**
     * 音乐uuid
     */
    public String uuid;

    /**
     * 下载地址
     */
    public String remotePath;
    public String singer;
    /**
     * 播放状态
     */
    public boolean isPlaying;

    /**
     * 播放高亮进度
     */
    public int playProgress;
    public long currentDuration;
    public long startTimePoint;

    /**
     * Starts at 0, so a new item reports needDownLoad() as true until its progress is set.
     */
    private float downLoadProgress = 0;
    private long selectStartPosition = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the thirteen parceled fields. remotePath and filePath are sent as stored, so the
     * receiver's getFilePath derives the same path again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cover);
        dest.writeString(name);
        dest.writeString(uploadNickname);
        dest.writeInt(collect);
        dest.writeLong(duration);
        dest.writeByte((byte) (isExpand ? 1 : 0));
        dest.writeString(uuid);

        dest.writeString(remotePath);

        dest.writeString(filePath);
        dest.writeInt(classification);
        dest.writeInt(effectType);
        dest.writeFloat(downLoadProgress);
        dest.writeLong(selectStartPosition);
    }

    /**
     * Returns remotePath unchanged; apart from getFilePath and the parcel, this is the only read
     * access to that field.
     */
    @Override
    public String getRemoteUrl() {
        return remotePath;
    }

    /**
     * 文件保存路径
     */
    private String filePath;
    /**
     * 音乐类型
     */
    private int classification;

    private int effectType;

    /**
     * With a non-empty remotePath, the stored filePath is ignored and the path comes from
     * RecordVideoConfig, keyed by the URL. Only when remotePath is null or empty is the value set
     * through setFilePath returned. As a result, setFilePath has no visible effect on items that
     * have a remote path.
     */
    @Override
    public String getFilePath() {
        if (TextUtils.isEmpty(remotePath)) {
            return filePath;
        } else {
            return RecordVideoConfig.getMusicMaterialFilePath(remotePath);
        }
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    /**
     * Returns false, along with a null class and a null item, so this bean never supplies a
     * database record of its own.
     */
    @Override
    public boolean isNeedInsertDb() {
        return false;
    }

    @Override
    public Class getDbBeanClass() {
        return null;
    }

    @Override
    public Object getDbBeanItem() {
        return null;
    }


    public int getClassification() {
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    /**
     * Exact float comparison with 1f: progress values like 0.999f, which repeated float arithmetic
     * can produce, do not count as downloaded.
     */
    public boolean downLoadYet() {
        return downLoadProgress == DOWN_LOAD_YET;
    }

    public boolean needDownLoad() {
        return downLoadProgress == DOWN_LOAD_NOT_YET;
    }

    /**
     * selectStartPosition is parceled, unlike startTimePoint, so it survives passing the item to
     * another component.
     */
    public long getSelectStartPosition() {
        return selectStartPosition;
    }

    public void setSelectStartPosition(long selectStartPosition) {
        this.selectStartPosition = selectStartPosition;
    }
}
