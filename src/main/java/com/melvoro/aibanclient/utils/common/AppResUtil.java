/*
 * Reads strings, colours and drawables by resource id through the application context held in a
 * static field of MelvoRoClientApplication, so callers need no Context of their own; each call
 * depends on that field being set before it runs.
 */
package com.melvoro.aibanclient.utils.common;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;

/**
 * 从应用资源取文字, 颜色与图片
 */
public class AppResUtil {

    public static String getResString(int resId) {
        return MelvoRoClientApplication.mMelvoRoClientApplicationContext.getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(MelvoRoClientApplication.mMelvoRoClientApplicationContext, resId);
    }

    public static Drawable getResDrawable(int resId) {
        return ContextCompat.getDrawable(MelvoRoClientApplication.mMelvoRoClientApplicationContext, resId);
    }
}
