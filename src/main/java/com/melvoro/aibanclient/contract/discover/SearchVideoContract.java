package com.melvoro.aibanclient.contract.discover;

import com.melvoro.aibanclient.contract.GetVideoListContract;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.presenters.base.RxPresenter;

import java.util.List;

/**
 * @Description: 搜索相关的contract
 */
public interface SearchVideoContract {


        interface View {

            void searchVideoCallBack(List<UserVideoBean> userVideoBeans,int pageNum);

        }

        /**
         * Also implements GetVideoListPresenter, so it can be used wherever that presenter is
         * expected. start() does nothing.
         */
        abstract class Presenter extends  RxPresenter implements GetVideoListContract.GetVideoListPresenter {

            /**
             * Searching begins from searchVideo, which takes both pageNum and pageSize. The
             * callback receives only pageNum.
             */
            @Override
            public void start() {
            }
            //搜索视频
            public abstract void searchVideo(String keyWord, int pageNum, int pageSize);

        }
    }
