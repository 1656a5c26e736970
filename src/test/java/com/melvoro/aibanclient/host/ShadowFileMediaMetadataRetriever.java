/*
 * Answers MediaMetadataRetriever queries from a real file wherever Robolectric has nothing
 * registered for them. Each setDataSource passes the source to Robolectric first, then records the
 * path in where and clears the cached result. info() reads the file through MediaLength at most
 * once per source, on the first request that needs it. extractMetadata fills in the keys
 * Robolectric left unanswered, and the frame methods draw a black bitmap sized and turned like the
 * file's video track.
 */
package com.melvoro.aibanclient.host;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.Map;

/**
 * The device's MediaMetadataRetriever, for the host program (and any test that names it in its
 * Robolectric config): it reads the length, picture size, rotation and tracks of the real MP4,
 * WAV or MP3 file (a path or URL) it is given. There is no video decoder here: a frame of a video
 * is a black picture of its size. Metadata and frames a test registered with Robolectric's
 * retriever come first.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowFileMediaMetadataRetriever extends ShadowMediaMetadataRetriever {

    private String where;
    private MediaLength.Info info;
    /**
     * Set once the file has been read, so a file that gives null is not read again until the next
     * setDataSource.
     */
    private boolean read;

    @Override
    @Implementation
    protected void setDataSource(String path) {
        super.setDataSource(path);
        source(path);
    }

    @Override
    @Implementation
    protected void setDataSource(String uri, Map<String, String> headers) {
        super.setDataSource(uri, headers);
        source(uri);
    }

    @Override
    @Implementation
    protected void setDataSource(Context context, Uri uri) {
        super.setDataSource(context, uri);
        // A media store content uri becomes the file path its row names, and any other uri is kept
        // as its string.
        source(MediaStoreProvider.pathOf(context, uri));
    }

    private void source(String path) {
        where = path;
        info = null;
        read = false;
    }

    @Override
    @Implementation
    protected String extractMetadata(int key) {
        // Robolectric's retriever answers rotation 0 for what was not registered.
        String registered = super.extractMetadata(key);
        // So a rotation of "0" counts as no answer, and the file's own rotation is used when the
        // file can be read.
        boolean unknown = registered == null
                || key == MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION && registered.equals("0");
        if (!unknown || where == null) {
            return registered;
        }
        if (info() == null) {
            return registered;
        }
        MediaLength.Track video = info.track("video/");
        switch (key) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                return String.valueOf(info.durationMs);
            case MediaMetadataRetriever.METADATA_KEY_MIMETYPE:
                return info.mime;
            case MediaMetadataRetriever.METADATA_KEY_NUM_TRACKS:
                // A file that lists no tracks still counts as one track, and the next case reports
                // it as having audio.
                return String.valueOf(Math.max(1, info.tracks.size()));
            case MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO:
                return info.track("audio/") != null || info.tracks.isEmpty() ? "yes" : null;
            case MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO:
                return video != null ? "yes" : null;
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                return video != null ? String.valueOf(video.width) : null;
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return video != null ? String.valueOf(video.height) : null;
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION:
                return video != null ? String.valueOf(video.rotation) : null;
            case MediaMetadataRetriever.METADATA_KEY_BITRATE:
                // Bits per second from the byte size over the length: 1,000,000 bytes over 4,000
                // ms gives 1,000,000 × 8000 / 4000 = 2,000,000.
                return info.durationMs > 0 && info.size > 0 ? String.valueOf(info.size * 8000 / info.durationMs) : null;
            default:
                return null;
        }
    }

    @Override
    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        Bitmap registered = super.getFrameAtTime(timeUs, option);
        // Width and height of 0 ask frame for the video's full shown size.
        return registered != null ? registered : frame(0, 0);
    }

    @Override
    @Implementation
    protected Bitmap getFrameAtTime() {
        return getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    @Override
    @Implementation
    protected Bitmap getScaledFrameAtTime(long timeUs, int option, int width, int height) {
        Bitmap registered = super.getScaledFrameAtTime(timeUs, option, width, height);
        return registered != null ? registered : frame(width, height);
    }

    /** A black frame, turned as the video is shown, within width x height where they are given. */
    private Bitmap frame(int width, int height) {
        MediaLength.Track video = info() == null ? null : info.track("video/");
        // No video track, or one without a positive size, gives no frame.
        if (video == null || video.width <= 0 || video.height <= 0) {
            return null;
        }
        // A track turned by 90 or 270 degrees is shown with its width and height swapped.
        boolean turned = video.rotation == 90 || video.rotation == 270;
        int frameWidth = turned ? video.height : video.width;
        int frameHeight = turned ? video.width : video.height;
        if (width > 0 && height > 0) {
            // The scale never goes above 1, so a frame is fitted inside the bounds but never
            // enlarged: a 1920×1080 track turned 90 shows as 1080×1920, and fitted into 540×540 it
            // takes scale 0.28125 and becomes 304×540.
            float scale = Math.min(1f, Math.min((float) width / frameWidth, (float) height / frameHeight));
            frameWidth = Math.max(1, Math.round(frameWidth * scale));
            frameHeight = Math.max(1, Math.round(frameHeight * scale));
        }
        Bitmap frame = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        return frame;
    }

    private MediaLength.Info info() {
        // The file is read lazily, on the first call after a new source.
        if (!read && where != null) {
            info = MediaLength.read(where);
            read = true;
        }
        return info;
    }
}
