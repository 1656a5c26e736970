/*
 * Represents one phone image or video as a selectable compositing material, built either from a
 * media-store row through setters or from a file path by reading the file's metadata. Equality and
 * hashing depend only on the path, so lists and contains checks treat two instances of the same
 * file as one item, which refreshSelectedStatus relies on. The selection flag can be tied to a
 * list adapter that is refreshed on each change. The object parcels and clones its plain fields
 * but never that adapter.
 */
package com.melvoro.aibanclient.data.model.localMedia;

import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melvoro.aibanclient.base.config.localMedia.MediaMimeType;
import com.melvoro.aibanclient.data.model.video.MaterialVideoItem;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.List;

/**
 * 手机中的一个图片或视频; 作为合成素材时为本地视频(1)或本地图片(2)
 */
public class LocalMedia implements MaterialVideoItem, Parcelable {

    private String path;
    private int width;
    private int height;
    //时长(毫秒)
    private long duration;
    private long fileSize;
    private int fps;
    private int kpbs;
    //见 MediaMimeType
    private int mimeType = MediaMimeType.ofVideo();
    private boolean selected;

    /**
     * Transient keeps the adapter out of Java serialization and Gson output; writeToParcel and
     * clone skip it too, so every copy starts unbound.
     */
    private transient BaseQuickAdapter baseQuickAdapter;

    public LocalMedia() {
    }

    /**
     * 由本地视频文件生成, 宽高与时长从文件读取
     */
    public static LocalMedia transIntoLocalMedia(String videoPath) {
        // A null or empty path returns null instead of an object.
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        LocalMedia localMedia = new LocalMedia();
        localMedia.path = videoPath;
        // File.length returns 0 for a missing file, so fileSize becomes 0 rather than failing.
        localMedia.fileSize = new File(videoPath).length();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Any failure while reading, such as an unreadable file or a bad number, is logged and
            // swallowed; fields not yet read stay 0.
            retriever.setDataSource(videoPath);
            localMedia.width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            localMedia.height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // Duration is parsed as an int of milliseconds; a value too large for int throws,
            // falls into the catch, and leaves duration at 0.
            localMedia.duration = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // A 90 or 270 degree rotation means the stored frame is shown turned, so width and
            // height are swapped to the displayed size: a 1920x1080 stream with rotation 90
            // becomes 1080x1920 and counts as portrait.
            if ("90".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))
                    || "270".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))) {
                int width = localMedia.width;
                localMedia.width = localMedia.height;
                localMedia.height = width;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Release runs in finally so the retriever is freed even when reading fails; an
                // exception from release itself is only logged.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return localMedia;
    }

    private static int parseInt(String value) {
        // Missing metadata maps to 0; a non-numeric string throws NumberFormatException to the
        // caller.
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    /**
     * 按已选中的素材刷新列表中的选中状态
     */
    public static void refreshSelectedStatus(List<LocalMedia> refreshList, List<MaterialVideoItem> compareSelectedBy) {
        // If either list is null or empty, every flag is left untouched.
        if (refreshList == null || compareSelectedBy == null || refreshList.isEmpty() || compareSelectedBy.isEmpty()) {
            return;
        }
        // Only sets flags to true; items not found in compareSelectedBy keep whatever flag they
        // already had.
        for (LocalMedia localMedia : refreshList) {
            // Contains uses the path-based equals below, so a fresh instance of the same file
            // matches an already selected one.
            if (compareSelectedBy.contains(localMedia)) {
                localMedia.setSelected(true);
            }
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getKpbs() {
        return kpbs;
    }

    public void setKpbs(int kpbs) {
        this.kpbs = kpbs;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getVideoDirectionType() {
        // Example: 1080x1920 gives 2, 1920x1080 gives 1, and a square or unread 0x0 item gives 0.
        if (width > height) {
            return 1;
        } else if (width < height) {
            return 2;
        }
        return 0;
    }

    @Override
    public int getMaterialType() {
        // Anything other than the image mime type, including the default, counts as local video
        // (1).
        return mimeType == MediaMimeType.ofImage() ? 2 : 1;
    }

    @Override
    public String getFilePath() {
        return path;
    }

    @Override
    public String getCoverPath() {
        // The file itself serves as its own cover.
        return path;
    }

    @Override
    public long getContentDuration() {
        return duration;
    }

    @Override
    public void setContentDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 本地文件无须下载
     */
    @Override
    public float getDownLoadProgress() {
        return 1.0f;
    }

    /**
     * Ignored, so the progress stays at 1 whatever a caller passes.
     */
    @Override
    public void setDownLoadProgress(float downLoadProgress) {
    }

    @Override
    public void setBaseQuickAdapter(BaseQuickAdapter baseQuickAdapter) {
        this.baseQuickAdapter = baseQuickAdapter;
    }

    @Override
    public void setItemSelectedStatus(boolean selectedStatus) {
        // The flag is set before notifying, so the adapter redraws with the new state.
        setSelected(selectedStatus);
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
        //取消选中 就 置空!
        if (!selectedStatus) {
            // The notify above still runs first; after that, a deselected item stops refreshing
            // any list until setBaseQuickAdapter binds one again.
            baseQuickAdapter = null;
        }
    }

    @Override
    public MaterialVideoItem cloneMaterialVideoItem() {
        return clone();
    }

    @Override
    public LocalMedia clone() {
        // Field-by-field copy without super.clone, so the copy's adapter reference stays null.
        LocalMedia copy = new LocalMedia();
        copy.path = path;
        copy.width = width;
        copy.height = height;
        copy.duration = duration;
        copy.fileSize = fileSize;
        copy.fps = fps;
        copy.kpbs = kpbs;
        copy.mimeType = mimeType;
        copy.selected = selected;
        return copy;
    }

    /**
     * 同一个文件即同一项
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LocalMedia)) {
            return false;
        }
        String otherPath = ((LocalMedia) obj).path;
        // Null-safe comparison: two items with null paths are equal, and hashCode returns 0 for
        // both to stay consistent.
        return path == null ? otherPath == null : path.equals(otherPath);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other corrupts every later field.
     */
    protected LocalMedia(Parcel in) {
        path = in.readString();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        fileSize = in.readLong();
        fps = in.readInt();
        kpbs = in.readInt();
        mimeType = in.readInt();
        // The boolean travels as a single byte, 1 for true and 0 for false.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeLong(fileSize);
        dest.writeInt(fps);
        dest.writeInt(kpbs);
        dest.writeInt(mimeType);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
