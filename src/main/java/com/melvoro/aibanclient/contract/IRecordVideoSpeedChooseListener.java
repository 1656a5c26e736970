package com.melvoro.aibanclient.contract;

/**
 * 播放速度调节接口
 */
public interface IRecordVideoSpeedChooseListener {
    /**
     * @param speed 视频播放速度
     */
    void recordVideoSpeedChooseCallBack(double speed);
}
