package com.melvoro.aibanclient.utils.common;

import android.util.Log;

/**
 * Overloads with a tag print only when isDebug is true, and it is false until set. The
 * one-argument e and w always print under "melvoro".
 */
public class LogUtil {

    private static final String TAG = "melvoro";

    // 调试模式
    public static boolean isDebug;

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, msg);
        }
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }
}
