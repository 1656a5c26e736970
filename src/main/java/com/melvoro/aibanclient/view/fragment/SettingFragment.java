/*
 * Shows a settings page as a fragment: it titles the screen, shows the cache size from
 * SettingPresenter, and handles back, account switching and cache clearing. Back press, the back
 * icon and a CloseSettingEvent from EventBus all leave the page through pop. The presenter is
 * built in initEventAndData and destroyed in onDestroyView, which also removes the EventBus
 * registration made in onCreate.
 */
package com.melvoro.aibanclient.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.SettingContract;
import com.melvoro.aibanclient.data.model.event.CloseSettingEvent;
import com.melvoro.aibanclient.presenters.SettingPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.CacheUtil;
import com.melvoro.aibanclient.utils.immersive.Immersive;
import com.melvoro.aibanclient.view.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends BaseFragment implements SettingContract.View {

    private static final String TAG = "SettingFragment";
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_cache)
    TextView mTvCache;

    @BindView(R.id.cl_title)
    ConstraintLayout mClTitle;

    private SettingPresenter mSettingPresenter;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册本类以便接收事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initEventAndData() {
        mSettingPresenter = new SettingPresenter(this);
        setStatusBarPaddingAndColor(mClTitle, true);
        initView();
    }

    private void initView() {
        mTvTitle.setText(AppResUtil.getResString(R.string.setting));

        // 初始化的时候获取一次缓存大小
        Log.d(TAG, "获取缓存大小");
        // The size is read once, synchronously, when the view is set up; it is not recomputed
        // later.
        String cacheSize = mSettingPresenter.getCacheSize();
        mTvCache.setText(cacheSize);
        Log.d(TAG, "获取缓存大小成功");
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true marks the back press as handled after this fragment is popped.
        pop();
        return true;
    }

    @OnClick({R.id.iv_title_back, R.id.cl_change_account, R.id.cl_clear_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                pop();
                break;
            case R.id.cl_change_account:
                Intent intent = new Intent(mActivity, LoginActivity.class);
                // The login screen is told where it was opened from through the is_from extra, set
                // to 1.
                intent.putExtra("is_from", 1);
                startActivity(intent);
                break;
            case R.id.cl_clear_cache:
                CacheUtil.clearAllCache(MelvoRoClientApplication.mMelvoRoClientApplicationContext);
                // After clearing, the label is set to a fixed string instead of asking the
                // presenter again for the size.
                mTvCache.setText(AppResUtil.getResString(R.string.chache_is_zero));
                mActivity.showToastCommonHint(R.mipmap.ic_upload_success, AppResUtil.getResString(R.string.clear_cache_success));
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        Immersive.setStatusBarTextCilor(mActivity, false);
        // The presenter is released last, after the EventBus registration and the status bar text
        // setting are reset.
        mSettingPresenter.destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseSettingEvent event) {
        pop();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }
}
