/*
 * Reads a video's width, height and rotation with MediaMetadataRetriever and returns the size as a
 * two-element array whose order depends on the rotation. The retriever is released in every case.
 */
package com.melvoro.aibanclient.utils.video;

import android.media.MediaMetadataRetriever;

import com.melvoro.aibanclient.utils.common.LogUtil;

public class VideoInfoUtil {
    private static final String TAG = "VideoInfoUtil";

    public static int[] getVideoWidth(String mp4Path) {
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        try {
            metadataRetriever.setDataSource(mp4Path);
            // If the width or height metadata is missing, parseInt throws, and the exception
            // reaches the caller after the release below.
            int width = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String orientation = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            LogUtil.d(TAG, "orientation = " + orientation);
            int[] wh;
            // Only a rotation of exactly "90" puts the larger side first: a 1920x1080 video gives
            // {1920, 1080}. Any other value, including "270" or null, gives {1080, 1920}.
            if ("90".equals(orientation)) {
                wh = new int[]{Math.max(width, height), Math.min(width, height)};
            } else {
                wh = new int[]{Math.min(width, height), Math.max(width, height)};
            }
            return wh;
        } finally {
            try {
                metadataRetriever.release();
            } catch (Exception e) {
                LogUtil.d(TAG, "release failed: " + e);
            }
        }
    }

}
