/*
 * Carries one visibility flag, public and set by the constructor.
 */
package com.melvoro.aibanclient.data.model.event;

public class VideoEditPopVisibleEvent {

    /**
     * 是否可见
     */
    public boolean mIsVisible;

    public VideoEditPopVisibleEvent(boolean isVisible) {
        this.mIsVisible = isVisible;
    }
}
