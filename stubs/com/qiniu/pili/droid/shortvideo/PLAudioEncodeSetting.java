// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLAudioEncodeSetting
// (kept only: the stand-in encodes no sound).
package com.qiniu.pili.droid.shortvideo;

public class PLAudioEncodeSetting {

    private boolean mHWCodecEnabled;
    private int mSampleRate;
    private int mChannels;
    private int mBitrate;

    public PLAudioEncodeSetting setHWCodecEnabled(boolean enabled) {
        mHWCodecEnabled = enabled;
        return this;
    }

    public PLAudioEncodeSetting setSampleRate(int sampleRate) {
        mSampleRate = sampleRate;
        return this;
    }

    public PLAudioEncodeSetting setChannels(int channels) {
        mChannels = channels;
        return this;
    }

    public PLAudioEncodeSetting setBitrate(int bitrate) {
        mBitrate = bitrate;
        return this;
    }
}
