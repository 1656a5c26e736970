/*
 * Holds media selection criteria in one shared, eagerly built instance whose public fields callers
 * read and write directly; it starts as video, without gifs and with both duration bounds at 0.
 */
package com.melvoro.aibanclient.base.config.localMedia;

/**
 * 选择本地媒体的条件
 */
public class MediaSelectionConfig {

    private static final MediaSelectionConfig INSTANCE = new MediaSelectionConfig();

    //媒体类型, 见 MediaMimeType
    public int mimeType = MediaMimeType.ofVideo();

    //是否包含gif图片
    public boolean isGif;

    //视频时长的上限与下限(秒), 0 为不限
    public int videoMaxSecond;
    public int videoMinSecond;

    public static MediaSelectionConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The private constructor keeps INSTANCE the only object, so a setting made in one place is
     * seen everywhere else.
     */
    private MediaSelectionConfig() {
    }
}
