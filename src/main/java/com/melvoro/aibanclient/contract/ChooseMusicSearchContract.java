/*
 * Contract for searching music by keyword. The presenter runs a first search or loads more for the
 * same key, and the view receives each batch together with the total count. Downloading a chosen
 * material reports to the passed listener rather than the view.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.ChooseMusicInfoBean;
import com.melvoro.aibanclient.data.source.db.object_box.DbDaoItem;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;

import java.util.List;

public interface ChooseMusicSearchContract {
    interface View extends BaseView<ChooseMusicSearchContract.Presenter> {

        void showSearchMaterialSuccess(List<ChooseMusicInfoBean> list, int totalCount);

        //加载更多
        void loadMoreMaterialSuccess(List<ChooseMusicInfoBean> list, int totalCount);

    }

    interface Presenter extends BasePresenter {

        void searchMusic(String key);

        /**
         * The key is passed again on every load-more call instead of being stored by the view.
         */
        void loadMoreSearchMusic(String key);

        void downloadMusicMaterialFile(DbDaoItem remoteMaterial, DownLoadManager.DownLoadResultListener listener);
    }
}
