/*
 * Drives the login screen: it validates input, requests SMS verification codes, logs in by phone
 * and code or through a third-party account, and stores the resulting session.
 * getVerificationCode() starts the code request and a 60-second countdown together, and a failed
 * request cancels the countdown through the shared mCountDownDisposable. Both login paths save the
 * token and user info through SPHelper. A new user is then sent to profile completion; otherwise
 * CheckUserInfoEvent is posted. Each Rx subscription is passed to addSubscribe from RxPresenter,
 * and destroy() runs the base cleanup before dropping the view.
 */
package com.melvoro.aibanclient.presenters;

import android.text.TextUtils;
import android.util.Log;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.LoginContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.event.CheckUserInfoEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.NetUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends RxPresenter implements LoginContract.Presenter {

    private static final String TAG = "LoginPresenter";
    /**
     * Countdown length in milliseconds; countdown() divides it by 1000 to get 60 seconds.
     */
    private static final int TOTAL_TIME = 60000;

    private LoginContract.View mLoginView;
    private final DataManager mDataManager;
    /**
     * Kept apart from the other subscriptions so the code request's onError can cancel just the
     * countdown.
     */
    private Disposable mCountDownDisposable;

    public LoginPresenter(LoginContract.View view) {
        this.mLoginView = view;
        mDataManager = DataManager.getInstance();
    }

    @Override
    public void getVerificationCode(String mobile) {

        // Checks run in order and stop at the first failure: empty number, then bad format, then
        // no network. The network check returns without any prompt from this method.
        if (TextUtils.isEmpty(mobile)) {
            mLoginView.showPleseEnterPhoneNum(AppResUtil.getResString(R.string.please_enter_the_phone_number));
            return;
        }

        boolean check = StringUtils.phoneMatch(mobile);
        if (!check) {
            mLoginView.showErrorPrompt(AppResUtil.getResString(R.string.error_input_phone_num));
            return;
        }

        if (!NetUtil.isConnected()) {
            return;
        }

        // The cast in the observer below requires the view to be a BaseActivity.
        addSubscribe(mDataManager.getLoginVerifiyCode(mobile)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<String>((BaseActivity) mLoginView) {

                    @Override
                    public void onNext(String verificationCode) {
                        mLoginView.setInvitationCode(verificationCode);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Disposing stops the countdown without reaching its onComplete, so the
                        // button is re-enabled here explicitly.
                        if (mCountDownDisposable != null) {
                            mCountDownDisposable.dispose();
                        }
                        mLoginView.setVerficationCodeEnable(true);
                    }
                }));

        // These run right after subscribing, without waiting for the server. The UI shows success
        // and the countdown starts at once, and only a later error undoes it.
        mLoginView.getVerificationCodeSuccess();
        countdown();
    }

    @Override
    public void login(String mobile, String verificationCode, String invitationCode, boolean agreeUserAgreement) {
        // Order of checks: empty number, empty code, number format, a code of exactly 6 characters
        // ("12345" is rejected), agreement ticked, network. Each failure stops the login, and all
        // but the network check show a prompt.
        if (TextUtils.isEmpty(mobile)) {
            mLoginView.showPleseEnterPhoneNum(AppResUtil.getResString(R.string.please_enter_the_phone_number));
            return;
        }

        if (TextUtils.isEmpty(verificationCode)) {
            mLoginView.showPleseEnterVerificationCode(AppResUtil.getResString(R.string.please_enter_the_verification_code));
            return;
        }

        boolean check = StringUtils.phoneMatch(mobile);
        if (!check) {
            mLoginView.showErrorPrompt(AppResUtil.getResString(R.string.error_input_phone_num));
            return;
        }

        if (verificationCode.length() != 6) {
            mLoginView.showErrorPrompt(AppResUtil.getResString(R.string.error_input_verification_code));
            return;
        }

        if (!agreeUserAgreement) {
            mLoginView.showErrorPrompt(AppResUtil.getResString(R.string.error_login_not_check_user_agreement));
            return;
        }

        if (!NetUtil.isConnected()) {
            return;
        }

        // 登录前把键盘先隐藏了
        mLoginView.dismissSoftInput();
        // The keys are the request's field names, spelled "verifiyCode" as written. invitationCode
        // is put in even when it is empty or null.
        HashMap<String, Object> map = new HashMap<>();
        map.put("invitationCode", invitationCode);
        map.put("mobile", mobile);
        map.put("verifiyCode", verificationCode);

        addSubscribe(mDataManager.userLogin(map)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<LoginUserBean>((BaseActivity) mLoginView) {
                    @Override
                    public void onNext(LoginUserBean loginUserBean) {
                        LogUtil.d(TAG, "onNext");
                        LoginUserBean.UserBean userBean = loginUserBean.getUser();
                        // A response with no user counts as a failure: it is routed to onError,
                        // which also dismisses the loading dialog.
                        if (null == userBean) {
                            onError(new Exception());
                            return;
                        }
                        LogUtil.d(TAG, "用户信息为：" + new Gson().toJson(userBean));

                        //umeng 统计登录以后的用户信息
                        MobclickAgent.onProfileSignIn("MelvoRo_Id", userBean.getSystemId());

                        // 存储AccountToken的值
                        SPHelper.getInstance().saveAccountToken(loginUserBean.getToken());

                        // 存储个人信息
                        SPHelper.getInstance().saveUserInfo(userBean);
                        // Marks the session as a phone login; thirdLogin stores true instead.
                        SPHelper.getInstance().saveThirdLogin(false);

                        mLoginView.dismissLoginDialog();
                        // isNew equal to 1 sends the user to profile completion with the flag
                        // true. Any other value posts CheckUserInfoEvent and shows the plain
                        // success message.
                        if (loginUserBean.getIsNew() == 1) {
                            //代表是新用户，新用户没资料跳转到完善详细资料界面
                            mLoginView.showLoginSuccessAndJump(userBean, AppResUtil.getResString(R.string.login_success), true);
                        } else {
                            EventBus.getDefault().post(new CheckUserInfoEvent());
                            mLoginView.showLoginSuccess(AppResUtil.getResString(R.string.login_success));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        LogUtil.d(TAG, "onError");
                        mLoginView.dismissLoginDialog();
                    }
                }));
        // Shown after the request is subscribed; both onNext and onError dismiss it.
        mLoginView.showLoging();
    }

    @Override
    public void thirdLogin(String nickName, String openid, int boundType) {
        // No validation or network check here: nickname, openid and bound type go straight into
        // the request body.
        HashMap<String, Object> map = new HashMap<>();
        map.put("boundNickname", nickName);
        map.put("boundNo", openid);
        map.put("boundType", boundType);
        addSubscribe(mDataManager.userThirdLogin(map)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<LoginUserBean>() {
                    @Override
                    public void onNext(LoginUserBean loginUserBean) {
                        LogUtil.d(TAG, "Third login success...");
                        LoginUserBean.UserBean userBean = loginUserBean.getUser();
                        if (null == userBean) {
                            onError(new Exception());
                            return;
                        }
                        LogUtil.d(TAG, "第三方登录爱扮后台用户信息为：" + new Gson().toJson(userBean));

                        //umeng 统计登录以后的用户信息
                        MobclickAgent.onProfileSignIn("MelvoRo_Id", userBean.getSystemId());

                        // 存储AccountToken的值
                        SPHelper.getInstance().saveAccountToken(loginUserBean.getToken());

                        // 存储个人信息
                        SPHelper.getInstance().saveUserInfo(userBean);
                        SPHelper.getInstance().saveThirdLogin(true);

                        mLoginView.dismissLoginDialog();
                        // Same branching as login(), except the third-login flag is stored as true
                        // and showLoginSuccessAndJump gets false as its last argument.
                        if (loginUserBean.getIsNew() == 1) {
                            //代表是新用户，新用户没资料跳转到完善详细资料界面
                            mLoginView.showLoginSuccessAndJump(userBean, AppResUtil.getResString(R.string.login_success), false);
                        } else {
                            EventBus.getDefault().post(new CheckUserInfoEvent());
                            mLoginView.showLoginSuccess(AppResUtil.getResString(R.string.login_success));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        LogUtil.d(TAG, "Third login error...error message : " + throwable.getMessage());
                        mLoginView.dismissLoginDialog();
                    }
                }));
    }

    @Override
    public void clearUserInfo() {
        // Stored user data is cleared only when an account token exists; with an empty or missing
        // token nothing is cleared.
        if (TextUtils.isEmpty(SPHelper.getInstance().getAccountToken())) {
            return;
        }
        SPHelper.getInstance().clearUserInfo();
    }

    @Override
    public void start() {
    }

    private void countdown() {
        // interval(0, 1s) emits 0, 1, 2 and so on, starting at once. take(60000 / 1000 + 1) keeps
        // 61 of these values, and the map turns n into 60 - n, so the view shows "60s" down to
        // "0s" before onComplete re-enables the button.
        mCountDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take((TOTAL_TIME / 1000) + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        Log.d(TAG, "倒计时---" + aLong);
                        return TOTAL_TIME / 1000 - aLong;
                    }
                })
                .compose(RxUtil.rxSchedulerComputationHelper())
                .subscribeWith(new CommonObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Disabling on every tick keeps the button locked for the whole countdown,
                        // starting with the first emission at 60.
                        mLoginView.setVerficationCodeEnable(false);
                        mLoginView.setVerficationCodeStr(aLong + "s");
                    }

                    @Override
                    public void onComplete() {
                        mLoginView.setVerficationCodeEnable(true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mLoginView.setVerficationCodeEnable(true);
                    }
                });
        // Besides being kept in mCountDownDisposable, the countdown is registered like the network
        // calls.
        addSubscribe(mCountDownDisposable);
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the view reference is released.
        super.destroy();
        mLoginView = null;
    }
}
