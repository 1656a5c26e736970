/*
 * Drives the phone-binding screen. getVerificationCode asks the server for a code for a number and
 * immediately starts a 60-second countdown on the code button. bindPhone sends the number, code
 * and invitation code, then stores the returned user and token locally. Both requests and the
 * countdown are registered through addSubscribe, and every result reaches the screen only through
 * the View given to the constructor. The countdown Disposable is kept in a field so that a failed
 * code request can stop the timer and hand the button back.
 */
package com.melvoro.aibanclient.presenters.account;

import android.text.TextUtils;
import android.util.Log;

import com.melvoro.aibanclient.contract.account.BindPhoneContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.UserApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class BindPhonePresenter extends BindPhoneContract.Presenter {

    private static final String TAG = "MelvoRo_" + BindPhonePresenter.class.getSimpleName();
    /**
     * Countdown length in milliseconds. countdown() divides it by 1000, so 60000 gives a start
     * value of 60 and 61 ticks in total.
     */
    private static final int TOTAL_TIME = 60 * 1000;
    /**
     * Holds the countdown started by the latest getVerificationCode call so that its onError can
     * cancel it. It stays null until countdown() first runs.
     */
    private Disposable mCountDownDisposable;
    private BindPhoneContract.View mBindPhoneView;

    public BindPhonePresenter(BindPhoneContract.View bindPhoneView) {
        mBindPhoneView = bindPhoneView;
    }

    @Override
    public void getVerificationCode(String mobile) {
        // The request is subscribed first and countdown() runs right after it, so the timer starts
        // without waiting for the server's answer.
        addSubscribe(DataManager.getInstance().getBoundNoVerifiyCode(mobile)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult(true))
                .subscribeWith(new CommonObserver<Object>(mBindPhoneView.getBaseActivity()) {
                    @Override
                    public void onNext(Object object) {
                        mBindPhoneView.getVerificationCodeSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        //还原页面
                        if (mCountDownDisposable != null) {
                            mCountDownDisposable.dispose();
                        }
                        mBindPhoneView.setVerficationCodeEnable(true);
                    }

                }));
        countdown();
    }

    @Override
    public void bindPhone(String mobile, String verifyCode, String invitationCode) {
        //第三方账号和手机号的绑定
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verifiyCode", verifyCode);
        map.put("invitationCode", invitationCode);
        addSubscribe(RxService.getInstance().createApi(UserApi.class).boundNoCombine(map)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult(true))
                .subscribeWith(new CommonObserver<LoginUserBean>(mBindPhoneView.getBaseActivity()) {
                    @Override
                    public void onNext(LoginUserBean entity) {
                        LoginUserBean.UserBean userBean = entity.getUser();
                        // If the returned profile has no telephone, the number just submitted is
                        // filled in so the saved user info carries it.
                        if (TextUtils.isEmpty(userBean.getTelephone())) {
                            userBean.setTelephone(mobile);
                        }
                        //用户信息和Token保存到本地
                        SPHelper.getInstance().saveUserInfo(userBean);
                        SPHelper.getInstance().saveAccountToken(entity.getToken());
                        // Success is reported only after both the profile and the token have been
                        // written.
                        mBindPhoneView.bindPhoneNumberResult(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A failure is reported as false after the base observer's own error
                        // handling has run.
                        mBindPhoneView.bindPhoneNumberResult(false);
                    }
                }));
    }

    private void countdown() {
        // interval emits 0, 1, 2 and so on one second apart, starting at once. take keeps 0
        // through 60, and map turns each value into 60 minus it. The button therefore shows 60s,
        // 59s and so on down to 0s over about 60 seconds, and onComplete then re-enables it.
        mCountDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(TOTAL_TIME / 1000 + 1)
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
                        mBindPhoneView.setVerficationCodeEnable(false);
                        // The remaining seconds are shown with an s suffix; a value of 45 becomes
                        // 45s.
                        mBindPhoneView.setVerficationCodeStr(aLong + "s");
                    }

                    @Override
                    public void onComplete() {
                        mBindPhoneView.setVerficationCodeEnable(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mBindPhoneView.setVerficationCodeEnable(true);
                    }

                });
        addSubscribe(mCountDownDisposable);
    }

}
