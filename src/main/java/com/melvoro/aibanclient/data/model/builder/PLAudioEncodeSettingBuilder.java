/*
 * Builds a PLAudioEncodeSetting by chaining setters that forward directly to one setting object
 * made with the builder. The private constructor leaves create() as the only way in. build() hands
 * back that same object rather than a copy, so setters called after build still change what was
 * returned.
 */
package com.melvoro.aibanclient.data.model.builder;

import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;

public class PLAudioEncodeSettingBuilder {
    private PLAudioEncodeSettingBuilder() {

    }

    private PLAudioEncodeSetting mPLAudioEncodeSetting;

    {
        // This instance initializer runs on construction, so the setting exists before any setter
        // is called.
        mPLAudioEncodeSetting = new PLAudioEncodeSetting();
    }

    /**
     * 设置是否开启音频硬编
     */
    public PLAudioEncodeSettingBuilder setHWCodecEnabled(boolean enabled) {
        mPLAudioEncodeSetting.setHWCodecEnabled(enabled);
        return this;
    }

    /**
     * 设置音频编码采样率
     */
    public PLAudioEncodeSettingBuilder setSampleRate(int sampleRate) {
        mPLAudioEncodeSetting.setSampleRate(sampleRate);
        return this;
    }

    /**
     * 设置音频编码声道数
     */
    public PLAudioEncodeSettingBuilder setChannels(int channels) {
        mPLAudioEncodeSetting.setChannels(channels);
        return this;
    }

    /**
     * 设置音频编码码率
     */
    public PLAudioEncodeSettingBuilder setBitrate(int bitrate) {
        mPLAudioEncodeSetting.setBitrate(bitrate);
        return this;
    }

    public static PLAudioEncodeSettingBuilder create() {
        return new PLAudioEncodeSettingBuilder();
    }

    public PLAudioEncodeSetting build() {
        return mPLAudioEncodeSetting;
    }

}
