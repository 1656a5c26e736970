// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLFaceBeautySetting
// (kept only: there is no renderer to apply it).
package com.qiniu.pili.droid.shortvideo;

public class PLFaceBeautySetting {

    private final float mBeautyLevel;
    private final float mWhiten;
    private final float mRedden;

    public PLFaceBeautySetting(float beautyLevel, float whiten, float redden) {
        mBeautyLevel = beautyLevel;
        mWhiten = whiten;
        mRedden = redden;
    }
}
