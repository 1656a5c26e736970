/*
 * Hosts the home screen and starts background work on creation: it checks for app updates,
 * connects to the RongIM client with a cached or freshly fetched token, and binds the upload
 * service that getUploadService later returns. EventBus events drive later work: a successful
 * login discards the cached token and reconnects, and a user-info event is forwarded to the update
 * presenter. A static mActivity points to the live instance until it is destroyed, when the
 * service binding, the EventBus registration and the permission listener are released. The back
 * key exits only on a second press within two seconds.
 */
package com.melvoro.aibanclient.view.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.CheckUserInfoContract;
import com.melvoro.aibanclient.contract.UpdateAppContract;
import com.melvoro.aibanclient.contract.rong_yun.RongYunLoginContract;
import com.melvoro.aibanclient.data.model.event.CheckUserInfoEvent;
import com.melvoro.aibanclient.data.model.event.LoginEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseRongToken;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseUpdateInfo;
import com.melvoro.aibanclient.message.client.MelvoroRongClient;
import com.melvoro.aibanclient.presenters.UpdateAppPresenter;
import com.melvoro.aibanclient.presenters.rong_yun.RongYunLoginPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.immersive.Immersive;
import com.melvoro.aibanclient.utils.runtimepermission.PermissionUtil;
import com.melvoro.aibanclient.view.fragment.home.HomeFragment;
import com.melvoro.aibansevice.IUploadInterface;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MelvoRoClientMainActivity extends BaseActivity implements UpdateAppContract.View,
        CheckUserInfoContract.View, RongYunLoginContract.View {

    private static final String TAG = "MelvoRo_" + MelvoRoClientMainActivity.class.getSimpleName();

    private static final long WAIT_TIME = 2000L;
    /**
     * Time of the last back press; starting at 0 makes the first press always show the toast.
     */
    private long TOUCH_TIME = 0;
    private Context mContext;
    private UpdateAppContract.Presenter mUpdateAppPresenter;

    private RongYunLoginContract.Presenter mRongYunLoginPresenter;

    private IUploadInterface uService;

    /**
     * Static reference to the current instance, cleared in onDestroy only if it still points to
     * this one, so a newer instance is not wiped.
     */
    public static MelvoRoClientMainActivity mActivity;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public Activity getViewActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Immersive.translucentStatusBar(this, true);
        // Passes null instead of savedInstanceState, so the superclass restores no saved state.
        super.onCreate(null);
        EventBus.getDefault().register(this);

        mUpdateAppPresenter = new UpdateAppPresenter(this);
        mUpdateAppPresenter.checkVersionInfo(this);
        mRongYunLoginPresenter = new RongYunLoginPresenter(this);

        tryConnectRongYunIm();
        mContext = this;
        mActivity = this;
        /**
         * 绑定上传文件服务
         */
        Intent startServiceIntent = new Intent();
        /**
         *com.melvoro.aibansevice.uploadService 服务的全名（包名+类名或aidl中申请的name）,通过这个全名找到处理方法。
         */
        startServiceIntent.setAction("com.melvoro.aibansevice.uploadService");
        // Naming this app's package makes the intent explicit for bindService.
        startServiceIntent.setPackage(getPackageName());
        // BIND_AUTO_CREATE creates the service if it is not running; uService stays null until
        // onServiceConnected runs.
        bindService(startServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Turns the raw binder into an IUploadInterface that callers of getUploadService can
            // use.
            uService = IUploadInterface.Stub.asInterface(service);
        }
    };


    /**
     * 尝试连接融云Im
     */
    private void tryConnectRongYunIm() {

        String rongYunToken = getRongYunToken();
        // With no cached token, a token is fetched through the presenter; otherwise the cached
        // token and user id go straight into callBackRongToken, the same path a fetched token
        // takes.
        if (TextUtils.isEmpty(rongYunToken)) {
            mRongYunLoginPresenter.getRongToken(true);
        } else {
            String rongYunUuId = SPHelper.getInstance().getString("RONG_YUN_IM_UUID", "");
            ResponseRongToken responseRongToken = new ResponseRongToken(rongYunToken, rongYunUuId);
            callBackRongToken(responseRongToken);
        }
    }

    /**
     * Returns null until the service has connected.
     */
    public IUploadInterface getUploadService(){
        return uService;
    }

    /**
     * 获取融云Token
     */
    private String getRongYunToken() {
        return SPHelper.getInstance().getRongYunImToken();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mActivity == this) {
            mActivity = null;
        }
        if (null != mUpdateAppPresenter) {
            mUpdateAppPresenter.destroy();
        }

        // Matches the bindService call in onCreate.
        unbindService(serviceConnection);
        EventBus.getDefault().unregister(this);
        // Drops the root fragment that initView set.
        setRootFragment(null);
        // Clears the shared permission listener so a late permission result does not call into
        // this activity.
        PermissionUtil.cancelRequestPermission();

        //检测内存泄漏
        if (MelvoRoClientApplication.melvoroRefWatcher != null) {
            MelvoRoClientApplication.melvoroRefWatcher.watch(this);
        }
    }

    @Override
    protected void initView() {
        HomeFragment homeFragment = HomeFragment.newInstance();
        loadRootFragment(R.id.main_activity_container_fl, homeFragment);
        setRootFragment(homeFragment);
    }

    /**
     * 返回键处理，两秒内再按一次才退出APP。
     */
    @Override
    public void onBackPressedSupport() {
        // Example: a press at 10,000 ms shows the toast and is recorded; a press at 11,500 ms is
        // 1,500 ms later, under 2,000, so the activity finishes, while a press at 12,500 ms would
        // show the toast again and reset the time.
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            finish();
        } else {
            showToast("\u518d\u6309\u4e00\u6b21\u9000\u51fa");
            TOUCH_TIME = System.currentTimeMillis();
        }
    }

    @Override
    public void updateAppResult(boolean isSuccess, String msg) {
        showToast("升级" + (isSuccess ? "成功" : "失败") + (TextUtils.isEmpty(msg) ? "" : msg));
    }

    @Override
    public void showUpdateAppActivity(ResponseUpdateInfo responseUpdateInfo) {
        // The static mActivity serves as the intent's context.
        Intent intent = new Intent(mActivity, UpdateActivity.class);
        intent.putExtra("update_info", responseUpdateInfo);
        startActivity(intent);
    }

    @Override
    public void showContinueFillOutPromptActivity() {
        Intent intent = new Intent(mActivity, ContinueFillOutPromptActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckUserInfoEvent event) {
        mUpdateAppPresenter.checkUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // Deleting the cached token makes tryConnectRongYunIm fetch a new one, so the freshly
        // logged-in user is connected.
        if (event.isSuccess) {
            SPHelper.getInstance().deleteRongYunImToken();
            tryConnectRongYunIm();
        }
    }

    /**
     * Allows one token re-fetch after onTokenIncorrect for this instance; the counter is never
     * reset, so at most one retry happens in the activity's lifetime.
     */
    private int rongTokenRetriesLeft = 1;

    @Override
    public void callBackRongToken(ResponseRongToken responseRongToken) {
        LogUtil.d(TAG, "Enter callBackRongToken responseRongToken : " + responseRongToken);
        if (null != responseRongToken) {
            // Saved before connecting so later starts can reuse it; a re-fetched token overwrites
            // it when it comes back through this method.
            SPHelper.getInstance().saveRongYunImToken(responseRongToken.token);
            RongIMClient.connect(responseRongToken.token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(final String userId) {
                    LogUtil.d(TAG, "Enter ConnectCallback userId : " + userId);
                    // Stores the user id that tryConnectRongYunIm reads on a later start when the
                    // token is cached.
                    SPHelper.getInstance().putString("RONG_YUN_IM_UUID", userId);
                    // 监听消息接收
                    MelvoroRongClient.setOnReceiveMessageListener();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Connection errors are only logged and never retried.
                    LogUtil.d(TAG, "Enter ConnectCallback errorCode : " + errorCode.toString());
                }

                @Override
                public void onTokenIncorrect() {
                    LogUtil.d(TAG, "Enter ConnectCallback onTokenIncorrect.");
                    // Trace: the first incorrect token sees 1 > 0, drops the counter to 0 and
                    // fetches a new token; a second one finds 0 and does nothing.
                    if (rongTokenRetriesLeft > 0) {
                        rongTokenRetriesLeft--;
                        mRongYunLoginPresenter.getRongToken(true);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
