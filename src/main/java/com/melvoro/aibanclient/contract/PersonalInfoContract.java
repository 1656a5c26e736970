/*
 * Groups the user-profile screens around one shared Presenter type: a refresh-aware list page, a
 * video list, a profile editor and an author page each implement their own view interface. The
 * presenter reads the stored user, fetches or updates the remote profile, uploads an icon, loads
 * personal and praise video lists with refresh and load-more variants, and resolves a region code
 * for the editor view.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;
import com.melvoro.aibanclient.view.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public interface PersonalInfoContract {

    /**
     * 用户信息数据刷新页面
     */
    interface UserDataRefreshInfoFragment extends BaseView<PersonalInfoContract.Presenter> {
        void userCenterRefreshData(String content, boolean isContentRefresh);

        void userCenterRefreshView(boolean isDataEmpty);

        // 恢复滑动视图至顶部
        void recyclerViewScrollToTop();
    }

    interface VideoView extends BaseView<PersonalInfoContract.Presenter> {

        void refreshUserVideoListSuccess(ArrayList<UserVideoBean> videoList, String nullObject);

        void refreshUserVideoListFailed();

        void loadMoreUserVideoListSuccess(ArrayList<UserVideoBean> videoList, String nullObject);

        void loadMoreUserVideoListFailed();

        void showGetVideoSuccess(ArrayList<UserVideoBean> videoList, String nullObject);

        BaseActivity getBaseActivity();
    }

    interface View extends BaseView<PersonalInfoContract.Presenter> {
        void showUpdateNetWorkUserInfoSuccess();

        void showUpdateNetWorkUserInfoFailed();

        /**
         * Receives the local path, the remote URL after upload and the File itself;
         * showUploadUserIconFailedWithPrompt is the failure variant that carries a message for the
         * user.
         */
        void showUploadUserIconSuccess(String localFileUrl, String qiniuFileUrl, File file);

        void showUploadUserIconFailed();

        void showUploadUserIconFailedWithPrompt(String msg);

        void getNetworkUserInfoSuccess(LoginUserBean.UserBean user);

        void showRegionCode(String provinceCode, String provinceName, String cityCode, String cityName);

        BaseActivity getBaseActivity();
    }

    interface AuthorView extends BaseView<Presenter> {

        void refreshNetworkUserInfo(LoginUserBean.UserBean user);

        void refreshNetworkUserInfoFailed();
    }

    interface Presenter extends BasePresenter {
        /**
         * Returns its user directly, unlike every other method here, which is void and reports
         * through view callbacks.
         */
        LoginUserBean.UserBean getDbUserInfo();

        void getNetWorkUserInfo(String id);

        void updateNetWorkUserInfo(HashMap<String, Object> updateStr);

        /**
         * Takes an upload token obtained beforehand together with the image file; the outcome
         * arrives through the showUploadUserIcon callbacks.
         */
        void uploadUserIcon(String qiNiuToken, File file);

        void getUserPersonalVideoList(String userId);

        void getUserPraiseVideoList(String userId);

        void refreshUserPraiseVideoList(String userId);

        void loadMoreUserPraiseVideoList(String userId);

        void refreshUserPersonalVideoList(String userId);

        void loadMoreUserPersonalVideoList(String userId);

        void getVideoAuthorUserInfo(String userId);

        /**
         * The result arrives as separate province and city codes and names through showRegionCode
         * on the editor view.
         */
        void parseRegionCode(String regionCode);
    }
}
