// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLMediaFile,
// reading a media file through android.media.MediaMetadataRetriever and MediaExtractor.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

/**
 * Duration, size, rotation, bitrate, frame rate and frames of a media file; what can't be read is
 * 0 (false for hasAudio, null for a frame).
 */
public class PLMediaFile {

    private final String mFilepath;
    private final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
    private boolean mOpened;

    public PLMediaFile(String filepath) {
        mFilepath = filepath;
        try {
            mRetriever.setDataSource(filepath);
            mOpened = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public String getFilepath() {
        return mFilepath;
    }

    private String metadata(int key) {
        try {
            return mOpened ? mRetriever.extractMetadata(key) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private long number(int key) {
        String value = metadata(key);
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getDurationMs() {
        return number(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    public boolean hasAudio() {
        return "yes".equals(metadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
    }

    public int getVideoWidth() {
        return (int) number(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public int getVideoHeight() {
        return (int) number(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    public int getVideoRotation() {
        return (int) number(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    }

    /**
     * The whole file's bitrate, in bits per second.
     */
    public int getVideoBitrate() {
        return (int) number(MediaMetadataRetriever.METADATA_KEY_BITRATE);
    }

    public int getVideoFrameRate() {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(mFilepath);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")
                        && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    return format.getInteger(MediaFormat.KEY_FRAME_RATE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            extractor.release();
        }
        return 0;
    }

    /**
     * The frame at timeMs (the key frame before it when keyFrame), scaled to fit width x height,
     * already upright.
     */
    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean keyFrame, int width, int height) {
        if (!mOpened) {
            return null;
        }
        try {
            int option = keyFrame ? MediaMetadataRetriever.OPTION_PREVIOUS_SYNC : MediaMetadataRetriever.OPTION_CLOSEST;
            Bitmap bitmap = mRetriever.getScaledFrameAtTime(timeMs * 1000, option, width, height);
            return bitmap == null ? null : new PLVideoFrame(bitmap);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void release() {
        try {
            mRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mOpened = false;
    }
}
