// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLVideoFilterListener.
package com.qiniu.pili.droid.shortvideo;

/**
 * The preview surface's life, and each camera frame as a texture to filter (the stand-in has no
 * camera frames, so onDrawFrame is not called).
 */
public interface PLVideoFilterListener {

    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroy();

    int onDrawFrame(int texId, int texWidth, int texHeight, long timestampNs, float[] transformMatrix);
}
