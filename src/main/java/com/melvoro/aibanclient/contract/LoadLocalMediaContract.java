/*
 * Contract for listing local images or videos. The view supplies its MediaSelectionConfig and
 * activity and receives the full list through loadLocalMediaFinish. It gets a narrowed list back
 * after filterLoadLocalMedia filters a list by type.
 */
package com.melvoro.aibanclient.contract;

import android.support.v4.app.FragmentActivity;

import com.melvoro.aibanclient.base.config.localMedia.MediaSelectionConfig;
import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;

import java.util.List;

/**
 * 获取本地图片或视频
 */
public interface LoadLocalMediaContract {

    interface View extends BaseView<Presenter> {
        void loadLocalMediaFinish(List<LocalMedia> localMediaList);
        MediaSelectionConfig getMediaSelectionConfig();
        FragmentActivity getFragmentActivity();
        void filterLoadLocalMediaFinish(List<LocalMedia> localMediaList);
    }

    interface Presenter extends BasePresenter {
        void filterLoadLocalMedia(List<LocalMedia> localMediaList, int type);
    }
}
