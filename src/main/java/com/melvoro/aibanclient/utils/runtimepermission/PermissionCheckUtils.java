/*
 * Gates a feature behind Android runtime permissions and reports the outcome through the
 * CheckPermissionOk callback. Below API 23 it calls ok() at once; otherwise it hands the
 * permissions to PermissionsManager and calls ok() when they are granted. On denial it shows a
 * dialog: the positive button opens a settings screen through getAppDetailSettingIntent, and the
 * negative button calls nok(). Choosing settings calls neither callback, so the caller hears
 * nothing more on that path. A null callback is accepted on every path.
 */
package com.melvoro.aibanclient.utils.runtimepermission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.melvoro.aibanclient.utils.common.LogUtil;

public class PermissionCheckUtils {



    /**
     * Outcome callback: ok() when the permissions are available, and nok() only when the user
     * declines in the denial dialog.
     */
    public interface CheckPermissionOk{
        public void ok();
        public void nok();
    }

    /**
     * Wraps the single permission name in a one-element array and delegates to the array overload.
     */
    public static void CheckPermission(final Activity mActivity,String permission, final CheckPermissionOk okImpl){
        CheckPermission(mActivity,new String[]{permission},okImpl);
    }

    public static void CheckPermission(final  Activity mActivity, String[] permission, final CheckPermissionOk okImpl) {

        // Before API 23 permissions are granted at install time, so there is nothing to request
        // and the caller proceeds immediately.
        if (Build.VERSION.SDK_INT < 23){
            if(okImpl != null){
                okImpl.ok();
            }
            return;
        }

        //权限检测，6.0(API23)及以上通过PermissionsManager申请
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(mActivity,
                permission, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        LogUtil.d("PermissionCheckUtils", "------onGranted");
                        if(okImpl != null){
                            okImpl.ok();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        LogUtil.d("PermissionCheckUtils", permission + "------onDenied");
                        new android.support.v7.app.AlertDialog.Builder(mActivity).setMessage("该功能需要赋予相关的权限，不开启将无法正常体验功能！").
                                setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getAppDetailSettingIntent(mActivity);
                                    }
                                }).setNegativeButton("不开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(okImpl != null){
                                    okImpl.nok();
                                }
                            }
                        }).create().show();
                    }
                });
    }

    /***
     * 打开页面跳转
     *
     * @param activity
     */
    private static void getAppDetailSettingIntent(Activity activity) {
        // Tries the launch intents of two specific packages in order and starts the first one
        // found. getLaunchIntentForPackage returns null when a package is not installed, so the
        // method falls through to this app's standard details page in system settings.
        Intent localIntent;
        PackageManager packageManager = activity.getPackageManager();
        localIntent = packageManager.getLaunchIntentForPackage("com.iqoo.secure");
        if (null != localIntent) {
            activity.startActivity(localIntent);
            return;
        }
        localIntent = packageManager.getLaunchIntentForPackage("com.oppo.safe");
        if (null != localIntent) {
            activity.startActivity(localIntent);
            return;
        }

        localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        localIntent.setData(uri);

        activity.startActivity(localIntent);
    }

}
