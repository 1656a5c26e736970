/*
 * Timing for the rotating note animation: 4 notes share one 6000 ms turn, so the interval between
 * notes is 1500 ms.
 */
package com.melvoro.aibanclient.base.constants;

public interface VideoConstants {
    // 视频播放时桌面旋转的音符数量
    int ROTATE_NOTE_COUNT = 4;
    // 一圈用时
    int ROTATE_NOTE_ANIMATOR_DURATION = 6 * 1000;
    // 控制单个音符旋转的间隔
    int ROTATE_NOTE_DELAY_TIME = ROTATE_NOTE_ANIMATOR_DURATION / ROTATE_NOTE_COUNT;
}
