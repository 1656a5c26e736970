/*
 * Base for the app's activities: onCreate registers the activity with the application, sets the
 * layout from getLayoutResId, binds views with ButterKnife and then calls initView, and onDestroy
 * undoes the registration and binding. Lifecycle steps are logged, and onResume/onPause are
 * reported to MobclickAgent. The toast and loading-popup helpers post their work through
 * runOnUiThread, so they can be called from background threads. One loading popup is created
 * lazily and reused by every show and dismiss call. A root fragment can be stored so that other
 * fragments are started on top of it, and permission results are passed on to PermissionUtil.
 */
package com.melvoro.aibanclient.view.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.utils.runtimepermission.PermissionUtil;
import com.melvoro.aibanclient.view.custom.popwin.CommonLoadingPopView;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseActivity extends SupportActivity {

    private static final String TAG = "MelvoRo_" + BaseActivity.class.getSimpleName();

    /**
     * Activity根Fragment
     */
    private BaseFragment rootFragment;

    private Unbinder mBinder;

    private CommonLoadingPopView mCommonLoadingPopView;

    /**
     * Set to this in onCreate before initView, so subclasses and anonymous listeners can refer to
     * the activity; it is null before onCreate runs.
     */
    protected BaseActivity mActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MelvoRoClientApplication.getInstance().addActivity(this);
        LogUtil.d(TAG, "Enter onCreate-------" + this.getClass().getSimpleName());
        //设置页面布局
        setContentView(getLayoutResId());
        this.mActivity = this;
        // Binding must come before initView, since subclasses read the injected views there; the
        // Unbinder is kept for onDestroy.
        mBinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        LogUtil.d(TAG, "Enter onResume-------" + this.getClass().getSimpleName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.d(TAG, "Enter onStart-------" + this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        LogUtil.d(TAG, "Enter onPause-------" + this.getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d(TAG, "Enter onStop-------" + this.getClass().getSimpleName());
    }

    public SupportFragment getRootFragment() {
        return rootFragment;
    }

    public void setRootFragment(BaseFragment rootFragment) {
        this.rootFragment = rootFragment;
    }

    /**
     * Starts the given fragment from the root fragment, so it joins the root's stack;
     * setRootFragment must already have been called with a non-null fragment, as
     * CarryFragmentActivity does.
     */
    public void loadRootBrotherFragment(ISupportFragment to){
        rootFragment.start(to);
    }

    protected abstract int getLayoutResId();
    protected abstract void initView();


    /**
     * 弹出通用Toast
     * @param text toast 内容
     */
    public void showToast(final String text) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.s(getApplicationContext(),text);
            }
        });
    }

    /**
     * 弹出通用提示Toast
     * @param commonHintDrawableId res draw内的 resid
     * @param messages 内容
     */
    public void showToastCommonHint(final int commonHintDrawableId,final String messages){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View layout = getLayoutInflater().inflate(R.layout.pop_win_common_hint, null);
                ImageView imageView = layout.findViewById(R.id.hint_iv);
                imageView.setImageResource(commonHintDrawableId);
                TextView textView = layout.findViewById(R.id.hint_tv);
                textView.setText(messages);
                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
            }
        });
    }

    /**
     * 关闭通用等待框
     */
    public void dismissCommonLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCommonLoadingPopView != null) {
                    mCommonLoadingPopView.dismissNow();
                }
            }
        });
    }

    /**
     * 显示通用等待框
     */
    public void showCommonLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A popup that is already on screen is dismissed, then shown again with the
                // default loading text; the overload taking a hint skips this step.
                if (mCommonLoadingPopView != null && mCommonLoadingPopView.isShowing()) {
                    mCommonLoadingPopView.dismissNow();
                }
                showCommonLoadingDialogNow(getResources().getString(R.string.under_loading));
            }
        });
    }


    /**
     * 显示通用等待框
     */
    public void showCommonLoadingDialog(final String dialogHintString) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCommonLoadingDialogNow(dialogHintString);
            }
        });
    }


    /**
     * 显示通用等待框
     */
    private void showCommonLoadingDialogNow(String dialogHintString) {
        // Created on first use and reused afterwards, so dismissCommonLoadingDialog does nothing
        // until some show call has run.
        if (mCommonLoadingPopView == null) {
            mCommonLoadingPopView = new CommonLoadingPopView(this);
        }
        mCommonLoadingPopView.setCommonLoadingHint(dialogHintString);
        mCommonLoadingPopView.showPopupWindow();
        // These setters run after showPopupWindow and set the popup to ignore back presses and
        // outside touches.
        mCommonLoadingPopView.setBackPressEnable(false);
        mCommonLoadingPopView.setDismissWhenTouchOutside(false);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 转发给PermissionUtil
        PermissionUtil.onRequestPermissionResult(mActivity, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The activity leaves the application's list before the framework teardown, and the
        // ButterKnife bindings are released only after super.onDestroy.
        MelvoRoClientApplication.getInstance().removeActivity(this);
        LogUtil.d(TAG, "Enter onDestroy-------" + this.getClass().getSimpleName());
        super.onDestroy();
        //解绑Butter Knife
        mBinder.unbind();
    }

    /**
     * 判断软键盘是否已弹出
     */
    public boolean isSoftInputShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        // The visible frame shrinks when the keyboard covers the window. With a 1920-pixel decor
        // view the threshold is 1920*2/3 = 1280, so a visible bottom of 1000 returns true and 1920
        // returns false; multiplying before dividing keeps integer precision.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //若Window可见区域的bottom小于屏幕高度的2/3，则表示软键盘显示中，否则软键盘为隐藏状态。
        return screenHeight * 2 / 3 > rect.bottom;
    }
}
