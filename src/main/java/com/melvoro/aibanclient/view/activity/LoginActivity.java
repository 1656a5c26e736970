/*
 * Runs the phone-number and third-party sign-in screen. Clicks and keyboard actions read the
 * phone, verification-code and invitation-code fields plus the agreement checkbox and pass them to
 * a LoginPresenter, which answers through the LoginContract.View methods implemented here:
 * prompts, button text, the progress dialog and success. Third-party sign-in goes through
 * UMShareAPI and mUMAuthListener, which fills mThirdUserBean from the returned profile map and
 * then asks the presenter to log in with the name, uid and login type. The presenter is created in
 * initView, so every input path needs initView to have run first. Leaving by close or back posts
 * LoginEvent(false), while success posts LoginEvent(true) and finishes, sometimes opening
 * PersonalInformationActivity first.
 */
package com.melvoro.aibanclient.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.LoginContract;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.ThirdPartLoginUserBean;
import com.melvoro.aibanclient.data.model.event.LoginEvent;
import com.melvoro.aibanclient.data.model.event.TabSelectedEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.presenters.LoginPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.utils.immersive.Immersive;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity
	implements LoginContract.View {
    /*是否正常进入*/
    public static final int FLAG_ENTER_FROM_NORMAL = 0;
    /*是否是重新登录*/
    public static final int FLAG_ENTER_FROM_RE_LOGIN = 1;
    /**
     * Prefixed tag used for every LogUtil call in this class.
     */
    private static final String TAG = "MelvoRo_" + LoginActivity.class.getSimpleName();
    /**
     * Intent extra key that startReLogin writes and initView reads into mIsFrom.
     */
    private static final String IS_FROM = "is_from";
    @BindView(R.id.et_phone_login)
    EditText mEtPhoneLogin;
    @BindView(R.id.et_verification_code_login)
    EditText mEtVerificationCodeLogin;
    @BindView(R.id.tv_get)
    TextView mTvGet;
    @BindView(R.id.et_invitation_code)
    EditText mEtInvitationCode;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.cb_agree)
    CheckBox mCbAgree;
    @BindView(R.id.iv_login_weixin)
    ImageView mIvWeixinLogin;
    @BindView(R.id.iv_login_qq)
    ImageView mIvQQLogin;
    @BindView(R.id.iv_login_sina)
    ImageView mIvSinaLogin;

    private ProgressDialog mProgressDialog;
    private LoginContract.Presenter mLoginPresenter;
    /**
     * One listener serves both the deleteOauth and the getPlatformInfo calls in
     * loginThirdPlatform, so every callback here can come from either request.
     */
    private UMAuthListener mUMAuthListener = new UMAuthListener() {
	@Override
	public void onStart(SHARE_MEDIA share_media) {
	    // Only used for the log line, and stays empty for any SHARE_MEDIA value other than the
	    // three checked.
	    String platformName = "";
	    if (share_media == SHARE_MEDIA.WEIXIN) {
		platformName = "Weixin";
	    } else if (share_media == SHARE_MEDIA.QQ) {
		platformName = "QQ";
	    } else if (share_media == SHARE_MEDIA.SINA) {
		platformName = "Sina";
	    }
	    LogUtil.d(TAG, platformName + " platform auth login start...");
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
	    // The deleteOauth call in loginThirdPlatform also completes here. Returning on
	    // ACTION_DELETE keeps a removed authorization from starting a login, so only the profile
	    // fetch does.
	    if (action == UMAuthListener.ACTION_DELETE) {
		return;
	    }
	    // A new bean is made on each completion and replaces the previous one, and
	    // showLoginSuccessAndJump later forwards whatever this field holds.
	    mThirdUserBean = new ThirdPartLoginUserBean();
	    // If data is null, name and uid stay empty and are sent to thirdLogin as empty strings.
	    String name = "";
	    String uid = "";
	    // Computed before the null check, so the platform is recorded in SPHelper even when no
	    // profile map arrives.
	    int loginType = ThirdPartLoginUserBean.mapShareMedia2LoginType(platform);
	    if (data != null) {
		uid = data.get("uid");
		name = data.get("name");
		String gender = data.get("gender");
		String iconurl = data.get("iconurl");
		String country = data.get("country");
		String province = data.get("province");
		String city = data.get("city");
		mThirdUserBean.setUid(uid);
		mThirdUserBean.setName(name);
		mThirdUserBean.setGender(gender);
		mThirdUserBean.setIconUrl(iconurl);
		// Location parts are stored on the bean only when StringUtils.isChinese accepts them, but
		// the unfiltered values still feed getAddress below.
		if (StringUtils.isChinese(country)) {
		    mThirdUserBean.setCountry(country);
		}
		if (StringUtils.isChinese(province)) {
		    mThirdUserBean.setProvince(province);
		}
		if (StringUtils.isChinese(city)) {
		    mThirdUserBean.setCity(city);
		}
		// SHARE_MEDIA.SINA supplies its own "location" string, while every other platform gets an
		// address built by getAddress from country, province and city.
		if (SHARE_MEDIA.SINA == platform) {
		    String location = data.get("location");
		    mThirdUserBean.setAddress(location);
		} else {
		    mThirdUserBean.setAddress(getAddress(country, province, city));
		}
	    }
	    LogUtil.d(TAG, "userBean = " + mThirdUserBean.toString());
	    SPHelper.getInstance().setThirdLoginPlatform(loginType);
	    // The dialog opened here is closed by dismissLoginDialog, which onError and onCancel also
	    // call.
	    showLoging();
	    mLoginPresenter.thirdLogin(name, uid, loginType);
	}

	@Override
	public void onError(SHARE_MEDIA platform, int action, Throwable t) {
	    String platformName = "";
	    if (platform == SHARE_MEDIA.WEIXIN) {
		platformName = "Weixin";
	    } else if (platform == SHARE_MEDIA.QQ) {
		platformName = "QQ";
	    } else if (platform == SHARE_MEDIA.SINA) {
		platformName = "Sina";
	    }
	    LogUtil.d(TAG, platformName + " platform auth login error..." + "error message : " + t.getMessage());
	    ToastUtils.s(getBaseContext(), t.getMessage());
	    dismissLoginDialog();
	}

	@Override
	public void onCancel(SHARE_MEDIA platform, int action) {
	    String platformName = "";
	    if (platform == SHARE_MEDIA.WEIXIN) {
		platformName = "Weixin";
	    } else if (platform == SHARE_MEDIA.QQ) {
		platformName = "QQ";
	    } else if (platform == SHARE_MEDIA.SINA) {
		platformName = "Sina";
	    }
	    LogUtil.d(TAG, platformName + " platform auth login cancel...");
	    dismissLoginDialog();
	}
    };
    /**
     * Profile from the latest third-party authorization; it is null until onComplete runs, and so
     * is null after a phone login.
     */
    private ThirdPartLoginUserBean mThirdUserBean;
    /**
     * Entry mode from the intent, FLAG_ENTER_FROM_NORMAL when the extra is absent; exitLogin
     * checks it to decide whether to post TabSelectedEvent(0).
     */
    private int mIsFrom;

    /**
     * Uses the activity's base context and always adds FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startReLogin(Activity activity, int isFrom) {
	Context context = activity.getBaseContext();
	startReLogin(context, isFrom, true);
    }

    public static void startReLogin(Context context, int isFrom, boolean isNewTask) {
	Intent intent = new Intent(context, LoginActivity.class);
	intent.putExtra(IS_FROM, isFrom);
	// Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that is not
	// an Activity, such as the base context passed by the overload above.
	if (isNewTask) {
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}
	context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
	Immersive.translucentStatusBar(this, true);

	super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
	return R.layout.activity_login;
    }

    @Override
    protected void initView() {
	// The presenter gets this view and immediately runs clearUserInfo. All listeners below use
	// mLoginPresenter, so they only work after this line.
	mLoginPresenter = new LoginPresenter(this);
	mLoginPresenter.clearUserInfo();

	mIsFrom = getIntent().getIntExtra(IS_FROM, FLAG_ENTER_FROM_NORMAL);
	// The Done key on the invitation-code field submits the same four values as the login button.
	mEtInvitationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	    @Override
	    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
		    mLoginPresenter.login(mEtPhoneLogin.getText().toString().trim(),
			    mEtVerificationCodeLogin.getText().toString().trim(),
			    mEtInvitationCode.getText().toString().trim(), mCbAgree.isChecked());
		    return true;
		}
		return false;
	    }
	});

	// Next from the code field logs in at once only when the invitation field is locked (input
	// type 0, set by setInvitationCode) and already filled. Otherwise it returns false so the
	// default Next handling applies. For example, after setInvitationCode("1234"), Next submits
	// with "1234".
	mEtVerificationCodeLogin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	    @Override
	    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
		    if ((mEtInvitationCode.getInputType() == 0) && (!TextUtils
			    .isEmpty(mEtInvitationCode.getText().toString()))) {
			mLoginPresenter.login(mEtPhoneLogin.getText().toString().trim(),
				mEtVerificationCodeLogin.getText().toString().trim(),
				mEtInvitationCode.getText().toString().trim(), mCbAgree.isChecked());
			return true;
		    }

		}
		return false;
	    }
	});
    }

    /**
     * One handler for every bound clickable view; LoginActivity_ViewBinding attaches the listeners
     * that call it.
     */
    @OnClick({R.id.tv_get, R.id.btn_login, R.id.tv_read_and_agree, R.id.tv_user_agreement, R.id.iv_login_weixin, R.id.iv_login_qq, R.id.iv_login_sina, R.id.iv_close})
    public void onViewClicked(View view) {
	switch (view.getId()) {
	    case R.id.tv_get:
		mLoginPresenter.getVerificationCode(mEtPhoneLogin.getText().toString().trim());
		break;
	    case R.id.btn_login:
		mLoginPresenter.login(mEtPhoneLogin.getText().toString().trim(),
			mEtVerificationCodeLogin.getText().toString().trim(),
			mEtInvitationCode.getText().toString().trim(), mCbAgree.isChecked());
		break;
	    // Both agreement labels open the same page in WebActivity through the "load_url" extra.
	    case R.id.tv_user_agreement:
	    case R.id.tv_read_and_agree:
		Intent intent = new Intent(mActivity, WebActivity.class);
		intent.putExtra("load_url", "http://client-htmls.example/userProtocol.html");
		startActivity(intent);
		break;
	    case R.id.iv_login_weixin:
		loginThirdPlatform(SHARE_MEDIA.WEIXIN);
		break;
	    case R.id.iv_login_qq:
		loginThirdPlatform(SHARE_MEDIA.QQ);
		break;
	    case R.id.iv_login_sina:
		loginThirdPlatform(SHARE_MEDIA.SINA);
		break;
	    // exitLogin posts its events before finish, so subscribers learn that login was abandoned.
	    case R.id.iv_close:
		exitLogin();
		finish();
		break;
	    default:
		break;
	}
    }

    /**
     * 第三方平台登陆授权
     *
     * @param platform 第三方平台
     */
    private void loginThirdPlatform(SHARE_MEDIA platform) {
	// The agreement must be checked before any authorization starts, whereas phone login passes
	// the checkbox state to the presenter instead.
	if (!mCbAgree.isChecked()) {
	    showErrorPrompt(
		    AppResUtil.getResString(R.string.error_login_not_check_user_agreement));
	    return;
	}
	// An existing authorization is removed first so getPlatformInfo starts a new one; onComplete
	// ignores the delete result.
	if (UMShareAPI.get(this).isAuthorize(this, platform)) {
	    UMShareAPI.get(this).deleteOauth(this, platform, mUMAuthListener);
	}
	UMShareAPI.get(this).getPlatformInfo(this, platform, mUMAuthListener);
    }

    /**
     * Joins the non-empty parts with single spaces and leaves out the country when it equals "中国".
     * For example, ("中国", "广东", "深圳") gives "广东 深圳", ("美国", "", "纽约") gives "美国 纽约", and all empty
     * gives "".
     */
    public String getAddress(String country, String province, String city) {
	StringBuilder address = new StringBuilder();
	if (!TextUtils.isEmpty(country) && !country.equals("中国")) {
	    address.append(country);
	}
	if (!TextUtils.isEmpty(province)) {
	    // Checking whether the builder is still empty keeps the result from starting with a space.
	    if (TextUtils.isEmpty(address)) {
		address.append(province);
	    } else {
		address.append(" " + province);
	    }
	}
	if (!TextUtils.isEmpty(city)) {
	    if (TextUtils.isEmpty(address)) {
		address.append(city);
	    } else {
		address.append(" " + city);
	    }
	}
	return address.toString();
    }

    /**
     * Shared by the close button and back press. LoginEvent(false) is posted in both entry modes,
     * and re-login mode also selects tab 0.
     */
    private void exitLogin() {
	if (mIsFrom == FLAG_ENTER_FROM_RE_LOGIN) {//如果是重新登录，若放弃则返回首页
	    LogUtil.d(TAG, "用户未登录，返回首页");
	    EventBus.getDefault().post(new TabSelectedEvent(0));
	}
	EventBus.getDefault().post(new LoginEvent(false));
    }

    @Override
    protected void onDestroy() {
	// The presenter is released and the dialog closed so neither outlives the activity.
	super.onDestroy();
	mLoginPresenter.destroy();
	if (mProgressDialog != null) {
	    mProgressDialog.dismiss();
	    mProgressDialog = null;
	}
    }

    @Override
    protected void onPause() {
	super.onPause();
    }

    @Override
    public void showErrorPrompt(String errorMsg) {
	showToastCommonHint(R.mipmap.login_tishi_icon, errorMsg);
    }

    @Override
    public void setVerficationCodeEnable(boolean enable) {
	mTvGet.setEnabled(enable);
	mTvGet.setBackground(enable ?
		             getResources().getDrawable(R.drawable.bg_pink_corners_15dp) :
		             getResources().getDrawable(R.drawable.bg_light_gary_corners_15dp)
	);
	if (enable) {
	    mTvGet.setText(AppResUtil.getResString(R.string.reacquire));
	    mTvGet.setTextColor(getResources().getColor(R.color.colorPink));
	} else {
	    mTvGet.setTextColor(getResources().getColor(R.color.colorGary));
	}
    }

    @Override
    public void setVerficationCodeStr(String second) {
	mTvGet.setText(second);
    }

    @Override
    public void showLoging() {
	// The dialog is built once and reused; later calls just show it again.
	if (mProgressDialog != null) {
	    mProgressDialog.show();
	    return;
	}
	mProgressDialog = new ProgressDialog(this);
	WindowManager.LayoutParams params = mProgressDialog.getWindow().getAttributes();
	mProgressDialog.getWindow().setGravity(Gravity.CENTER);
	mProgressDialog.getWindow().setAttributes(params);
	mProgressDialog.setMessage(getString(R.string.under_login_hint));
	// Neither back nor an outside touch closes it, so only dismissLoginDialog or onDestroy do.
	mProgressDialog.setCancelable(false);
	mProgressDialog.setCanceledOnTouchOutside(false);
	mProgressDialog.show();

    }

    @Override
    public void showPleseEnterPhoneNum(String errorMsg) {
	showErrorPrompt(errorMsg);
	mEtPhoneLogin.requestFocus();
	if (!isSoftInputShowing()) {
	    showInputSoft(mEtPhoneLogin);
	}
    }

    @Override
    public void showLoginSuccess(String loginSuccess) {
	showToastCommonHint(R.mipmap.ic_upload_success, loginSuccess);
	EventBus.getDefault().post(new LoginEvent(true));
	finish();
    }

    @Override
    public void showLoginSuccessAndJump(LoginUserBean.UserBean userBean, String loginSuccess,
	    boolean isCheckPersonalInfo) {
	showToastCommonHint(R.mipmap.ic_upload_success, loginSuccess);
	Intent intent = new Intent(mActivity, PersonalInformationActivity.class);
	intent.putExtra(PersonalInformationActivity.KEY_USER_INFO, userBean);
	intent.putExtra(PersonalInformationActivity.IS_NEW, true);
	if (!isCheckPersonalInfo) {
	    intent.putExtra(PersonalInformationActivity.THIRD_LOGIN_USER_INFO, mThirdUserBean);
	}
	startActivity(intent);
	EventBus.getDefault().post(new LoginEvent(true));
	finish();
    }

    @Override
    public void showPleseEnterVerificationCode(String errorMsg) {
	showErrorPrompt(errorMsg);
	mEtVerificationCodeLogin.requestFocus();
	if (!isSoftInputShowing()) {
	    showInputSoft(mEtVerificationCodeLogin);
	}
    }

    @Override
    public void getVerificationCodeSuccess() {
	mEtVerificationCodeLogin.requestFocus();
	if (!isSoftInputShowing()) {
	    showInputSoft(mEtVerificationCodeLogin);
	}
    }

    @Override
    public void dismissLoginDialog() {
	// Does nothing when the dialog was never created or is already hidden.
	if (mProgressDialog != null && mProgressDialog.isShowing()) {
	    mProgressDialog.dismiss();
	}
    }

    @Override
    public void dismissSoftInput() {
	InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	if (inputMethodManager != null && this.getCurrentFocus() != null
		&& this.getCurrentFocus().getWindowToken() != null) {
	    inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
	}
    }

    @Override
    public void setInvitationCode(String code) {
	if (!TextUtils.isEmpty(code)) {
	    mEtInvitationCode.setText(code);
	    mEtInvitationCode.setInputType(0);
	    mEtInvitationCode.setFocusableInTouchMode(false);
	} else {
	    mEtInvitationCode.setText("");
	    mEtInvitationCode.setFocusableInTouchMode(true);
	    mEtInvitationCode.setInputType(InputType.TYPE_CLASS_NUMBER);
	}
    }

    private void showInputSoft(EditText editText) {
	InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	if (inputMethodManager != null) {
	    inputMethodManager.showSoftInput(editText, 0);
	}
    }

    @Override
    public void onBackPressedSupport() {
	// Back press posts the same exit events as the close button before the default back handling.
	exitLogin();
	super.onBackPressedSupport();
    }

    /**
     * 第三方平台登录后，回调确认授权接口
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Third-party authorization that returns through an activity result reaches mUMAuthListener
	// only through this forwarding.
	super.onActivityResult(requestCode, resultCode, data);
	UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
