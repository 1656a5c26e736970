/*
 * Contract for choosing music or sound effects. TypeView shows the category list, and
 * MusicDetailView shows hot, collected and uploaded lists. RefreshViewPager lets a pager holder
 * rebuild its pages. One Presenter type serves both views: type, hot and collected calls take an
 * int material type id, while upload calls take a category id string.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.ChooseMusicInfoBean;
import com.melvoro.aibanclient.data.model.bean.ChooseSoundInfoBean;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.data.source.db.object_box.DbDaoItem;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;

import java.util.List;

/**
 * 选择音效、音乐
 */
public interface ChooseVoiceContract {

    /**
     * Kept apart from the view interfaces, so any holder of a pager can implement it without
     * taking on list callbacks.
     */
    interface RefreshViewPager {
        void refreshViewPagerFragment();
    }

    /**
     * Music and sound get separate show and load-more callbacks for hot and collected lists
     * because they carry different bean types, ChooseMusicInfoBean and ChooseSoundInfoBean.
     */
    interface MusicDetailView extends BaseView<Presenter> {
        void showHotMusicListSuccess(List<ChooseMusicInfoBean> musicList, int totalCount);
        void showHotSoundListSuccess(List<ChooseSoundInfoBean> soundList, int totalCount);

        void showCollectedMusicListSuccess(List<ChooseMusicInfoBean> musicList, int totalCount);
        void showCollectedSoundListSuccess(List<ChooseSoundInfoBean> soundList, int totalCount);

        /**
         * Upload callbacks pass pageSize where the hot and collected callbacks pass totalCount, so
         * an implementer should not read the two numbers the same way.
         */
        void showMyUploadListSuccess(List<ChooseMusicInfoBean> musicList, int pageSize);
        void loadMoreCollectedMusicListSuccess(List<ChooseMusicInfoBean> musicList, int totalCount);
        void loadMoreCollectedSoundListSuccess(List<ChooseSoundInfoBean> soundList, int totalCount);
        void loadMoreHotMusicListSuccess(List<ChooseMusicInfoBean> musicList, int totalCount);
        void loadMoreHotSoundListSuccess(List<ChooseSoundInfoBean> soundList, int totalCount);

        void loadMoreMyUploadListSuccess(List<ChooseMusicInfoBean> musicList, int pageSize);
    }


    interface Presenter extends BasePresenter {

        void getVoiceTypeList(int materialTypeId);

        void getHotVoiceList(int materialTypeId);
        void getCollectedVoiceList(int materialTypeId);
        void getMyUploadList(String categoryId);

        /**
         * Hot and collected load-more take the material type and loadMoreUploadList only the
         * category, so the presenter must track the pages itself.
         */
        void loadMoreHotVoiceList(int materialTypeId);
        void loadMoreCollectedVoiceList(int materialTypeId);
        void loadMoreUploadList(String categoryId);

        /**
         * The download outcome goes to the given listener, not to either view.
         */
        void downloadMusicMaterialFile(DbDaoItem remoteMaterial, DownLoadManager.DownLoadResultListener listener);
    }

    /**
     * Both TypeView and MusicDetailView are bound to the same Presenter type, so one presenter
     * implementation can drive the category page and the list pages.
     */
    interface TypeView extends BaseView<Presenter> {
        /**
         * 拿到音效、音乐的分类类型
         */
        void showVoiceTypeListSuccess(List<RemoteClassifyData> remoteClassifyDataList);
    }
}
