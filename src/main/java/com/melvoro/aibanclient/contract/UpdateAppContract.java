/*
 * Checks version info and passes any update info to the view's update screen, and separately lets
 * checkUserInfo have the view prompt the user to finish their profile. Update outcomes reach the
 * view as a success flag plus a cause string; start is empty.
 */
package com.melvoro.aibanclient.contract;

import android.app.Activity;

import com.melvoro.aibanclient.data.source.remote.http.response.ResponseUpdateInfo;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.view.activity.BaseActivity;

public interface UpdateAppContract {
    interface View {
        Activity getViewActivity();

        // 显示 升级 的弹窗
        void showUpdateAppActivity(ResponseUpdateInfo updateInfo);

        // 显示升级结果
        void updateAppResult(boolean isSuccess, String cause);

        // 显示填写用户信息的提示
        void showContinueFillOutPromptActivity();
    }

    abstract class Presenter extends RxPresenter {
        @Override
        public void start() {

        }

        public abstract void checkVersionInfo(BaseActivity mContext);

        public abstract void checkUserInfo();
    }
}
