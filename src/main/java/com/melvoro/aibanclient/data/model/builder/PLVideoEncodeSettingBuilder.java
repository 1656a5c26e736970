/*
 * Builds a PLVideoEncodeSetting for recording and capture. create(context) constructs the setting
 * with that Context, chained setters forward to it, and build returns the same object. The preset
 * methods run a fixed chain on this builder: landscape asks for 1280 by 720 and portrait uses the
 * 720P_3 size level. Both presets take the bitrate at index 8 of ENCODING_BITRATE_LEVEL_ARRAY, 25
 * fps and hardware encoding, and getCommonVideoEncodeSettingModel picks between them by
 * orientation code.
 */
package com.melvoro.aibanclient.data.model.builder;

import android.content.Context;

import com.melvoro.aibanclient.base.constants.RecordSettingConstants;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;

public class PLVideoEncodeSettingBuilder {

    //竖屏模式
    public static final int PORTRAIT_MODEL = 2;
    //横屏模式
    public static final int LANDSCAPE_MODEL = 1;

    /**
     * Portrait frame size; the landscape preset passes these two values swapped.
     */
    public static final int RECORD_VIDEO_WIDTH = 720;
    public static final int RECORD_VIDEO_HEIGHT = 1280;

    /**
     * This is the constructor create uses, since the setting is built from a Context.
     */
    private PLVideoEncodeSettingBuilder(Context context) {
        videoEncodeSetting = new PLVideoEncodeSetting(context);
    }

    private PLVideoEncodeSettingBuilder() {

    }

    PLVideoEncodeSetting videoEncodeSetting;

    /**
     * 设置首选的编码分辨率.此设置不保证一定生效，请以编码真实分辨率为准
     */
    public PLVideoEncodeSettingBuilder setPreferredEncodingSize(int width, int height) {
        videoEncodeSetting.setPreferredEncodingSize(width, height);
        return this;
    }

    /**
     * 设置编码分辨率等级
     */
    public PLVideoEncodeSettingBuilder setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL level) {
        videoEncodeSetting.setEncodingSizeLevel(level);
        return this;
    }

    /**
     * 设置视频编码分辨率.此设置不保证一定生效，请以编码真实分辨率为准
     */
    public PLVideoEncodeSettingBuilder setEncodingSize(int widthPx, int heightPs) {
        // Forwards to setPreferredEncodingSize, so it behaves exactly like that method, including
        // that the size is only a preference.
        videoEncodeSetting.setPreferredEncodingSize(widthPx, heightPs);
        return this;
    }


    /**
     * 设置视频编码帧率
     */
    public PLVideoEncodeSettingBuilder setEncodingFps(int fps) {
        videoEncodeSetting.setEncodingFps(fps);
        return this;
    }

    /**
     * 设置视频编码码率
     */
    public PLVideoEncodeSettingBuilder setEncodingBitrate(int bps) {
        videoEncodeSetting.setEncodingBitrate(bps);
        return this;
    }

    /**
     * 设置视频的码率模式
     */
    public PLVideoEncodeSettingBuilder setEncodingBitrateMode(PLVideoEncodeSetting.BitrateMode bitrateMode) {
        videoEncodeSetting.setEncodingBitrateMode(bitrateMode);
        return this;
    }

    /**
     * 设置h.264的编码配置
     */
    public PLVideoEncodeSettingBuilder setProfileMode(PLVideoEncodeSetting.ProfileMode profileMode) {
        videoEncodeSetting.setProfileMode(profileMode);
        return this;
    }

    /**
     * 设置关键帧间隔
     */
    public PLVideoEncodeSettingBuilder setIFrameInterval(int intervalSecond) {
        videoEncodeSetting.setIFrameInterval(intervalSecond);
        return this;
    }

    /**
     * 设置是否开启视频硬编
     */
    public PLVideoEncodeSettingBuilder setHWCodecEnabled(boolean enabled) {
        videoEncodeSetting.setHWCodecEnabled(enabled);
        return this;
    }

    /**
     * 视频旋转角度，设置后视频文件中编码数据不会被旋转，但是metadata会保留此信息，可用作预览时分辨旋转角度
     */
    public PLVideoEncodeSettingBuilder setRotationInMetadata(int cameraFacingId) {
        videoEncodeSetting.setRotationInMetadata(cameraFacingId);
        return this;
    }

    /**
     * 工厂构造方法
     */
    public static PLVideoEncodeSettingBuilder create(Context context) {
        return new PLVideoEncodeSettingBuilder(context);
    }

    /**
     * 返回需要的实例
     */
    public PLVideoEncodeSetting build() {
        return videoEncodeSetting;
    }

    /**
     * 获取需要的一套编码器
     */
    public PLVideoEncodeSetting getCommonVideoEncodeSetting() {
        // Defaults to the portrait preset.
        return getCommonVideoEncodeSettingModel(PORTRAIT_MODEL);
    }

    /**
     * 需求 横屏capture需要一套
     */
    public PLVideoEncodeSetting getCommonVideoEncodeSettingLandscapeModel() {
        // The height is passed as the width argument, giving a 1280 by 720 landscape frame.
        return setEncodingSize(RECORD_VIDEO_HEIGHT, RECORD_VIDEO_WIDTH).setEncodingBitrate(RecordSettingConstants.ENCODING_BITRATE_LEVEL_ARRAY[8]).setEncodingFps(25).setHWCodecEnabled(true).build();
    }

    /**
     * 需求 竖屏capture需要一套
     */
    public PLVideoEncodeSetting getCommonVideoEncodeSettingPortraitModel() {
        // Chooses the size by SDK level rather than by exact pixels, unlike the landscape preset.
        return setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_720P_3).setEncodingBitrate(RecordSettingConstants.ENCODING_BITRATE_LEVEL_ARRAY[8]).setEncodingFps(25).setHWCodecEnabled(true).build();
    }

    /**
     * 需求 capture需要一套
     */
    public PLVideoEncodeSetting getCommonVideoEncodeSettingModel(int model) {
        PLVideoEncodeSetting plVideoEncodeSetting;
        // Only LANDSCAPE_MODEL selects landscape; 2, 0 or any other value falls through to
        // portrait. Each preset writes into this builder's single setting, so calling both presets
        // on one builder leaves both sets of calls applied to the one object returned.
        if (LANDSCAPE_MODEL == model) {
            plVideoEncodeSetting = getCommonVideoEncodeSettingLandscapeModel();
        } else {
            plVideoEncodeSetting = getCommonVideoEncodeSettingPortraitModel();
        }
        return plVideoEncodeSetting;
    }
}
