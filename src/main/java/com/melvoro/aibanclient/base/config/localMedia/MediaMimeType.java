/*
 * Gives out the integer codes for image and video media through static accessors, so callers
 * compare against ofImage() and ofVideo() rather than raw numbers.
 */
package com.melvoro.aibanclient.base.config.localMedia;

/**
 * 本地媒体的类型
 */
public class MediaMimeType {

    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }
}
