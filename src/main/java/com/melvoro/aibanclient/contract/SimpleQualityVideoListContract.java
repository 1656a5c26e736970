/*
 * Requests a page of quality material videos by type, type id, page size, key and page number, and
 * saves or deletes a video from the collection; the list returns to the view with a result code.
 * start is empty, so loading begins only when getVideoList is called.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.video.QualityMaterialVideo;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.view.activity.BaseActivity;

import java.util.ArrayList;

public interface SimpleQualityVideoListContract {
    interface View {
        void videoListCallback(ArrayList<QualityMaterialVideo> videoList, int code);

        BaseActivity getBaseActivity();

        void userCenterRefreshView(boolean isDataEmpty);
    }

    abstract class Presenter extends RxPresenter {
        @Override
        public void start() {

        }

        public abstract void getVideoList(int type, int typeId, int pageSize, String key, int page);

        public abstract void deleteCollectVideo(String videoId);

        public abstract void saveCollectVideo(String videoId);
    }
}
