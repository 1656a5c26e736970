/*
 * Two callbacks fired when the video switches from portrait to landscape and back.
 */
package com.melvoro.aibanclient.view.custom.video;

public interface OnVideoDirectionChangeListener {

    /**
    * @description 切换为横向监听
    */
    void onPortraitToLandscape();
    /**
     * @description 切换为竖向监听
     */
    void onLandscapeToPortrait();

}
