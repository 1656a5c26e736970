// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLComposeItem, one picture of
// a composed video.
package com.qiniu.pili.droid.shortvideo;

public class PLComposeItem {

    private final String mFilepath;
    private long mDurationMs = 3000;
    private long mTransitionTimeMs;

    public PLComposeItem(String filepath) {
        mFilepath = filepath;
    }

    public PLComposeItem setDurationMs(long durationMs) {
        mDurationMs = durationMs;
        return this;
    }

    /**
     * Kept only: the stand-in cuts from picture to picture.
     */
    public PLComposeItem setTransitionTimeMs(long transitionTimeMs) {
        mTransitionTimeMs = transitionTimeMs;
        return this;
    }

    String getFilepath() {
        return mFilepath;
    }

    long getDurationMs() {
        return mDurationMs;
    }
}
