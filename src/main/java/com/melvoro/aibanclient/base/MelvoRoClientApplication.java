/*
 * Sets up process-wide state at start-up: static handles to the context, the instance, the debug
 * flag and the leak watcher, then the ObjectBox store, Umeng analytics, the message notification
 * channel and the Rong IM client. The debug flag is computed first and pushed into LogUtil, so the
 * logging and Umeng log settings that follow use it. Activities are tracked in a list through
 * addActivity and removeActivity. The list keeps call order, so its tail is the most recently
 * added activity still present.
 */
package com.melvoro.aibanclient.base;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.melvoro.aibanclient.base.constants.HttpConstants;
import com.melvoro.aibanclient.data.source.db.object_box.MyObjectBox;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.BoxStore;
import io.rong.imlib.RongIMClient;

/**
 * 应用入口: 全局Context, Activity列表, ObjectBox数据库, 友盟统计, 消息通知渠道, 融云IM
 */
public class MelvoRoClientApplication extends Application {

    private static final String TAG = "MelvoRo_" + MelvoRoClientApplication.class.getSimpleName();

    /**
     * 推送消息的通知渠道, NotificationUtils 以此id发通知
     */
    private static final String MESSAGE_CHANNEL_NOTIFICATION = "MESSAGE_CHANNEL_NOTIFICATION";

    /**
     * Set in onCreate, so it is null until the application object has been created.
     */
    public static Context mMelvoRoClientApplicationContext;

    /**
     * 草稿和已下载道具的数据库; 本机无法加载ObjectBox本地库时为null
     */
    public static BoxStore boxStore;

    /**
     * Stays false until onCreate runs, then true only for debuggable builds.
     */
    public static boolean DEBUG = false;

    /**
     * Holds the watcher returned by LeakCanary.install so other code can reach it statically.
     */
    public static RefWatcher melvoroRefWatcher;

    private static MelvoRoClientApplication mInstance;

    /**
     * Entries stay in the order of addActivity calls; no duplicate check is made.
     */
    private final List<BaseActivity> mActivityList = new ArrayList<>();

    public static MelvoRoClientApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so getInstance is non-null while the later init steps
        // run.
        mInstance = this;
        mMelvoRoClientApplicationContext = getApplicationContext();
        // Masks the single FLAG_DEBUGGABLE bit out of the flags; any non-zero result means
        // debuggable.
        DEBUG = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        LogUtil.isDebug = DEBUG;

        melvoroRefWatcher = LeakCanary.install(this);

        // The store is opened before the SDKs start; on failure boxStore is left null and start-up
        // continues.
        initObjectBox();

        //友盟统计, appkey 取自 manifest 的 UMENG_APPKEY
        UMConfigure.setLogEnabled(DEBUG);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);

        createNotificationChannel();

        //融云IM, 首页连接前须初始化
        RongIMClient.init(this, HttpConstants.RongYunKey);
    }

    private void initObjectBox() {
        try {
            // LinkageError covers an UnsatisfiedLinkError from loading the native library.
            // Catching it keeps the app running without the store.
            boxStore = MyObjectBox.builder().androidContext(this).build();
        } catch (LinkageError e) {
            // ObjectBox 的本地库只有 x86-64 版本, 其他机器上草稿与道具不可用
            boxStore = null;
            LogUtil.e("ObjectBox unavailable: " + e);
        }
    }

    private void createNotificationChannel() {
        // NotificationChannel exists only from API 26 (O); older versions post without channels,
        // so nothing is created there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(MESSAGE_CHANNEL_NOTIFICATION, "消息通知", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on every start is harmless.
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void addActivity(BaseActivity activity) {
        mActivityList.add(activity);
    }

    public void removeActivity(BaseActivity activity) {
        // ArrayList.remove(Object) drops only the first matching entry; removing an activity that
        // is not listed changes nothing.
        mActivityList.remove(activity);
    }

    /**
     * @return 最后打开的Activity, 列表为空时为null
     */
    public BaseActivity getActivityListLastActivity() {
        if (mActivityList.isEmpty()) {
            return null;
        }
        // The last index holds the latest addActivity call still in the list.
        return mActivityList.get(mActivityList.size() - 1);
    }
}
