package com.melvoro.aibanclient.contract;

/**
 * @Description: 上传视频播放次数
 */
public interface UploadPlayCountContract {

    /**
     * Only a Presenter is declared, so no view receives the upload result. once is an int flag,
     * not a boolean.
     */
    interface Presenter {
        /**
         * 上传视频播放次数
         *
         * @param id       视频id
         * @param playTime 播放时间
         * @param once     是否单次
         */
        void uploadVideoPlayCountWithTime(String id, long playTime, int once);
    }
}
