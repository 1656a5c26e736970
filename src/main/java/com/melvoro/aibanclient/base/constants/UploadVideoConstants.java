/*
 * Works out upload and recording duration limits in milliseconds from the logged-in user's allowed
 * minutes, with a one-minute default. The limit is recomputed from SPHelper's user info on every
 * call, so it follows the current user.
 */
package com.melvoro.aibanclient.base.constants;

import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;

/**
 *  视频上传
 */
public class UploadVideoConstants {

    /**
     * 普通用户
     */
    public static final int MAX_VIDEO_MINUTE_NORMAL = 1;
    /**
     * 最大支持上传的视频时长(单位毫秒)
     */
    public static long getMaxUploadVideoDuration(){
        return getMaxUploadVideoDuration(true);
    }

    /**
     * 最大支持上传的视频时长，默认1分钟(单位毫秒)
     */
    public static long getMaxUploadVideoDuration(boolean addMillisecond){
        // The optional 999 ms pad raises the limit just under a full extra second: an allowance of
        // 2 minutes gives 120999 instead of 120000.
        long millisecond = 0;
        if (addMillisecond) {
            millisecond = 999;
        }

        LoginUserBean.UserBean userInfo = SPHelper.getInstance().getUserInfo();
        // A null user or an allowance below 1, such as 0, falls through to the one-minute default.
        if (null!= userInfo && userInfo.getAllowDuration() >= MAX_VIDEO_MINUTE_NORMAL){
            // The 60000L literal forces long arithmetic, so a large minute count cannot overflow
            // int.
            return millisecond + (userInfo.getAllowDuration() * 60000L);
        }

        return millisecond + (MAX_VIDEO_MINUTE_NORMAL * 60000);
    }

    /**
     * 获取支持最大录制视频的分钟数
     */
    public static int getMaxUploadVideoDurationInMinute() {
        // Integer division drops the pad: 120999 / 1000 = 120, then 120 / 60 = 2.
        return (int) (getMaxUploadVideoDuration() / 1000) / 60;
    }

    /**
     * 最短的视频3秒（毫秒，单位）
     */
    public static final long MIN_VIDEO_DURATION = 3000;
    public static final long MIN_VIDEO_DURATION_MINUTE = 3;

    /**
     * 默认最多上传5个视频
     */
    public static final long DEFAULT_MAX_SELECTED_VIDEO_COUNT = 5;

}
