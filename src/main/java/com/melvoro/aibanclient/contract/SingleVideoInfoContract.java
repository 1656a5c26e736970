/*
 * Fetches the details of one video by id and hands the resulting video bean to the view; start is
 * empty, so the request runs only when getSingleVideoInfoDetail is called.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.presenters.base.BaseView;
import com.melvoro.aibanclient.presenters.base.RxPresenter;

public interface SingleVideoInfoContract {
    interface View extends BaseView<Presenter> {
        // 单条视频信息回调
        void onSingleVideoInfoCallBack(UserVideoBean video);
    }

    abstract class Presenter extends RxPresenter {
        @Override
        public void start() {

        }

        public abstract void getSingleVideoInfoDetail(String videoId);
    }
}
