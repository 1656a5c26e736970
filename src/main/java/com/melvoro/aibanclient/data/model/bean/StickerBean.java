/*
 * Describes a sticker material and lets generic download and database code handle it through
 * DbDaoItem. It gives the remote URL to fetch, a local target path that RecordVideoConfig derives
 * from that URL, and a PropToolDao row to store. isNeedInsertDb returns true for every instance.
 * Parcelable lets the bean travel between components together with its local download and
 * selection state.
 */
package com.melvoro.aibanclient.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvoro.aibanclient.base.config.record.RecordVideoConfig;
import com.melvoro.aibanclient.data.source.db.object_box.DbDaoItem;
import com.melvoro.aibanclient.data.source.db.object_box.PropToolDao;

/**
 * 贴纸素材; 下载后以 effectType 4 记入 PropToolDao
 */
public class StickerBean implements DbDaoItem<PropToolDao>, Parcelable {

    /**
     * 贴纸在 PropToolDao 中的类型
     */
    private static final int EFFECT_TYPE_STICKER = 4;

    private String uuid;
    private String name;
    //贴纸图片地址
    private String path;
    /**
     * Copied unchanged into the database row.
     */
    private int classification;

    //本地: 是否已下载, 是否选中, 下载后的文件路径
    private boolean downloaded;
    private boolean selected;
    private String downloadFileAbsolutePath;

    public StickerBean() {
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getClassification() {
        return classification;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDownloadFileAbsolutePath() {
        return downloadFileAbsolutePath;
    }

    public void setDownloadFileAbsolutePath(String downloadFileAbsolutePath) {
        this.downloadFileAbsolutePath = downloadFileAbsolutePath;
    }

    @Override
    public boolean isNeedInsertDb() {
        // Constant for every sticker, so each one reports that it needs a database row.
        return true;
    }

    @Override
    public String getRemoteUrl() {
        // The image address is also the download URL and the cover path in the database row.
        return path;
    }

    @Override
    public String getFilePath() {
        // Derived from path on each call, not from downloadFileAbsolutePath, so it gives the
        // expected location even before any download.
        return RecordVideoConfig.getMaterialStickerFilePath(path);
    }

    @Override
    public void setFilePath(String filePath) {
        // The given path is kept in downloadFileAbsolutePath; getFilePath goes on deriving its
        // value from path.
        this.downloadFileAbsolutePath = filePath;
    }

    @Override
    public Class<PropToolDao> getDbBeanClass() {
        return PropToolDao.class;
    }

    @Override
    public PropToolDao getDbBeanItem() {
        // Builds a fresh row on every call, with no id assigned here.
        PropToolDao propToolDao = new PropToolDao();
        propToolDao.effectRemoteUuid = uuid;
        // Type 4 sets stickers apart from other prop kinds stored in PropToolDao.
        propToolDao.effectType = EFFECT_TYPE_STICKER;
        propToolDao.effectBundleName = name;
        propToolDao.effectBudleAbsoluteFilePath = getFilePath();
        propToolDao.effectCoverPath = path;
        propToolDao.classification = classification;
        return propToolDao;
    }

    /**
     * Reads in the same order writeToParcel writes: four fields, two flag bytes, then the stored
     * path.
     */
    protected StickerBean(Parcel in) {
        uuid = in.readString();
        name = in.readString();
        path = in.readString();
        classification = in.readInt();
        // Each flag is one byte; non-zero reads as true, matching the 1 or 0 written.
        downloaded = in.readByte() != 0;
        selected = in.readByte() != 0;
        downloadFileAbsolutePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(classification);
        dest.writeByte((byte) (downloaded ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(downloadFileAbsolutePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild a StickerBean from a Parcel.
     */
    public static final Creator<StickerBean> CREATOR = new Creator<StickerBean>() {
        @Override
        public StickerBean createFromParcel(Parcel in) {
            return new StickerBean(in);
        }

        @Override
        public StickerBean[] newArray(int size) {
            return new StickerBean[size];
        }
    };
}
