/*
 * Holds one screen mode value that starts at 1; every other value, not just 2 and 3, counts as
 * full screen.
 */
package com.melvoro.aibanclient.data.model.video;

/**
 * 视频播放的屏幕状态: 1 普通, 2 全屏竖屏, 3 全屏横屏
 */
public class ScreenStatus {

    private int screenStatus = 1;

    public int getScreenStatus() {
        return screenStatus;
    }

    public void setScreenStatus(int screenStatus) {
        this.screenStatus = screenStatus;
    }

    public boolean isFullScreenStatus() {
        return screenStatus != 1;
    }
}
