/*
 * Fetches the music detail for a video id and downloads that music file; the detail comes back
 * through callbackMaterialMusicDetail, while the download outcome goes to the
 * DownLoadResultListener passed in rather than to the view.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.MatterMusicModel;
import com.melvoro.aibanclient.data.source.db.object_box.DbDaoItem;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;

public interface SameMusicMaterialContract {
    interface View {
        void callbackMaterialMusicDetail(MatterMusicModel musicData);
    }

    abstract class Presenter extends RxPresenter {
        @Override
        public void start() {

        }

        public abstract void getMaterialMusicDetail(String videoId);

        public abstract void downLoadMusicFile(DbDaoItem item, DownLoadManager.DownLoadResultListener listener);
    }
}
