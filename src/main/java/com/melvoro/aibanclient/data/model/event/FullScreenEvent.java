/*
 * Carries one full-screen on/off flag; the constructor overwrites the field's false initializer.
 */
package com.melvoro.aibanclient.data.model.event;

public class FullScreenEvent {

    /* 是否开启全屏 */
    public boolean enableFullScreen = false;

    public FullScreenEvent(boolean enableFullScreen) {
        this.enableFullScreen = enableFullScreen;
    }
}
