/*
 * Handles a tap on a push notification. If an activity is open, ResolvePushJumpUtils navigates
 * from the newest one. Otherwise the push is stored as JSON in SPHelper and the app's launcher
 * activity is started.
 */
package com.melvoro.aibanclient.view.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.data.model.bean.message.PushDataMessageBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.utils.push.ResolvePushJumpUtils;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.google.gson.Gson;

/**
 * 点击推送通知(NotificationUtils, action push.intent.CLICK_MESSAGE)的广播: 按推送内容跳转
 */
public class PushClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushDataMessageBean pushDataMessageBean = intent.getParcelableExtra("push_data");
        if (pushDataMessageBean == null) {
            // A broadcast without the push_data extra is ignored.
            return;
        }
        // The newest activity in the application's list is the starting point for navigation.
        BaseActivity activity = MelvoRoClientApplication.getInstance().getActivityListLastActivity();
        if (activity != null) {
            ResolvePushJumpUtils.pushDataJump(activity, pushDataMessageBean);
        } else {
            // 没有打开的页面时与推送启动应用相同: 保存推送内容, 由首页打开
            SPHelper.getInstance().savePushData(new Gson().toJson(pushDataMessageBean));
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        }
    }
}
