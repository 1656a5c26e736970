/*
 * Two callbacks that allow or forbid switching the video between portrait and landscape.
 */
package com.melvoro.aibanclient.view.custom.video;

public interface OnFullScreenListener {

    /**
    * @description 设置可以横竖横向切换
    */
    void OnFullScreenEnable();

    /**
    * @description 设置不可以横竖横向切换
    */
    void OnFullScreenUnable();
}
