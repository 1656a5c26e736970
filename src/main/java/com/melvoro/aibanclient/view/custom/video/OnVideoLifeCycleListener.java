package com.melvoro.aibanclient.view.custom.video;

/**
 * @Description  视频生命周期
 */
public interface OnVideoLifeCycleListener {

    /**
    * @description 激活view
    */
    void activateNewCurrentItem(int activateType);

    /**
     * @description 废弃view
     */
    void deactivateCurrentItem(int deactivateType);
}
