package com.melvoro.aibanclient.view.custom.video;

/**
 * Queries playback state and starts or pauses it at the user's request.
 */
public interface PlayStateListener {

    /**
    * @description 获取播放状态
    */
    PLShortVideoEditorStatus getPlayState();

    /**
    * @description 手动暂停
    */
    void manualPause();

    /**
     * @description 手动开始
     */
    void manualStart();

}
