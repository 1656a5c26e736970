/*
 * Builds the on-device file paths for recording, editing and caching short-video and music files.
 * The fixed paths are computed once at class load from the application's files and cache
 * directories. The static methods derive per-item names from a key's toMD5 value, from an input
 * path's base name, or from the current time in milliseconds. All results are plain strings, and
 * nothing here creates directories or files.
 */
package com.melvoro.aibanclient.base.config.record;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.utils.common.StringUtils;

public class RecordVideoConfig {
    private static final String TAG = "RecordVideoConfig";

    public static final String RECORD_VIDEO_TAG = "_record.mp4";

    public static final String PROP_TOOL_FILE_PATH = ".bundle";

    public static final String MATERIAL_VIDEO_FILE_PATH = ".mp4";
    public static final String MATERIAL_VIDEO_FILE_PATH_BAK = "_BAK.mp4";

    public static final String MATERIAL_MUSIC_FILE_PATH = ".mp3";
    public static final String CROP_MUSIC_FILE_PATH = ".aac";

    /**
     * This is read during class initialisation, so mMelvoRoClientApplicationContext must already
     * be non-null the first time this class is touched, or the initialiser throws. getFilesDir()
     * gives no trailing slash, which is why slashes are written on both sides of ShortVideo.
     */
    public static String VIDEO_STORAGE_DIR = MelvoRoClientApplication.mMelvoRoClientApplicationContext.getFilesDir() + "/ShortVideo/";
    /**
     * Unlike VIDEO_STORAGE_DIR, this has no trailing slash, which is why getMusicMaterialFilePath
     * inserts one.
     */
    public static String MUSIC_STORAGE_CACHE_DIR = MelvoRoClientApplication.mMelvoRoClientApplicationContext.getCacheDir().getAbsolutePath();

    /**
     * These final paths copy VIDEO_STORAGE_DIR once at class load. Reassigning that non-final
     * field later changes what the methods return, but not these constants.
     */
    public static final String VIDEO_TRIME_DIR = VIDEO_STORAGE_DIR + "trimmed/";

    public static final String VIDEO_EDITOR_DIR = VIDEO_STORAGE_DIR + "editor/";

    public static final String RECORD_FILE_PATH = VIDEO_STORAGE_DIR + "record.mp4";
    public static final String RECORD_DOUBLE_SCREEN_FILE_PATH = VIDEO_STORAGE_DIR + "double_screen_record.mp4";

    public static final String DUB_FILE_PATH = VIDEO_STORAGE_DIR + "dub.mp4";
    public static final String AUDIO_RECORD_FILE_PATH = VIDEO_STORAGE_DIR + "audio_record.m4a";

    public static final String EDITED_FILE_PATH = VIDEO_STORAGE_DIR + "edited.mp4";

    public static final String TRIM_FILE_PATH = VIDEO_STORAGE_DIR + "trimmed.mp4";

    public static final String TRANSCODE_FILE_PATH = VIDEO_STORAGE_DIR + "transcoded.mp4";

    public static final String CAPTURED_FRAME_FILE_PATH = VIDEO_STORAGE_DIR + "captured_frame.jpg";

    public static final String GIF_SAVE_PATH = VIDEO_STORAGE_DIR + "generated.gif";

    public static final String SCREEN_RECORD_FILE_PATH = VIDEO_STORAGE_DIR + "screen_record.mp4";

    public static final String COMPOSE_FILE_PATH = VIDEO_STORAGE_DIR + "composed.mp4";

    public static final String IMAGE_COMPOSE_FILE_PATH = VIDEO_STORAGE_DIR + "image_composed.mp4";

    public static final String VIDEO_DIVIDE_FILE_PATH = VIDEO_STORAGE_DIR + "divide_composed.mp4";

    /**
     * For a key k the result is VIDEO_STORAGE_DIR + toMD5(k) + ".bundle". PROP_TOOL_FILE_PATH
     * holds only a suffix.
     */
    public static String getPropToolFilePath(String propToolKey) {
        String fileStorageName = StringUtils.toMD5(propToolKey);
        return VIDEO_STORAGE_DIR + fileStorageName + PROP_TOOL_FILE_PATH;
    }

    public static String getMaterialVideoFilePath(String materialVideoKey) {
        String fileStorageName = StringUtils.toMD5(materialVideoKey);
        return VIDEO_STORAGE_DIR + fileStorageName + MATERIAL_VIDEO_FILE_PATH;
    }

    public static String getMusicMaterialFilePath(String musicMaterialKey) {
        String fileStorageName = StringUtils.toMD5(musicMaterialKey);
        return MUSIC_STORAGE_CACHE_DIR + "/" + fileStorageName + MATERIAL_MUSIC_FILE_PATH;
    }

    /**
     * Everything from the last dot is replaced, so "/v/clip.mov" becomes "/v/clip_BAK.mp4". A path
     * with no dot makes substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    public static String getVideoFileBakPath(String videoFilePath) {
        String videoFileName = videoFilePath.substring(0, videoFilePath.lastIndexOf("."));
        return videoFileName + MATERIAL_VIDEO_FILE_PATH_BAK;
    }

    public static String getMaterialStickerFilePath(String materialStickerKey) {
        // The key's own extension is kept, including the dot, so "s/a.png" gives ".png". A key
        // with no dot makes lastIndexOf return -1, and substring throws.
        String fileExtension = materialStickerKey.substring(materialStickerKey.lastIndexOf("."), materialStickerKey.length());
        String fileStorageName = StringUtils.toMD5(materialStickerKey);
        return VIDEO_STORAGE_DIR + fileStorageName + fileExtension;
    }

    public static String getVideoCropBakPath(String videoFilePath) {
        // Takes the name between the last slash and the last dot, so "/x/clip.mp4" becomes
        // VIDEO_TRIME_DIR + "clip_" + millis + "_BAK.mp4". With no slash, -1 + 1 starts the name
        // at index 0.
        String videoFileName = videoFilePath.substring(videoFilePath.lastIndexOf("/") + 1,
                videoFilePath.lastIndexOf("."));
        return VIDEO_TRIME_DIR + videoFileName + "_" + System.currentTimeMillis() + MATERIAL_VIDEO_FILE_PATH_BAK;
    }

    public static String getMusicCropBakPath(String musicPath) {
        String musicFileName = musicPath.substring(musicPath.lastIndexOf("/") + 1,
                musicPath.lastIndexOf("."));
        // Uses the same naming as getVideoCropBakPath with an ".aac" suffix. Two calls in the same
        // millisecond for one name return the same path.
        return VIDEO_TRIME_DIR + musicFileName + "_" + System.currentTimeMillis() + CROP_MUSIC_FILE_PATH;
    }

    public static String getNewRecordVideoConcatPath() {
        // A clock value of 12345 gives VIDEO_STORAGE_DIR + "12345_record.mp4".
        return VIDEO_STORAGE_DIR + System.currentTimeMillis() + RECORD_VIDEO_TAG;
    }

}
