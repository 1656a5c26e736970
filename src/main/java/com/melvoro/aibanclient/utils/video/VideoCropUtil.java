/*
 * Holds video constants: shooting limits of 3 to 60 seconds given in milliseconds, a 60-second
 * cap, and a count of 10 frames.
 */
package com.melvoro.aibanclient.utils.video;

public class VideoCropUtil {

    //拍摄的最小时长
    public static final long MIN_SHOOT_DURATION = 3000L;
    //拍摄最大时长
    public static final long MAX_SHOOT_DURATION = 60000L;
    //视频最大时长 秒
    public static final int VIDEO_MAX_TIME = 60;
    //自定义空间帧的张数
    public static final int MAX_COUNT_RANGE = 10;

}
