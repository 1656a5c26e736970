/*
 * Builds a PLMicrophoneSetting for audio capture. create makes a builder whose initializer
 * allocates one setting; each setter forwards its argument unchanged and returns the builder for
 * chaining, and build returns that same setting. Nothing is validated here, so source, rate,
 * channel and format numbers reach the setting exactly as given, and anything left unset keeps the
 * setting's own default. Because build does not copy, callers holding results from one builder
 * share and change a single setting.
 */
package com.melvoro.aibanclient.data.model.builder;

import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;

public class PLMicrophoneSettingBuilder {
    private PLMicrophoneSettingBuilder() {

    }

    private PLMicrophoneSetting mPLMicrophoneSetting;

    {
        mPLMicrophoneSetting = new PLMicrophoneSetting();
    }

    /**
     * 设置音频源
     */
    public PLMicrophoneSettingBuilder setAudioSource(int audioSource) {
        mPLMicrophoneSetting.setAudioSource(audioSource);
        return this;
    }

    /**
     * 设置采样率
     * 即采样次数
     */
    public PLMicrophoneSettingBuilder setSampleRate(int sampleRate) {
        mPLMicrophoneSetting.setSampleRate(sampleRate);
        return this;
    }

    /**
     * 设置声道配置
     */
    public PLMicrophoneSettingBuilder setChannelConfig(int channel) {
        mPLMicrophoneSetting.setChannelConfig(channel);
        return this;
    }

    /**
     * 设置音频格式,大都采用PCM,脉冲编码调制
     */
    public PLMicrophoneSettingBuilder setAudioFormat(int audioFormat) {
        mPLMicrophoneSetting.setAudioFormat(audioFormat);
        return this;
    }

    /**
     * 设置是否开启音频时间戳同步优化
     */
    public PLMicrophoneSettingBuilder setPtsOptimizeEnabled(boolean enabled) {
        mPLMicrophoneSetting.setPtsOptimizeEnabled(enabled);
        return this;
    }

    /**
     * 设置是否开启蓝牙SCO(Synchronous Connection Oriented简称SCO)
     */
    public PLMicrophoneSettingBuilder setBluetoothSCOEnabled(boolean enabled) {
        mPLMicrophoneSetting.setBluetoothSCOEnabled(enabled);
        return this;
    }

    /**
     * 开启或者禁用噪声抑制
     */
    public PLMicrophoneSettingBuilder setNSEnabled(boolean enabled) {
        mPLMicrophoneSetting.setNSEnabled(enabled);
        return this;
    }

    /**
     * 设置是否开启回音消除
     */
    public PLMicrophoneSettingBuilder setAECEnabled(boolean enabled) {
        mPLMicrophoneSetting.setAECEnabled(enabled);
        return this;
    }

    /**
     * 构造一个实例
     */
    public static PLMicrophoneSettingBuilder create() {
        // Each call makes a fresh builder holding a fresh setting.
        return new PLMicrophoneSettingBuilder();
    }

    /**
     * 返回需要的实例
     */
    public PLMicrophoneSetting build() {
        return mPLMicrophoneSetting;
    }

}
