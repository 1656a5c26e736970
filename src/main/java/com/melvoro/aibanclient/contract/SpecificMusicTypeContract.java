/*
 * Loads music or sound lists for a music type and classification, and downloads a chosen file with
 * its outcome sent to the listener passed in. The view has separate callbacks for music and sound
 * beans, for the first load without a page and for load-more with the page number.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.ChooseMusicInfoBean;
import com.melvoro.aibanclient.data.model.bean.ChooseSoundInfoBean;
import com.melvoro.aibanclient.data.source.db.object_box.DbDaoItem;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;

import java.util.List;

/**
 * 分类音乐
 */
public interface SpecificMusicTypeContract {
    interface SpecificMusicView extends BaseView<SpecificMusicTypeContract.Presenter> {
        void showSpecificMusic(List<ChooseMusicInfoBean> volist);

        void showSpecificSound(List<ChooseSoundInfoBean> voList);

        void showLoadMoreMusicList(List<ChooseMusicInfoBean> volist, int page);

        void showLoadMoreSoundList(List<ChooseSoundInfoBean> voList, int page);
    }

    interface Presenter extends BasePresenter {
        void getSpecificVoiceTypeList(int musicType, int classify);

        /**
         * Takes the same type and classification as the first load but no page, so the presenter
         * chooses the next page.
         */
        void loadMoreVoiceList(int musicType, int classify);

        void downloadMusicMaterialFile(DbDaoItem dbDaoItem, DownLoadManager.DownLoadResultListener listener);
    }
}
