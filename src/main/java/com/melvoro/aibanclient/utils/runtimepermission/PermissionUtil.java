/*
 * Checks and requests Android runtime permissions and reports the outcome through one static
 * listener. requestPermission stores the listener, asks the system only for the permissions that
 * are still denied, and records the request code. The hosting activity must pass its permission
 * result to onRequestPermissionResult, which matches that code, checks every result, and then
 * either calls onPermissionGranted or shows a dialog that offers a settings screen or
 * cancellation. The listener and the request code are static and shared by all callers, so a newer
 * request replaces an older one. checkPermission only checks, using the application context, and
 * never prompts.
 */
package com.melvoro.aibanclient.utils.runtimepermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.utils.common.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * 判断权限集合
     */
    public static boolean checkPermission(String... permissions) {
        // Uses the application-wide context, so no activity is needed; the result is true only
        // when no listed permission is denied, which includes the case of an empty argument list.
        List<String> list = getDeniedPermissions(MelvoRoClientApplication.mMelvoRoClientApplicationContext, permissions);
        if (list.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps the input order and any duplicates, and counts a permission as denied only when
     * checkSelfPermission reports PERMISSION_DENIED.
     */
    private static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context,
                    permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    private final static String TAG = "PermissionUtil";

    /**
     * Holds the listener from the most recent requestPermission call, whichever caller made it.
     */
    private static OnPermissionListener sPermissionListener;

    /**
     * -1 means no system request has been sent yet, and onRequestPermissionResult ignores results
     * until a code is stored; once set, the code keeps its value after a result is handled.
     */
    private static int mRequestCode = -1;

    ///////////////////////////////////////////////////////////////////////////
    // 外部接口
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 权限申请回调接口
     */
    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * 取消权限申请回调接口
     */
    public static void cancelRequestPermission() {
        // With the listener cleared, a later onRequestPermissionResult does nothing, because it
        // checks for null before acting.
        sPermissionListener = null;
    }

    /**
     * 申请权限
     */
    public static void requestPermission(@NonNull Activity activity, @NonNull String[] permissions,
                                         @IntRange(from = 0) int requestCode, OnPermissionListener listener) {
        // Stored before the check so that the already-granted branch below can call it at once.
        sPermissionListener = listener;
        List<String> deniedPermissions = PermissionUtil.getDeniedPermissions(activity, permissions);
        if (deniedPermissions.size() > 0) {
            // The code is stored only when a system request is really made; when everything is
            // already granted, the listener is called synchronously and the code keeps its
            // previous value.
            mRequestCode = requestCode;
            // 如果有未被授予的权限就申请相应权限
            ActivityCompat.requestPermissions(activity, deniedPermissions
                    .toArray(new String[deniedPermissions.size()]), requestCode);
        } else {
            if (null != sPermissionListener) {
                sPermissionListener.onPermissionGranted();
            }
        }
    }

    /**
     * 用户申请权限回调
     */
    public static void onRequestPermissionResult(final Activity activity, int requestCode, @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        LogUtil.d(TAG, "权限申请回调---requestCode = " + requestCode
                + "---申请的权限结果数量为：grantResults.length = " + grantResults.length);
        // Results for other codes are ignored: with 5 stored, a result for request code 7 is
        // dropped.
        if (mRequestCode != -1 && requestCode == mRequestCode) {
            if (null != sPermissionListener) {
                // Any single refusal fails the check, and an empty result array counts as all
                // granted.
                Boolean isAllPermissionsGranted = verifyPermissions(grantResults);
                if (isAllPermissionsGranted) {
                    sPermissionListener.onPermissionGranted();
                } else {
                    // The positive button opens a settings screen without calling the listener;
                    // only the negative button reports the denial.
                    AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(R.string.permission_prompt)
                            .setPositiveButton(R.string.open_permission, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getAppDetailSettingIntent(activity);
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The static field is read when the button is clicked, so this reaches
                            // whichever listener is stored at that moment.
                            sPermissionListener.onPermissionDenied();
                        }
                    }).create();
                    // This stops a touch outside the dialog from closing it without either
                    // button's callback running.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 内部辅助方法
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 检测是否获得所有申请的权限
     *
     * @param grantResults 申请权限的结果
     */
    private static boolean verifyPermissions(@NonNull int[] grantResults) {
        Log.d(TAG, "申请的权限结果数量为：grantResults.length = " + grantResults.length);
        // Stops at the first result that is not PERMISSION_GRANTED.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取应用详情页面intent
     */
    private static void getAppDetailSettingIntent(Activity activity) {
        // Tries two other apps' launch intents in turn, by package name, and starts the first one
        // that exists; otherwise it falls back to the standard app-details screen.
        Intent launchIntent;

        //vivo
        launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
            return;
        }
        //OPPO
        launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
            return;
        }

        /**
         * 以下为官方默认方法，跳转应用详情
         */
        Intent localIntent = new Intent();
        // NEW_TASK opens the settings screen in its own task instead of on this activity's back
        // stack.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A URI of the form package:<this app's package name> selects which app's details page the
        // settings screen shows.
        localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));

        activity.startActivity(localIntent);
    }

}
