/*
 * Two system helpers: one checks whether this app's activity heads the foremost running task, the
 * other opens the location source settings screen so that a fragment gets the result under a fixed
 * request code.
 */
package com.melvoro.aibanclient.utils.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import java.util.List;

/**
 * 应用状态与系统设置页
 */
public class AppUtils {

    /**
     * 打开系统定位服务设置页的请求码, 与 LocationFragment.REQUEST_CODE_OPEN_LOCATION_SERVICE 相同
     */
    private static final int REQUEST_CODE_OPEN_LOCATION_SERVICE = 101;

    /**
     * @return 本应用是否在前台(任务栈顶为本应用的页面)
     */
    public static boolean isTopActivity(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the service the check cannot be made, so the app is reported as not in front.
        if (activityManager == null) {
            return false;
        }
        // Only the single most recent task is asked for; the app counts as in front when that
        // task's top activity belongs to this package.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && context.getPackageName().equals(tasks.get(0).topActivity.getPackageName());
    }

    /**
     * 打开系统定位服务设置, 结果回到 fragment 的 onActivityResult
     */
    public static void openMobilePhoneLocationServiceSetting(Fragment fragment) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        fragment.startActivityForResult(intent, REQUEST_CODE_OPEN_LOCATION_SERVICE);
    }
}
