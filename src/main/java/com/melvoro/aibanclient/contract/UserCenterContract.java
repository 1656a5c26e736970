package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;
import com.melvoro.aibanclient.view.activity.BaseActivity;

import java.util.ArrayList;

/**
 * One Presenter serves three views: the user info header, the video lists, and the fragment hook
 * that refreshes data and UI.
 */
public interface UserCenterContract {

    interface UserInfoView extends BaseView<Presenter> {
        /**
         * 获取网络数据成功
         *
         * @param userBean
         */
        void getNetworkUserInfoSuccess(LoginUserBean.UserBean userBean);

        /**
         * 显示本地本地草稿数量
         *
         * @param audioVideoDraftSize
         */
        void showVideoDraftCount(int audioVideoDraftSize);

        /**
         * 获取网络数据失败
         */
        void getNetworkUserInfoFailed();

        /**
         * 获取BaseActivity
         */
        BaseActivity getBaseActivity();
    }


    /**
     * Serves both the personal and the liked lists. Every success returns a cursor, and load-more
     * takes that cursor in place of a user id.
     */
    interface VideoView extends BaseView<Presenter> {
        /**
         * 显示获取视频数据结果
         */
        void showGetVideoSuccess(ArrayList<UserVideoBean> userVideoBeans, String cursor);

        /**
         * 下拉刷新成功
         */
        void refreshUserVideoListSuccess(ArrayList<UserVideoBean> userVideoBeans, String cursor);

        /**
         * 下拉刷新失败
         */
        void refreshUserVideoListFailed();

        /**
         * 上拉加载更多数据成功
         */
        void loadMoreUserVideoListSuccess(ArrayList<UserVideoBean> userVideoBeans, String cursor);

        /**
         * 上拉加载更多失败
         */
        void loadMoreUserVideoListFailed();

        BaseActivity getBaseActivity();
    }


    /**
     * The data refresh takes an isPersonVideo flag and the UI adjustment an isDataEmpty flag;
     * the two are passed separately.
     */
    interface UserDataRefreshInfoFragment extends BaseView<Presenter> {
        /**
         * 通知网络刷新视频数据
         *
         * @param userId
         */
        void userCenterRefreshData(String userId, boolean isPersonVideo);

        /**
         * 调整UI
         *
         * @param isDataEmpty
         */
        void userCenterRefreshView(boolean isDataEmpty);

        /**
         * recyclerview 滚动到顶部
         */
        void recyclerViewScrollToTop();
    }

    /**
     * Personal and liked lists each have three calls. First load and pull-down refresh take a user
     * id. Load-more takes only the cursor from the last success, so anything else it needs must
     * come from that cursor or presenter state.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取网络数据
         *
         * @param userId
         */
        void getNetworkUserInfo(String userId);

        /**
         * 获取视频草稿数量
         */
        void getEditVideoDraftCount();

        /**
         * 获取以前数据
         *
         * @return
         */
        LoginUserBean.UserBean getDbUserInfo();

        //1.获取个人视频
        //2.下拉刷新
        //3.加载更多

        /**
         * 获取用户信息视频
         *
         * @param userId 用户id
         */
        void getUserPersonalVideoList(String userId);

        /**
         * 下拉刷新
         *
         * @param userId
         */
        void refreshUserPersonalVideoList(String userId);

        /**
         * 上拉加载更多
         *
         * @param cursor
         */
        void loadMoreUserPersonalVideoList(String cursor);


        //1.获取喜欢的视频
        //2.下拉刷新
        //3.加载更多
        void getUserPraiseVideoList(String userId);

        /**
         * 下拉刷新
         *
         * @param userId
         */
        void refreshUserPraiseVideoList(String userId);

        /**
         * 上拉加载更多
         *
         * @param cursor
         */
        void loadMoreUserPraiseVideoList(String cursor);


    }
}
