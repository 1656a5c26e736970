/*
 * Contract for opening app content from a web page. The presenter looks up a user by remote id or
 * a video by id, and the view shows whichever profile or video comes back.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;
import com.melvoro.aibanclient.view.activity.BaseActivity;

public interface H5ToAppContract {
    interface H5toAppView extends BaseView<Presenter> {

        void showUserInfo(LoginUserBean.UserBean mUserBean);

        void showVideoInfo(UserVideoBean videoBean);

        /**
         * Gives the presenter the hosting activity.
         */
        BaseActivity getBaseActivity();
    }

    interface Presenter extends BasePresenter {

        void queryUserInfo(String remoteId);

        void queryVideoInfo(String videoId);
    }
}
