// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLVideoEncodeSetting.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

/**
 * Size, frame rate and bitrate of the videos the recorder and composer make.
 */
public class PLVideoEncodeSetting {

    /**
     * Preset sizes, portrait width x height.
     */
    public enum VIDEO_ENCODING_SIZE_LEVEL {
        VIDEO_ENCODING_SIZE_LEVEL_720P_3(720, 1280);

        final int width;
        final int height;

        VIDEO_ENCODING_SIZE_LEVEL(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The code names it only as a type.
     */
    public enum BitrateMode {
    }

    /**
     * The code names it only as a type.
     */
    public enum ProfileMode {
    }

    private int mWidth = 720;
    private int mHeight = 1280;
    private int mFps = 25;
    private int mBitrate = 2000 * 1000;
    private int mIFrameInterval = 1;
    private BitrateMode mBitrateMode;
    private ProfileMode mProfileMode;
    private boolean mHWCodecEnabled;
    private int mRotationInMetadata;

    public PLVideoEncodeSetting(Context context) {
    }

    public PLVideoEncodeSetting setPreferredEncodingSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    public PLVideoEncodeSetting setEncodingSizeLevel(VIDEO_ENCODING_SIZE_LEVEL level) {
        mWidth = level.width;
        mHeight = level.height;
        return this;
    }

    public PLVideoEncodeSetting setEncodingFps(int fps) {
        mFps = fps;
        return this;
    }

    public PLVideoEncodeSetting setEncodingBitrate(int bitrate) {
        mBitrate = bitrate;
        return this;
    }

    public PLVideoEncodeSetting setEncodingBitrateMode(BitrateMode bitrateMode) {
        mBitrateMode = bitrateMode;
        return this;
    }

    public PLVideoEncodeSetting setProfileMode(ProfileMode profileMode) {
        mProfileMode = profileMode;
        return this;
    }

    public PLVideoEncodeSetting setIFrameInterval(int seconds) {
        mIFrameInterval = seconds;
        return this;
    }

    public PLVideoEncodeSetting setHWCodecEnabled(boolean enabled) {
        mHWCodecEnabled = enabled;
        return this;
    }

    public PLVideoEncodeSetting setRotationInMetadata(int rotation) {
        mRotationInMetadata = rotation;
        return this;
    }

    int getVideoEncodingWidth() {
        return mWidth;
    }

    int getVideoEncodingHeight() {
        return mHeight;
    }

    int getVideoEncodingFps() {
        return mFps;
    }

    int getEncodingBitrate() {
        return mBitrate;
    }
}
