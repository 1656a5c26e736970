/*
 * Loads the detail of one material music entry from the video API and passes it to the page view,
 * and downloads the music file for a database item through a download manager. The detail request
 * is registered with addSubscribe and ends in the same view callback on success and on error, with
 * null meaning the load failed. The download manager is created on the first download and then
 * reused; destroy first runs the base cleanup and then destroys that manager if one exists.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.SameMusicMaterialContract;
import com.melvoro.aibanclient.data.model.bean.MatterMusicModel;
import com.melvoro.aibanclient.data.source.db.object_box.DbDaoItem;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.VideoApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

/**
 * 拍同款/带入素材 页面的页面控制类
 */

public class SameMusicMaterialPresenter extends SameMusicMaterialContract.Presenter {

    private SameMusicMaterialContract.View mSameMusicMaterialView;
    /**
     * Null until downLoadMusicFile first runs; destroy checks for null because no download may
     * ever have been started.
     */
    private DownLoadManager downLoadManager;

    public SameMusicMaterialPresenter(SameMusicMaterialContract.View mSameMusicMaterialView) {
        this.mSameMusicMaterialView = mSameMusicMaterialView;
    }

    @Override
    public void getMaterialMusicDetail(String musicId) {
        addSubscribe(
                RxService.getInstance().createApi(VideoApi.class)
                        .getMaterialMusicDetail(musicId)
                        .compose(RxUtil.rxSchedulerIoHelper())
                        .compose(RxUtil.<MatterMusicModel>handleResult())
                        .subscribeWith(new CommonObserver<MatterMusicModel>() {
                            @Override
                            public void onNext(MatterMusicModel musicDetailModel) {
                                mSameMusicMaterialView.callbackMaterialMusicDetail(musicDetailModel);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                e.printStackTrace();
                                // Any error reaches the view as null, so
                                // callbackMaterialMusicDetail must treat a null model as a failed
                                // load.
                                mSameMusicMaterialView.callbackMaterialMusicDetail(null);
                            }
                        })
        );
    }

    @Override
    public void downLoadMusicFile(DbDaoItem daoItem, DownLoadManager.DownLoadResultListener listener) {
        if (downLoadManager == null){
            downLoadManager = new DownLoadManager();
        }
        downLoadManager.downFile(daoItem, listener);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (downLoadManager != null){
            downLoadManager.destroy();
        }
    }
}
