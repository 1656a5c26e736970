/*
 * Play-status callback plus a reset hook. status is one of the four int codes below, with
 * constants for a no-video uuid and zero duration.
 */
package com.melvoro.aibanclient.view.custom.video;

public interface OnVideoPlayStatusListener {

    int LOADING_VIDEO_START = 1;
    int LOADING_VIDEO_END = 2;
    int START_PLAY_VIDEO = 3;
    int PAUSE_PLAY_VIDEO = 4;

    String NONE_VIDEO_UUID = "NONE_VIDEO_UUID";
    long NONE_DURATION = 0L;

    /**
     * @description 视频播放状态回调
     */
    void onVideoPlayStatus(final int status, final long duration, final String videoUuid);

    /**
     * @description 重置播放状态
     */
    void resetVideoPlayAnim();

}
