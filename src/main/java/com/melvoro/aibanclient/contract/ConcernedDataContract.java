/*
 * Contract for followed-user and fan lists with cursor paging. The first load takes a starting id,
 * and the view gets the list plus the id to continue from. Load-more calls pass that id back and
 * receive the next one. One Presenter serves both views, and queryUserInfo lets either show a
 * user's profile.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.UserSimpleBean;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;
import com.melvoro.aibanclient.view.activity.BaseActivity;

import java.util.List;

public interface ConcernedDataContract {

    interface FollowView extends BaseView<Presenter> {

        void showAllFollow(List<UserSimpleBean> data, String lastId);
        void loadMoreFollowInfoSuccess(List<UserSimpleBean> data, String nextId);
        void loadMoreFollowInfoFailed();
        BaseActivity getBaseActivity();
        void showUserInfo(LoginUserBean.UserBean userBean);
    }

    interface FansView extends BaseView<Presenter> {

        void showAllFans(List<UserSimpleBean> data, String lastId);
        void loadMoreFansInfoSuccess(List<UserSimpleBean> data, String nextId);
        void loadMoreFansInfoFailed();
        BaseActivity getBaseActivity();
        void showUserInfo(LoginUserBean.UserBean user);
    }

    interface Presenter extends BasePresenter {

        void getMyFollowInfo(String currentId);

        void getMyFansInfo(String currentId);

        /**
         * Paging here uses an id string, not a page number: pass the lastId or nextId from the
         * previous callback.
         */
        void loadMoreFollowInfo(String nextId);

        void loadMoreFansList(String nextId);

        void queryUserInfo(String userId);
    }
}
