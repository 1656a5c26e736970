/*
 * Settings screen: a fragment that shows the current cache size, opens account management, shield
 * management and the introduction page, clears the cache, and signs the user out. initView creates
 * a SettingPresenter and reads the cache size text from it, and onDestroyView destroys that
 * presenter, so the presenter lives only between those two calls. Every row tap reaches
 * onViewClicked through SettingFragment_ViewBinding, which dispatches on the view id. Switching
 * account ends the analytics profile, asks UMShareAPI to revoke the stored third-party
 * authorization, starts a new login and finishes the host activity.
 */
package com.melvoro.aibanclient.view.fragment.settings;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.SettingContract;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.presenters.SettingPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.CacheUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * @description 设置的页面
 */

public class SettingFragment extends BaseFragment implements SettingContract.View {
    private static final String TAG = "SettingFragment";
    @BindView(R.id.cl_account_manager)
    ConstraintLayout cl_account_manager;
    @BindView(R.id.cl_title)
    ConstraintLayout mClTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.cl_shield_management)
    ConstraintLayout mClShieldManagement;
    @BindView(R.id.cl_ai_ban_introduce)
    ConstraintLayout cl_ai_ban_introduce;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    /**
     * Assigned in initView and released in onDestroyView, which calls destroy on it without a null
     * check, so initEventAndData must have run before the view is destroyed.
     */
    private SettingPresenter mSettingPresenter;
    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initEventAndData() {
        initView();


    }

    private void initView() {
        mSettingPresenter = new SettingPresenter(this);
        mTvTitle.setText(AppResUtil.getResString(R.string.setting));
        // Read only once, so afterwards the label changes only through the clear-cache branch of
        // onViewClicked.
        String cacheSize = mSettingPresenter.getCacheSize();
        mTvCache.setText(cacheSize);
    }

    @Override
    public boolean onBackPressedSupport() {
        // The fragment stack is popped first, and then the base class handles the same back press
        // and decides the return value.
        pop();
        return super.onBackPressedSupport();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onDestroyView() {
        mSettingPresenter.destroy();
        super.onDestroyView();
    }

    @OnClick({R.id.iv_title_back, R.id.cl_account_manager, R.id.cl_change_account, R.id.cl_clear_cache, R.id.cl_shield_management, R.id.cl_ai_ban_introduce})
    public void onViewClicked(View view) {
        // Each id listed in @OnClick above has a case here, and an id without a case would be
        // ignored without error.
        switch (view.getId()) {
            case R.id.iv_title_back:
                // The title back arrow finishes the whole host activity, while the system back
                // press goes through onBackPressedSupport and pops instead.
                mActivity.finish();
                break;
            case R.id.cl_account_manager:
                // Account management goes through startInNewActivity, while the shield management
                // and introduction rows below use start().
                startInNewActivity(AccountManagerFragment.newInstance());
                break;
            case R.id.cl_change_account:
                // Sign-out order: the analytics profile is ended, the third-party authorization
                // revoke is requested, the login screen is started, and only then is this activity
                // finished.
                MobclickAgent.onProfileSignOff();
                deleteThirdPlatformOauth();
                LoginActivity.startReLogin(mActivity, 1, true);
                mActivity.finish();
                break;
            case R.id.cl_clear_cache:
                // Clears through the application context from MelvoRoClientApplication rather than
                // through mActivity.
                CacheUtil.clearAllCache(MelvoRoClientApplication.mMelvoRoClientApplicationContext);
                // Sets a fixed zero-size string instead of asking the presenter for the size
                // again.
                mTvCache.setText(AppResUtil.getResString(R.string.chache_is_zero));
                mActivity.showToastCommonHint(R.mipmap.ic_upload_success, AppResUtil.getResString(R.string.clear_cache_success));

                break;
            case R.id.cl_shield_management:
                LogUtil.d(TAG, "--ShieldManagerFragment");
                start(ShieldManagerFragment.newInstance());
                break;
            case R.id.cl_ai_ban_introduce:
                LogUtil.d(TAG, "--MelvoRoIntroduceFragment");
                start(MelvoRoIntroduceFragment.newInstance());
                break;
        }
    }

    /**
     * Picks the SHARE_MEDIA whose authorization to revoke from the stored third-party login code
     * and hands it to UMShareAPI. WEIXIN is the fallback: if SPHelper reports no third-party
     * login, or the stored code is not 1, 2 or 3, temp stays WEIXIN and the revoke is still sent.
     * For example, a stored code of 2 selects SHARE_MEDIA.QQ.
     */
    private void deleteThirdPlatformOauth() {
        SHARE_MEDIA temp = SHARE_MEDIA.WEIXIN;
        if (SPHelper.getInstance().isThirdLogin()) {
            int thirdLoginPlatform = SPHelper.getInstance().getThirdLoginPlatform();
            // 1: Weixin, 2: QQ, 3: Sina
            if (thirdLoginPlatform == 1) {
                temp = SHARE_MEDIA.WEIXIN;
            } else if (thirdLoginPlatform == 2) {
                temp = SHARE_MEDIA.QQ;
            } else if (thirdLoginPlatform == 3) {
                temp = SHARE_MEDIA.SINA;
            }
        }
        // The outcome is reported only to umAuthListener, which does nothing but log, so sign-out
        // continues whatever the result.
        UMShareAPI.get(mActivity).deleteOauth(mActivity, temp, umAuthListener);

    }

    /**
     * Only onComplete acts, by logging a readable platform name; start, error and cancel are
     * ignored, so a failed revoke changes nothing in the sign-out flow.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Stays empty for any platform other than the three, and the log line then holds only
            // the message.
            String tempPl = "";
            if (platform == SHARE_MEDIA.WEIXIN) {
                tempPl = "Weixin";
            } else if (platform == SHARE_MEDIA.QQ) {
                tempPl = "QQ";
            } else if (platform == SHARE_MEDIA.SINA) {
                tempPl = "Sina";
            }
            LogUtil.d(TAG, tempPl + "平台的授权已经解除......");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };
}
