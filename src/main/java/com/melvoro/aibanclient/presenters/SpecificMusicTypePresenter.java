/*
 * Loads paged lists of either music or sound effects for one classification, and collects or
 * un-collects single items, reporting to the two views passed in at construction. The first-page
 * call resets the shared page counter INDEX_SPECIFIC_MUSIC, and the load-more call reads it and
 * then advances it, so the first-page call must come first for paging to line up. List requests go
 * through DataManager, while collect requests go through the classify API. destroy releases
 * subscriptions and drops both view references.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.CollectVoiceContract;
import com.melvoro.aibanclient.contract.SpecificMusicTypeContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.ChooseMusicListBean;
import com.melvoro.aibanclient.data.model.bean.ChooseSoundListBean;
import com.melvoro.aibanclient.data.source.db.object_box.DbDaoItem;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.ClassifyApi;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 指定音频类型（音乐、音效）列表 Presenter
 **/

public class SpecificMusicTypePresenter extends RxPresenter implements SpecificMusicTypeContract.Presenter, CollectVoiceContract.Presenter {

    private SpecificMusicTypeContract.SpecificMusicView mSpecificMusicView;
    private CollectVoiceContract.View mCollectVoiceView;

    /**
     * 下一次请求的页码
     */
    public int INDEX_SPECIFIC_MUSIC = 1;
    /**
     * Page size, passed unchanged as the second argument of every list request, whether first page
     * or load-more.
     */
    public int MAX_PAGE_COUNT = 9;

    public SpecificMusicTypePresenter(SpecificMusicTypeContract.SpecificMusicView specificMusicView, CollectVoiceContract.View collectVoiceView) {
        mSpecificMusicView = specificMusicView;
        mCollectVoiceView = collectVoiceView;
    }

    @Override
    public void start() {

    }

    @Override
    public void getSpecificVoiceTypeList(int musicType, int classify) {
        // The counter is reset before the type check, so it goes back to 1 even when musicType
        // matches neither branch and nothing is requested.
        INDEX_SPECIFIC_MUSIC = 1;
        // musicType 1 selects music and 5 selects sound effects; any other value sends no request
        // and triggers no callback.
        if (musicType == 1) {
            // After handleResult the stream carries the list bean itself, so onNext can read its
            // list field directly.
            addSubscribe(DataManager.getInstance().getSpecificMusicList(INDEX_SPECIFIC_MUSIC,MAX_PAGE_COUNT, classify)
                    .compose(RxUtil.rxSchedulerIoHelper())
                    .compose(RxUtil.handleResult())
                    .subscribeWith(new CommonObserver<ChooseMusicListBean>() {
                        @Override
                        public void onNext(ChooseMusicListBean musicListBean) {
                            // Page 1 has arrived, so the next load-more asks for page 2. If this
                            // request fails, the counter stays at 1 and load-more would request
                            // page 1 again.
                            INDEX_SPECIFIC_MUSIC = 2;
                            mSpecificMusicView.showSpecificMusic(musicListBean.list);
                        }

                        // Errors only pass through the base observer's handling; the view is not
                        // told that the first page failed.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        } else if (musicType == 5) {
            addSubscribe(DataManager.getInstance().getSpecificSoundList(INDEX_SPECIFIC_MUSIC, MAX_PAGE_COUNT, classify)
                    .compose(RxUtil.rxSchedulerIoHelper())
                    .compose(RxUtil.handleResult())
                    .subscribeWith(new CommonObserver<ChooseSoundListBean>() {
                        @Override
                        public void onNext(ChooseSoundListBean chooseSoundListBean) {
                            INDEX_SPECIFIC_MUSIC = 2;
                            mSpecificMusicView.showSpecificSound(chooseSoundListBean.list);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        }
    }

    @Override
    public void loadMoreVoiceList(int musicType, int classify) {
        // Requests the page held in INDEX_SPECIFIC_MUSIC and advances it only when a page arrives.
        // Two calls made before the first reply both read the same value, so both ask for the same
        // page.
        if (musicType == 1) {
            addSubscribe(DataManager.getInstance().getSpecificMusicList(INDEX_SPECIFIC_MUSIC,MAX_PAGE_COUNT, classify)
                    .compose(RxUtil.rxSchedulerIoHelper())
                    .compose(RxUtil.handleResult())
                    .subscribeWith(new CommonObserver<ChooseMusicListBean>() {
                        @Override
                        public void onNext(ChooseMusicListBean musicListBean) {
                            // Example: after a first load the counter is 2; this reply is page 2,
                            // so the counter becomes 3 for the next call.
                            INDEX_SPECIFIC_MUSIC = INDEX_SPECIFIC_MUSIC + 1;
                            // Load-more results also pass totalCount to the view, which the
                            // first-page callbacks do not receive.
                            mSpecificMusicView.showLoadMoreMusicList(musicListBean.list, musicListBean.totalCount);
                        }

                        // On failure the counter is unchanged and the view is not notified, so the
                        // next load-more asks for the same page again.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        } else if (musicType == 5) {
            addSubscribe(DataManager.getInstance().getSpecificSoundList(INDEX_SPECIFIC_MUSIC, MAX_PAGE_COUNT, classify)
                    .compose(RxUtil.rxSchedulerIoHelper())
                    .compose(RxUtil.handleResult())
                    .subscribeWith(new CommonObserver<ChooseSoundListBean>() {
                        @Override
                        public void onNext(ChooseSoundListBean chooseSoundListBean) {
                            INDEX_SPECIFIC_MUSIC = INDEX_SPECIFIC_MUSIC + 1;
                            mSpecificMusicView.showLoadMoreSoundList(chooseSoundListBean.list, chooseSoundListBean.totalCount);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        }
    }

    @Override
    public void downloadMusicMaterialFile(DbDaoItem dbDaoItem, DownLoadManager.DownLoadResultListener downLoadResultListener) {
        // Each call creates a new DownLoadManager, and download results go straight to the
        // caller's listener, not to either view.
        new DownLoadManager().downFile(dbDaoItem, downLoadResultListener);
    }

    /**
     * 收藏单个音乐
     *
     * @param uuid   音乐id
     * @param index 收藏音乐的索引
     */
    @Override
    public void collectMusic(String uuid, int index) {
        // The key musicUuid is used here for music and is also used in collectSound for sound
        // effects.
        Map<String, Object> params = new HashMap<>();
        params.put("musicUuid", uuid);
        addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                .collectMusic(params)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        // index plays no part in the request; it is only echoed back to the view
                        // together with the response.
                        mCollectVoiceView.collectVoiceResult(baseHttpResponse, index);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void cancelCollectMusic(String uuid, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("musicUuid", uuid);
        addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                .cancelCollectMusic(params)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        mCollectVoiceView.cancelCollectMusicResult(baseHttpResponse, index);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * 收藏单个音效
     *
     * @param uuid   音效id
     * @param index 收藏索引
     */
    @Override
    public void collectSound(String uuid, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("musicUuid", uuid);
        addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                .collectSound(params)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        // Collecting a sound reports through the same collectVoiceResult callback
                        // as music, so apart from the index it sent, the view gets no sign of
                        // which kind was collected.
                        mCollectVoiceView.collectVoiceResult(baseHttpResponse, index);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void cancelCollectSound(String uuid, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("musicUuid", uuid);
        addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                .cancelCollectSound(params)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        // Un-collecting a sound also reports through cancelCollectMusicResult, the
                        // same callback that music uses.
                        mCollectVoiceView.cancelCollectMusicResult(baseHttpResponse, index);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * 释放订阅并解除对 View 的引用
     */
    @Override
    public void destroy() {
        // Subscriptions are released before the view fields are cleared, so no pending reply is
        // left to reach a cleared view between the two steps.
        super.destroy();
        if (mSpecificMusicView != null) {
            mSpecificMusicView = null;
        }
        if (mCollectVoiceView != null) {
            mCollectVoiceView = null;
        }
    }
}
