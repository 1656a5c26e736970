/*
 * Binds a third-party app account. The presenter sends the open id, nickname and live type, and
 * the view supplies its Activity and receives a boolean result.
 */
package com.melvoro.aibanclient.contract.account;

import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.view.activity.BaseActivity;

/**=================================================
 * 绑定第三方app用户资料
 * ==================================================
 */
public interface BindThirdPartContract {

    interface View {
        /**
         * 获取activity
         * */
        BaseActivity getViewActivity();

        /**
         * 绑定第三方用户信息返回
         * */
        void bindThirdAppAccountResult(boolean result);
    }

    /**
     * start does nothing here, so binding begins only when bindThirdAppAccount is called.
     */
    abstract class Presenter extends RxPresenter {

        @Override
        public void start() {
        }

        /**
         * 绑定第三方用户信息
         * @param openId : 第三方用户id
         * @param liveName  第三方用户昵称
         * @param liveType  第三方用户直播类型
         * */
        public abstract void bindThirdAppAccount(String openId,String liveName,String liveType);

    }
}
