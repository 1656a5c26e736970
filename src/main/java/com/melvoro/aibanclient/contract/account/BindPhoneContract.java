/*
 * Drives phone-number binding in two steps. First the presenter requests a verification code for a
 * number, then it submits the number, the received code and a login token. The view is told when
 * the code arrives, updates its code button text and enabled state, and gets a boolean bind
 * result.
 */
package com.melvoro.aibanclient.contract.account;

import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.view.activity.BaseActivity;

/**=================================================
 * 绑定用户手机号contract
 * ==================================================
 */
public interface BindPhoneContract {

    interface View {

        BaseActivity getBaseActivity();

        /**
         * 获取验证码成功
         * */
        void getVerificationCodeSuccess();

        /**
         * 设置验证码按钮文字
         * */
        void setVerficationCodeStr(String txt);

        /**
         * 设置验证码按钮是否可用
         * */
        void setVerficationCodeEnable(boolean enable);

        /**
         * 绑定手机号回调
         * */
        void bindPhoneNumberResult(boolean bindPhoneResult);

    }

    /**
     * start is left empty here, so a concrete presenter only has to implement the two abstract
     * calls.
     */
    abstract class Presenter extends RxPresenter {

        @Override
        public void start() {

        }

        /**
         * 获取网络验证码
         * @param phoneNum : 手机号
         */
        public abstract void getVerificationCode(String phoneNum);

        /**
         * 提交手机用户信息绑定
         * @param phoneNum  手机号
         * @param verifyCode  网络验证码
         * @param token  登录信息token
         * */
        public abstract void bindPhone(String phoneNum,String verifyCode,String token);
    }

}
