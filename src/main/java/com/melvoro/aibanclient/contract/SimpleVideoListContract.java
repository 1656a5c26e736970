/*
 * Loads a page of a user's videos for list screens; the view gets the list with the user id and a
 * result code, and has calls to scroll to top and show an empty state.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.view.activity.BaseActivity;

import java.util.ArrayList;

public interface SimpleVideoListContract {
    interface View {
        void videoListCallback(ArrayList<UserVideoBean> videoList, String userId, int code);

        void recyclerViewScrollToTop();

        void userCenterRefreshView(boolean isDataEmpty);

        void userCenterRefreshData(String value, boolean isRefresh);

        BaseActivity getBaseActivity();
    }

    /**
     * Concrete subclasses must also provide GetVideoListPresenter's methods besides getVideoList,
     * which takes the user id as an int while videoListCallback hands it back as a String.
     */
    abstract class Presenter extends RxPresenter implements GetVideoListContract.GetVideoListPresenter {
        @Override
        public void start() {

        }

        /* subClass to override */
        public abstract void getVideoList(int userId, int pageSize, int page, String key);
    }
}
