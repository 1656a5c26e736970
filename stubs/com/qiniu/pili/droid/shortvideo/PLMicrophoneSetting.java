// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLMicrophoneSetting
// (kept only: the stand-in records no sound).
package com.qiniu.pili.droid.shortvideo;

/**
 * Each setter stores its value and returns this for chaining; no getter reads any of them back, so
 * none of these options changes what this stub does.
 */
public class PLMicrophoneSetting {

    private int mAudioSource;
    private int mSampleRate;
    private int mChannelConfig;
    private int mAudioFormat;
    private boolean mPtsOptimizeEnabled;
    private boolean mBluetoothSCOEnabled;
    private boolean mNSEnabled;
    private boolean mAECEnabled;

    public PLMicrophoneSetting setAudioSource(int audioSource) {
        mAudioSource = audioSource;
        return this;
    }

    public PLMicrophoneSetting setSampleRate(int sampleRate) {
        mSampleRate = sampleRate;
        return this;
    }

    public PLMicrophoneSetting setChannelConfig(int channelConfig) {
        mChannelConfig = channelConfig;
        return this;
    }

    public PLMicrophoneSetting setAudioFormat(int audioFormat) {
        mAudioFormat = audioFormat;
        return this;
    }

    public PLMicrophoneSetting setPtsOptimizeEnabled(boolean enabled) {
        mPtsOptimizeEnabled = enabled;
        return this;
    }

    public PLMicrophoneSetting setBluetoothSCOEnabled(boolean enabled) {
        mBluetoothSCOEnabled = enabled;
        return this;
    }

    public PLMicrophoneSetting setNSEnabled(boolean enabled) {
        mNSEnabled = enabled;
        return this;
    }

    public PLMicrophoneSetting setAECEnabled(boolean enabled) {
        mAECEnabled = enabled;
        return this;
    }
}
