/*
 * Immutable event carrying one flag for the local video picker page exiting.
 */
package com.melvoro.aibanclient.data.model.event;

/**
 * 本地视频选择页退出
 */
public class LocalVideoFragmentExitEvent {

    private boolean exit;

    public LocalVideoFragmentExitEvent(boolean exit) {
        this.exit = exit;
    }

    public boolean isExit() {
        return exit;
    }
}
