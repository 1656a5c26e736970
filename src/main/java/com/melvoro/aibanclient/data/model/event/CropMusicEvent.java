/*
 * Carries whether the music crop range was changed, plus the start and end times of the last crop.
 */
package com.melvoro.aibanclient.data.model.event;

public class CropMusicEvent {

    /**
     * 是否主动修改了裁剪范围
     */
    public boolean isModify;

    /**
     * 最后一次裁剪的开始时间
     */
    public long lastCropStartTime;
    /**
     * 最后一次裁剪的结束时间
     */
    public long lastCropEndTime;


    public CropMusicEvent(boolean isModify, long lastCropStartTime, long lastCropEndTime) {
        this.isModify = isModify;
        this.lastCropStartTime = lastCropStartTime;
        this.lastCropEndTime = lastCropEndTime;
    }

    /**
     * Leaves both times at zero, the default for long.
     */
    public CropMusicEvent(boolean isModify) {
        this.isModify = isModify;
    }
}
