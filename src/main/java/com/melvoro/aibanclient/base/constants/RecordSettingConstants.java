/*
 * Lookup tables for recording options, picked by index: speed factors, video bitrates and audio
 * channel counts. For example, bitrate index 2 gives 1,000,000 bps. Also supplies the default
 * record length, taken from the upload limit.
 */
package com.melvoro.aibanclient.base.constants;

/**
 * 录制参数
 */
public class RecordSettingConstants {

    /**
     * 录制速度: 极慢, 慢, 标准, 快, 极快
     */
    public static final double[] RECORD_SPEED_ARRAY = {0.5, 0.75, 1.0, 1.5, 2.0};

    /**
     * 视频编码码率(bps), 由低到高
     */
    public static final int[] ENCODING_BITRATE_LEVEL_ARRAY = {
            500 * 1000,
            800 * 1000,
            1000 * 1000,
            1200 * 1000,
            1600 * 1000,
            2000 * 1000,
            2500 * 1000,
            4000 * 1000,
            8000 * 1000
    };

    /**
     * 音频声道数: 单声道, 立体声
     */
    public static final int[] AUDIO_CHANNEL_NUM_ARRAY = {1, 2};

    /**
     * 默认的最长录制时长(毫秒): 当前用户允许上传的视频时长
     */
    public static long getDefaultMaxRecordDuration() {
        // Asks UploadVideoConstants on each call, so the value follows whatever limit it reports
        // at that moment rather than one fixed at class load.
        return UploadVideoConstants.getMaxUploadVideoDuration(false);
    }
}
