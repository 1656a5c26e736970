// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLVideoEditSetting.
package com.qiniu.pili.droid.shortvideo;

/**
 * The video to edit and where the edited one goes.
 */
public class PLVideoEditSetting {

    private String mSourceFilepath;
    private String mDestFilepath;

    public PLVideoEditSetting setSourceFilepath(String filepath) {
        mSourceFilepath = filepath;
        return this;
    }

    public PLVideoEditSetting setDestFilepath(String filepath) {
        mDestFilepath = filepath;
        return this;
    }

    String getSourceFilepath() {
        return mSourceFilepath;
    }

    String getDestFilepath() {
        return mDestFilepath;
    }
}
