/*
 * Contract for downloading an app package from a URL. The presenter starts the download, and the
 * view shows or hides its content and gets one result with a success flag and message.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;
import com.melvoro.aibanclient.view.activity.BaseActivity;

public interface DownLoadApkContract {
    interface View extends BaseView<Presenter> {
        void updateAppResult(boolean success, String msg);

        BaseActivity getBaseActivity();

        void dismissContentView();

        void showContentView();
    }

    interface Presenter extends BasePresenter {
        void beginDownLoadApkFile(String url);
    }
}
