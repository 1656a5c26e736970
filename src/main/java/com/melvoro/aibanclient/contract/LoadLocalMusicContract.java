/*
 * Contract for local music: loadLocalMusicList takes no arguments, and the view receives the
 * result as RequestSaveMusicMaterialInfo items.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.RequestSaveMusicMaterialInfo;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;

import java.util.List;

/**
 * 本地音乐
 */
public interface LoadLocalMusicContract {

    interface View extends BaseView<Presenter> {
        void showLocalMusicList(List<RequestSaveMusicMaterialInfo> musicList);
    }

    interface Presenter extends BasePresenter {

        void loadLocalMusicList();
    }
}
