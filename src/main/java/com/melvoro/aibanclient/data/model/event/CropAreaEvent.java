/*
 * Immutable event carrying a new video crop range as start and end times in milliseconds, set once
 * in the constructor and read back through getters.
 */
package com.melvoro.aibanclient.data.model.event;

/**
 * 视频裁剪区域改变(毫秒)
 */
public class CropAreaEvent {

    private long startTime;

    private long endTime;

    public CropAreaEvent(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
