/*
 * Contract for paged video lists. The view is attached through setGetVideoListView rather than
 * BaseView, and getVideoList results come back with the position echoed. The abstract Presenter
 * adds friend and single-user video queries on top of RxPresenter.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.presenters.base.RxPresenter;

import java.util.List;

public interface GetVideoListContract {
    interface View {
       void videoListCallBack(List<UserVideoBean> videoBeanList, int position);
    }

    interface GetVideoListPresenter {
       void setGetVideoListView(View view);

       void getVideoList(int position, int pageSize);
    }

    abstract class Presenter extends RxPresenter implements GetVideoListPresenter {

        /**
         * 已经加入好友列表的基本信息
         */
        public abstract void getFriendingUserVideoList(int currentPage, int pageSize);

        public abstract void getUserVideoList(int currentPage, int pageSize, String userId);
    }
}
