/*
 * Supplies a PLFaceBeautySetting fixed at 1.0, 0.5 and 0.5. With no setters, every builder yields
 * those values, and build returns the same object on each call.
 */
package com.melvoro.aibanclient.data.model.builder;

import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;

public class PLFaceBeautySettingBuilder {
    private PLFaceBeautySettingBuilder() {

    }

    private PLFaceBeautySetting faceBeautySetting;

    {
        faceBeautySetting = new PLFaceBeautySetting(1.0f, 0.5f, 0.5f);
    }

    public static PLFaceBeautySettingBuilder create() {
        return new PLFaceBeautySettingBuilder();
    }

    public PLFaceBeautySetting build() {
        return faceBeautySetting;
    }

}
