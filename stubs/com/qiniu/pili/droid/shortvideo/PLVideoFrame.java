// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLVideoFrame, one picture of
// a video.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

public class PLVideoFrame {

    private final Bitmap mBitmap;

    PLVideoFrame(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap toBitmap() {
        return mBitmap;
    }

    /**
     * 0: the platform gives frames already upright.
     */
    public int getRotation() {
        return 0;
    }

    public int getWidth() {
        return mBitmap.getWidth();
    }
}
