/*
 * Pairs message codes for the short-video recording screen with delays in milliseconds, each delay
 * declared right after its code.
 */
package com.melvoro.aibanclient.base.constants;

public interface HandlerMessageConstants {

    interface ShortVideoRecord {

        /**
         * Every code is an offset of 1 to 6 from this base, so changing the base shifts all six
         * together.
         */
        int MSG_WHAT_BASE = 0x00;

        //隐藏提示
        int MSG_WHAT_HIDE_SIMPLE_REMINDER_HINT = MSG_WHAT_BASE + 1;
        int MSG_WHAT_HIDE_SIMPLE_REMINDER_DELAY_TIME = 3 * 1000;

        //视频延时拍摄提示
        int MSG_WHAT_RECORD_DELAY_TIME_HINT = MSG_WHAT_BASE + 2;
        int MSG_WHAT_RECORD_DELAY_PER_TIME = 1000;

        //滤镜名称提示
        int MSG_WHAT_FILTER_NAME_HINT = MSG_WHAT_BASE + 3;
        int MSG_WHAT_FILTER_NAME_HINT_DELAY_TIME = 2 * 1000;

        //编辑界面点击开始录制
        int MSG_WHAT_CLICK_TO_START_RECORD_VIDEO = MSG_WHAT_BASE + 4;
        int MSG_WHAT_CLICK_TO_START_RECORD_VIDEO_DELAY_TIME = 3 * 1000;

        int MSG_WHAT_NEED_PREVIEW_VIDEO = MSG_WHAT_BASE + 5;
        int MSG_WHAT_NEED_PREVIEW_VIDEO_DELAY_TIME = 0;

        //消失合成进度条
        int MSG_WHAT_DISMISS_CONCAT_PROGRESS = MSG_WHAT_BASE + 6;
        /**
         * 10 * 1000 is 10,000 ms, the longest of the delays here.
         */
        int MSG_WHAT_DISMISS_CONCAT_PROGRESS_DELAY_TIME = 10 * 1000;

    }

}
