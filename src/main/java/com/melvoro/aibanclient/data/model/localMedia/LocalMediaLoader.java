/*
 * Queries the system media store for images or videos on a background thread and delivers them,
 * grouped by directory, to a listener on the main thread. queryFolders builds a selection from the
 * type, the gif flag and the duration bounds, then reads rows newest first. Each item goes both
 * into an all-items folder and into the folder for its parent directory. Both folders share the
 * same LocalMedia instance, so a selection change in one is seen in the other. When no row
 * matches, the result is an empty list rather than an empty all-items folder.
 */
package com.melvoro.aibanclient.data.model.localMedia;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.melvoro.aibanclient.base.config.localMedia.MediaMimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从系统媒体库读取本地图片或视频, 按文件夹分组; 有媒体时第一个文件夹为"全部"
 */
public class LocalMediaLoader {

    public interface LocalMediaLoadListener {
        /**
         * 在主线程回调
         */
        void loadComplete(List<LocalMediaFolder> folders);
    }

    private final FragmentActivity mActivity;
    /**
     * Compared with MediaMimeType.ofImage(); any other value is treated as video and is also
     * written as each item's mime type.
     */
    private final int mType;
    private final boolean mIsGif;
    //视频时长的上限与下限(秒), 0 为不限
    private final long mVideoMaxSecond;
    /**
     * A minimum of 0 lets every duration pass the >= check.
     */
    private final long mVideoMinSecond;

    public LocalMediaLoader(FragmentActivity activity, int type, boolean isGif, long videoMaxSecond, long videoMinSecond) {
        // The activity is kept for its content resolver, which the worker thread uses during the
        // query.
        mActivity = activity;
        mType = type;
        mIsGif = isGif;
        mVideoMaxSecond = videoMaxSecond;
        mVideoMinSecond = videoMinSecond;
    }

    public void loadAllMedia(final LocalMediaLoadListener listener) {
        // Each call starts its own thread; concurrent calls run independently and each posts its
        // own result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocalMediaFolder> folders = queryFolders();
                // Posting to the main looper lets loadComplete touch views; the folders list is
                // complete before it is posted.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.loadComplete(folders);
                    }
                });
            }
        }).start();
    }

    private List<LocalMediaFolder> queryFolders() {
        boolean isImage = mType == MediaMimeType.ofImage();
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (isImage) {
            // GIFs are excluded by MIME type only when mIsGif is false; when it is true, images
            // get no filter and the selection stays empty.
            if (!mIsGif) {
                selection.append(MediaStore.MediaColumns.MIME_TYPE + "!=?");
                args.add("image/gif");
            }
        } else {
            // Bounds are in seconds while the DURATION column is in milliseconds, hence the *
            // 1000: a min of 3 and a max of 60 give DURATION >= 3000 AND DURATION <= 60000.
            selection.append(MediaStore.Video.Media.DURATION + ">=?");
            args.add(String.valueOf(mVideoMinSecond * 1000));
            if (mVideoMaxSecond > 0) {
                selection.append(" AND " + MediaStore.Video.Media.DURATION + "<=?");
                args.add(String.valueOf(mVideoMaxSecond * 1000));
            }
        }
        // Column order fixes the cursor indexes used below: 0 path, 1 width, 2 height, 3 size, and
        // for video 4 duration.
        String[] projection = isImage
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.SIZE}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.SIZE, MediaStore.Video.Media.DURATION};

        LocalMediaFolder allFolder = new LocalMediaFolder();
        // LinkedHashMap keeps folders in order of first appearance, so with the newest-first sort
        // the folder holding the most recent item comes first.
        Map<String, LocalMediaFolder> folderMap = new LinkedHashMap<>();
        // An empty selection is passed as null so the query is unfiltered, and the args array is
        // then empty.
        Cursor cursor = mActivity.getContentResolver().query(
                isImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, selection.length() == 0 ? null : selection.toString(), args.toArray(new String[0]),
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor yields an empty result instead of an error.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(cursor.getString(0));
                    localMedia.setWidth(cursor.getInt(1));
                    localMedia.setHeight(cursor.getInt(2));
                    localMedia.setFileSize(cursor.getLong(3));
                    localMedia.setMimeType(mType);
                    // Images keep a duration of 0 because their projection has no column 4.
                    if (!isImage) {
                        localMedia.setDuration(cursor.getLong(4));
                    }
                    allFolder.getLocalMediaList().add(localMedia);
                    String parent = new File(localMedia.getPath()).getParent();
                    LocalMediaFolder folder = folderMap.get(parent);
                    if (folder == null) {
                        folder = new LocalMediaFolder();
                        folderMap.put(parent, folder);
                    }
                    folder.getLocalMediaList().add(localMedia);
                }
            } finally {
                // Closed in finally so the cursor is released even if building an item throws.
                cursor.close();
            }
        }
        List<LocalMediaFolder> folders = new ArrayList<>();
        // The all-items folder is added first, and only when something was found; otherwise
        // callers get an empty list.
        if (!allFolder.getLocalMediaList().isEmpty()) {
            folders.add(allFolder);
            folders.addAll(folderMap.values());
        }
        return folders;
    }
}
