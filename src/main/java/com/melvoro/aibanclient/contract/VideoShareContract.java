/*
 * Declares a share popup and its presenter. The presenter sends a share request and looks up a
 * video author over the network by user id. The popup then receives either a success carrying a
 * user id or a bare failure.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.RequestVideoShare;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;
import com.melvoro.aibanclient.view.activity.BaseActivity;

public interface VideoShareContract {

    interface SharePopView extends BaseView<Presenter> {

        /**
         *获取activity
         */
        BaseActivity getBaseActivity();

        /**
         * 从网络获取视频作者
         */
        void screenAuthorSuccess(String userId);
        /**
         * Carries no id or reason, unlike the success callback above.
         */
        void screenAuthorFailed();
    }

    interface Presenter extends BasePresenter {
        /**
         * 分享视频
         */
        void shareVideoRequest(RequestVideoShare requestVideoShare);

        /**
         * 从网络获取视频作者
         */
        void screenAuthor(String userId);

    }
}
