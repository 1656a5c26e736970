/*
 * Builds the storage keys and full URLs for uploaded media. Keys take the form user/timestamp plus
 * extension. URLs prefix a key with the matching domain from QiNiuUtils, and that domain depends
 * on the environment and area. It also derives names for transcoded outputs by inserting BACK_TAG
 * before a new extension.
 */
package com.melvoro.aibanclient.utils.push;

public class PushFileUtils {

    public static final String TYPE_IMG_JPG = ".jpg";
    public static final String TYPE_IMG_PNG = ".png";
    public static final String TYPE_AUDIO_AAC = ".aac";
    public static final String TYPE_AUDIO_MP3 = ".mp3";
    public static final String TYPE_VIDEO_MP4 = ".mp4";

    public static final String BACK_TAG = "_MELVORO_BACK_";

    public static final String PATH_VIDEO_COVER = "Images";

    /**
     * For example, "bob" at 1700 gives "bob/1700.mp4".
     */
    public static String createUserRemoteVideoKey(final String userName, final long timeStamp) {
        return userName + "/" + timeStamp + TYPE_VIDEO_MP4;
    }

    public static String createUserRemoteImgKey(final String userName, final long timeStamp) {
        return userName + "/" + timeStamp + TYPE_IMG_JPG;
    }

    public static String createUserRemoteVideoMaterialKey(final String userName, final long timeStamp) {
        return userName + "/" + timeStamp + TYPE_VIDEO_MP4;
    }

    /**
     * For example, "bob" at 1700 gives "bob/Images/1700.png".
     */
    public static String createUserRemoteVideoMaterialCoverKey(final String userName, final long timeStamp) {
        return userName + "/" + PATH_VIDEO_COVER + "/" + timeStamp + TYPE_IMG_PNG;
    }

    /**
     * The type must include its dot, as TYPE_AUDIO_AAC does, because nothing is added between the
     * timestamp and the type.
     */
    public static String createUserRemoteAudioMaterialKey(final String userName, final long timeStamp, final String type) {
        return userName + "/" + timeStamp + type;
    }

    /**
     * The video domain already ends with "/", so the key is appended directly.
     */
    public static String createVideoDomainPath(final String areaTag, final String videoKey) {
        return QiNiuUtils.getDomainVideoPath(areaTag) + videoKey;
    }

    public static String createVideoMaskDomainPath(final String areaTag, final String maskNameKey) {
        return QiNiuUtils.getDomainVideoMaskPath(areaTag) + maskNameKey;
    }

    /**
     * The material domain has no trailing slash, so one is added here.
     */
    public static String createVideoMaterialDomainPath(final String videoMaterialNameKey) {
        return QiNiuUtils.getDomainVideoMaterialPath() + "/" + videoMaterialNameKey;
    }

    public static String createVideoMaterialCoverDomainPath(final String videoMaterialCoverKey) {
        return QiNiuUtils.getDomainVideoMaterialPath() + "/" + videoMaterialCoverKey;
    }

    public static String createAudioMaterialDomainPath(final String audioMaterialNameKey) {
        return QiNiuUtils.getDomainAudioMaterialPath() + "/" + audioMaterialNameKey;
    }

    /**
     * This removes every ".mp4", not only the ending, for example "a/1.mp4" gives
     * "a/1_MELVORO_BACK_.mp4".
     */
    public static String getTransCodeVideoPath(final String origin) {
        return origin.replace(TYPE_VIDEO_MP4, "") + BACK_TAG + TYPE_VIDEO_MP4;
    }

    /**
     * 获取不带扩展名的文件名
     */
    public static String getFileNameNoEx(final String filename) {
        // A null or empty name is returned unchanged, and so is a name with no dot.
        if ((filename != null) && (filename.length() > 0)) {
            // The last dot is searched across the whole string, path included. So "v1.2/clip"
            // gives "v1".
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * For example "a/1.mp3" gives "a/1_MELVORO_BACK_.aac". A null origin gives
     * "null_MELVORO_BACK_.aac".
     */
    public static String getTransCodeAudioAACPath(final String origin) {
        return getFileNameNoEx(origin) + BACK_TAG + TYPE_AUDIO_AAC;
    }

    /**
     * For example, "a/1.aac" gives "a/1_MELVORO_BACK_.mp3".
     */
    public static String getTransCodeAudioMP3Path(final String origin) {
        return getFileNameNoEx(origin) + BACK_TAG + TYPE_AUDIO_MP3;
    }
}
