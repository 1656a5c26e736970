// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLRecordSetting.
package com.qiniu.pili.droid.shortvideo;

import java.io.File;

/**
 * The longest recording, where the sections are kept and where the joined video goes.
 */
public class PLRecordSetting {

    private long mMaxRecordDuration = 10 * 1000;
    private String mVideoCacheDir;
    private String mVideoFilepath;
    private PLDisplayMode mDisplayMode;

    public PLRecordSetting setMaxRecordDuration(long durationMs) {
        mMaxRecordDuration = durationMs;
        return this;
    }

    public PLRecordSetting setVideoCacheDir(File dir) {
        mVideoCacheDir = dir.getAbsolutePath();
        return this;
    }

    public PLRecordSetting setVideoFilepath(String filepath) {
        mVideoFilepath = filepath;
        return this;
    }

    public PLRecordSetting setDisplayMode(PLDisplayMode displayMode) {
        mDisplayMode = displayMode;
        return this;
    }

    long getMaxRecordDuration() {
        return mMaxRecordDuration;
    }

    String getVideoCacheDir() {
        return mVideoCacheDir;
    }

    String getVideoFilepath() {
        return mVideoFilepath;
    }
}
