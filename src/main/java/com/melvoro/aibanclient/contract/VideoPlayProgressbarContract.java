/*
 * Gives a presenter the Android views for the loading indicator and the playback progress bar,
 * plus the hosting Activity. In return the presenter supplies an OnVideoPlayStatusListener that
 * playback status can be reported to.
 */
package com.melvoro.aibanclient.contract;

import android.app.Activity;

import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.view.custom.video.OnVideoPlayStatusListener;

public interface VideoPlayProgressbarContract {

    /**
     * Its getters use the full android.view.View name because this nested interface is itself
     * called View.
     */
    interface View {
        /**
         * 获取视频loading View
         * @return
         */
        android.view.View getVideoLoadingProgressbar();

        /**
         * 获取ActivityView
         * @return
         */
        Activity getViewActivity();

        /**
         * 获取视频进度条
         * @return
         */
        android.view.View getVideoPlayProgressbar() ;

    }

    interface Presenter extends BasePresenter{

        /**
         * 获取视频播放状态
         * @return
         */
        OnVideoPlayStatusListener getOnVideoPlayStatusListener();
    }
}
