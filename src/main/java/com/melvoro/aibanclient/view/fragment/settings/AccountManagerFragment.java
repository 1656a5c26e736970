/*
 * Shows which phone number and which third-party social account are bound to the signed-in user,
 * and lets the user bind ones that are missing. The user record is read from SPHelper when the
 * view initializes. That record decides which rows are shown, and it is saved back to SPHelper
 * after each successful bind. Tapping a social row opens a progress dialog and asks UMShareAPI for
 * that platform's profile. The auth listener then passes uid, name and login type to
 * BindThirdPartPresenter, whose answer arrives in bindThirdAppAccountResult. Phone binding instead
 * opens BindPhoneFragment for a result with request code 1 and returns through onFragmentResult.
 */
package com.melvoro.aibanclient.view.fragment.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.account.BindThirdPartContract;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.ThirdPartLoginUserBean;
import com.melvoro.aibanclient.data.model.event.UserLoginInfoUpdateEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.presenters.account.BindThirdPartPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of BindThirdPartContract: the presenter calls back into
 * bindThirdAppAccountResult and reaches the host activity through getViewActivity.
 */
public class AccountManagerFragment extends BaseFragment implements BindThirdPartContract.View {

    private static final String TAG = "MelvoRo_" + AccountManagerFragment.class.getSimpleName();

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bind_phone_right_arrow)
    ImageView ivBindPhoneRightArrow;
    @BindView(R.id.tv_bind_phone_hint)
    TextView tvBindPhoneHint;
    @BindView(R.id.tv_bind_third_app_limit)
    TextView tvBindThirdAppLimit;
    @BindView(R.id.tv_weixin_hint)
    TextView tvWeixinHint;
    @BindView(R.id.tv_bind_qq_hint)
    TextView tvBindQqHint;
    @BindView(R.id.tv_weibo_hint)
    TextView tvWeiboHint;
    @BindView(R.id.iv_weixin_right_arrow)
    ImageView ivWeixinRightArrow;
    @BindView(R.id.cl_weixin)
    ConstraintLayout clWeixin;
    @BindView(R.id.iv_qq_right_arrow)
    ImageView ivQqRightArrow;
    @BindView(R.id.cl_QQ)
    ConstraintLayout clQQ;
    @BindView(R.id.cl_bind_phone)
    ConstraintLayout clBindPhone;
    @BindView(R.id.iv_weibo_right_arrow)
    ImageView ivWeiboRightArrow;
    @BindView(R.id.cl_weibo)
    ConstraintLayout clWeibo;

    /**
     * Working copy of the stored user. Each successful bind edits it and then saves it through
     * SPHelper, so the stored record and the screen stay in step.
     */
    private LoginUserBean.UserBean mUserInfo;
    private ProgressDialog mProgressDialog;
    private BindThirdPartContract.Presenter mBindThirdPartPresenter;
    /**
     * Set in onComplete just before the presenter request, and read back in
     * bindThirdAppAccountResult, so it holds the account whose bind is in progress.
     */
    private ThirdPartLoginUserBean mThirdUserBean;

    /**
     * One listener serves all three social rows; the platform comes from the SHARE_MEDIA argument,
     * not from which row was tapped.
     */
    private UMAuthListener mUMAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.d(TAG, share_media + " platform auth login start...");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Profile fields are read by these fixed keys, and a key missing from the map yields
            // null for that field.
            String userID = map.get("uid");
            String name = map.get("name");
            String gender = map.get("gender");
            String iconUrl = map.get("iconurl");
            // The login-type string stored here is later saved as the bound type and compared with
            // "1", "2" and "3" in bindViewWithUserInfo.
            String loginType = ThirdPartLoginUserBean.mapShareMedia2LoginTypeStr(share_media);
            mThirdUserBean = new ThirdPartLoginUserBean(userID, name, gender, iconUrl, loginType);
            LogUtil.d(TAG, "userBean = " + mThirdUserBean.toString());
            // The dialog opened by showLoging stays up and only its message changes, so one dialog
            // covers both the platform auth and the server bind; bindThirdAppAccountResult closes
            // it.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.setMessage(getString(R.string.under_binding_hint));
            }
            mBindThirdPartPresenter.bindThirdAppAccount(name, userID, loginType);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LogUtil.d(TAG, share_media + " platform auth login error...error message : " + throwable.getMessage());
            // A failed or cancelled auth ends the flow here without any presenter call, so the
            // dialog has to be closed now.
            dismissLoginDialog();
            ToastUtils.s(getContext(), throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LogUtil.d(TAG, share_media + " platform auth login cancel...");
            dismissLoginDialog();
        }
    };

    public static AccountManagerFragment newInstance() {
        return new AccountManagerFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView limits onMessageEvent delivery to
        // the time the view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    private void initView() {
        // The presenter has to exist before any row click, because the auth listener calls it
        // directly.
        mBindThirdPartPresenter = new BindThirdPartPresenter(this);
        tvTitle.setText(AppResUtil.getResString(R.string.account_manager_hint));
        // bindViewWithUserInfo dereferences this record, so it expects SPHelper to return a
        // non-null user.
        mUserInfo = SPHelper.getInstance().getUserInfo();
        bindViewWithUserInfo(mUserInfo);
    }

    /**
     * Changes only what is bound. An empty telephone leaves the phone row as the layout defines
     * it, and when isBindThirdApp is false the social rows are left alone. Otherwise the limit
     * text is hidden, and only the row matching the bound type stays visible with its arrow hidden
     * and the shortened nickname: "1" the weixin row, "2" the QQ row, "3" the weibo row. The other
     * two rows are hidden.
     */
    private void bindViewWithUserInfo(LoginUserBean.UserBean userInfo) {
        if (!TextUtils.isEmpty(userInfo.getTelephone())) {
            tvBindPhoneHint.setText(StringUtils.getAccountInfoInShortform(userInfo.getTelephone()));
            // Hiding the arrow marks the row as done; onViewClicked then answers a tap with a
            // toast instead of opening BindPhoneFragment.
            ivBindPhoneRightArrow.setVisibility(View.INVISIBLE);
        }
        if (ThirdPartLoginUserBean.isBindThirdApp(userInfo.getBoundType())) {
            tvBindThirdAppLimit.setVisibility(View.GONE);
            if ("1".equals(userInfo.getBoundType())) {
                clWeixin.setVisibility(View.VISIBLE);
                ivWeixinRightArrow.setVisibility(View.INVISIBLE);
                tvWeixinHint.setText(StringUtils.getAccountInfoInShortform(mUserInfo.getBoundNickname()));
            } else {
                clWeixin.setVisibility(View.GONE);
            }
            if ("2".equals(userInfo.getBoundType())) {
                clQQ.setVisibility(View.VISIBLE);
                ivQqRightArrow.setVisibility(View.INVISIBLE);
                tvBindQqHint.setText(StringUtils.getAccountInfoInShortform(mUserInfo.getBoundNickname()));
            } else {
                clQQ.setVisibility(View.GONE);
            }
            if ("3".equals(userInfo.getBoundType())) {
                clWeibo.setVisibility(View.VISIBLE);
                ivWeiboRightArrow.setVisibility(View.INVISIBLE);
                tvWeiboHint.setText(StringUtils.getAccountInfoInShortform(mUserInfo.getBoundNickname()));
            } else {
                clWeibo.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public boolean onBackPressedSupport() {
        // Pops this fragment before the base class handles the back event.
        tryExit();
        return super.onBackPressedSupport();
    }

    private void tryExit() {
        this.pop();
    }

    /**
     * Keeps one dialog across attempts. The first call builds it centred, closable with back but
     * not by touching outside. Later calls only reset the message to the login text and show it
     * again.
     */
    public void showLoging() {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(getString(R.string.under_login_hint));
            mProgressDialog.show();
        } else {
            mProgressDialog = new ProgressDialog(getActivity());
            WindowManager.LayoutParams params = mProgressDialog.getWindow().getAttributes();
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.getWindow().setAttributes(params);
            mProgressDialog.setMessage(getString(R.string.under_login_hint));
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was ever built or it is already hidden, so both auth callbacks
     * and the bind result can call it freely.
     */
    public void dismissLoginDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * A social row whose own type is already bound only shows a toast; otherwise it opens the
     * dialog and starts a new auth for that platform. The phone row opens BindPhoneFragment only
     * while no number is stored, using request code 1, which onFragmentResult matches.
     */
    @OnClick({R.id.iv_title_back, R.id.cl_weixin, R.id.cl_bind_phone, R.id.cl_QQ, R.id.cl_weibo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                onBackPressedSupport();
                break;
            case R.id.cl_weixin:
                if ("1".equals(mUserInfo.getBoundType())) {
                    ToastUtils.s(getContext(), getString(R.string.can_not_unbind_hint));
                } else {
                    showLoging();
                    UMShareAPI.get(getContext()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, mUMAuthListener);
                }
                break;
            case R.id.cl_QQ:
                if ("2".equals(mUserInfo.getBoundType())) {
                    ToastUtils.s(getContext(), getString(R.string.can_not_unbind_hint));
                } else {
                    showLoging();
                    UMShareAPI.get(getContext()).getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, mUMAuthListener);
                }
                break;
            case R.id.cl_weibo:
                if ("3".equals(mUserInfo.getBoundType())) {
                    ToastUtils.s(getContext(), getString(R.string.can_not_unbind_hint));
                } else {
                    showLoging();
                    UMShareAPI.get(getContext()).getPlatformInfo(getActivity(), SHARE_MEDIA.SINA, mUMAuthListener);
                }
                break;
            case R.id.cl_bind_phone:
                if (TextUtils.isEmpty(mUserInfo.getTelephone())) {
                    startForResult(BindPhoneFragment.newInstance(), 1);
                } else {
                    ToastUtils.s(getContext(), getString(R.string.can_not_unbind_hint));
                }
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        LogUtil.d(TAG, "Enter onFragmentResult : requestCode : " + requestCode + " ;resultCode" + resultCode);
        // Only result code -1 counts as success; any other code leaves the screen unchanged.
        // Request code 1 is the phone bind started from onViewClicked.
        if (-1 == resultCode) {
            switch (requestCode) {
                case 1:
                    handleBindPhoneResult(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null Bundle changes nothing. Otherwise the number stored under
     * RESULT_BIND_PHONE_INFO_PHONE_NUMBER updates the record first, the views are redrawn from it,
     * and then it is saved.
     */
    private void handleBindPhoneResult(Bundle data) {
        if (data != null) {
            String phoneNumber = data.getString("RESULT_BIND_PHONE_INFO_PHONE_NUMBER");
            mUserInfo.setTelephone(phoneNumber);
            bindViewWithUserInfo(mUserInfo);
            SPHelper.getInstance().saveUserInfo(mUserInfo);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_account_manager;
    }

    @Override
    public BaseActivity getViewActivity() {
        // mActivity is inherited from BaseFragment; the presenter gets the host activity through
        // this method.
        return mActivity;
    }

    @Override
    public void bindThirdAppAccountResult(boolean success) {
        LogUtil.d(TAG, "bindThirdAppAccountSuccess : " + success + " ; mThirdUserBean : " + mThirdUserBean);
        if (success) {
            mUserInfo.setBoundNo(mThirdUserBean.getUid());
            mUserInfo.setBoundType(mThirdUserBean.getLoginType());
            mUserInfo.setBoundNickname(mThirdUserBean.getName());
            SPHelper.getInstance().saveUserInfo(mUserInfo);
            bindViewWithUserInfo(mUserInfo);
            ToastUtils.s(getContext(), getString(R.string.bind_phone_number_success_hint));
        } else {
            ToastUtils.s(getContext(), getString(R.string.bind_third_app_fail_hint));
        }
        dismissLoginDialog();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserLoginInfoUpdateEvent event) {
        if (mUserInfo != null) {
            mUserInfo = SPHelper.getInstance().getUserInfo();
        }
    }
}
