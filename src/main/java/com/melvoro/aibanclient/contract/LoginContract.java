package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;

public interface LoginContract {
    /**
     * The view is parameterised with this contract's own Presenter type.
     */
    interface View extends BaseView<Presenter> {

        public void getVerificationCodeSuccess();

        void setInvitationCode(String invitationCode);

        void setVerficationCodeStr(String text);

        // 显示登陆成功提示
        void showLoginSuccess(String msg);

        // 显示 请输入正确的手机号
        void showPleseEnterPhoneNum(String msg);

        void showPleseEnterVerificationCode(String msg);

        // 显示 正在登陆 提示
        void showLoging();

        // 显示 发生错误 提示
        void showErrorPrompt(String msg);

        // 隐藏键盘
        void dismissSoftInput();

        // 隐藏注册登陆界面
        void dismissLoginDialog();

        void setVerficationCodeEnable(boolean b);

        //显示登陆成功并同时跳转到 填写个人信息 界面
        void showLoginSuccessAndJump(LoginUserBean.UserBean user, String msg, boolean isCheckPersonalInfo);
    }

    interface Presenter extends BasePresenter {
        /**
         * The phone number, verification code and invitation code are separate String arguments,
         * so a swapped order still compiles.
         */
        void login(String phoneNum, String verificationCode, String inviteCode, boolean agreeUserAgreement);

        void getVerificationCode(String phoneNum);

        void clearUserInfo();

        /**
         * loginType is a plain int; its accepted values are not defined in this contract.
         */
        void thirdLogin(String nickName, String openId, int loginType);
    }
}
