/*
 * Converts dp to pixels and reads the screen size from the application's display metrics, and
 * builds device values for request headers: a device code created once and kept in shared
 * preferences, the OS release, the maker and model, and a fixed channel.
 */
package com.melvoro.aibanclient.utils.common;

import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.base.constants.HttpConstants;
import com.melvoro.aibanclient.base.constants.SPKeyConstants;
import com.melvoro.aibanclient.data.model.sp.SPHelper;

import java.util.UUID;

/**
 * 屏幕尺寸换算与请求头中的设备信息(请求头只能是ASCII字符)
 */
public class DeviceUtils {

    private static DisplayMetrics getDisplayMetrics() {
        return MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getDisplayMetrics();
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 gives 28.
        return (int) (dpValue * getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * 设备标识: 首次生成后保存在本地
     */
    public static String getDeviceCode() {
        String deviceCode = SPHelper.getInstance().getString(SPKeyConstants.DEVICE_CODE, "");
        // An empty stored value means no code exists yet; the new 32-character UUID without dashes
        // is saved so later calls return the same string.
        if (TextUtils.isEmpty(deviceCode)) {
            deviceCode = UUID.randomUUID().toString().replace("-", "");
            SPHelper.getInstance().putString(SPKeyConstants.DEVICE_CODE, deviceCode);
        }
        return deviceCode;
    }

    /**
     * 系统版本, 如 "9"
     */
    public static String getMobileVersion() {
        return toHeaderValue(Build.VERSION.RELEASE);
    }

    /**
     * 厂商与机型
     */
    public static String getDeviceInfo() {
        return toHeaderValue(Build.MANUFACTURER + " " + Build.MODEL);
    }

    public static String getChannel() {
        return HttpConstants.DEFAULT_CHANNEL;
    }

    /**
     * Each char outside printable ASCII, from space to '~', becomes '?', so "Café" turns into
     * "Caf?" and the header stays valid; null becomes an empty string.
     */
    private static String toHeaderValue(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : value.toCharArray()) {
            builder.append(c >= ' ' && c < 127 ? c : '?');
        }
        return builder.toString();
    }
}
