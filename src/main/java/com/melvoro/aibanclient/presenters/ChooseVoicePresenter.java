/*
 * Fetches the voice category list, paged hot, collected and my-upload lists, and collect or
 * uncollect requests through ClassifyApi, passing each result to the view interface given to the
 * constructor. Every request runs through RxUtil's IO scheduler helper, and the list calls also go
 * through handleResult; each resulting subscription is registered with addSubscribe from
 * RxPresenter. Each list kind keeps its own next-page counter that the get method resets to 1 and
 * the matching loadMore method reads, so a get call must come before loadMore calls for that list.
 * Material type 1 selects the music endpoints and type 5 the sound endpoints.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.ChooseVoiceContract;
import com.melvoro.aibanclient.contract.CollectVoiceContract;
import com.melvoro.aibanclient.data.model.bean.ChooseMusicListBean;
import com.melvoro.aibanclient.data.model.bean.ChooseSoundListBean;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.data.source.db.object_box.DbDaoItem;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.ClassifyApi;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择音乐presenter
 */

public class ChooseVoicePresenter extends RxPresenter implements ChooseVoiceContract.Presenter, CollectVoiceContract.Presenter {
    private static final String TAG = "MelvoRo_" + ChooseVoicePresenter.class.getSimpleName();
    /**
     * Next page to request for the hot list, shared by getHotVoiceList and loadMoreHotVoiceList
     * for both music and sound. It only moves forward inside onNext, so after a failed request it
     * is unchanged and the next loadMore asks for the same page again.
     */
    private int HOT_INDEX_START_PAGE = 1;               //热门
    /**
     * Next page for the collected list, following the same reset-then-advance cycle as
     * HOT_INDEX_START_PAGE.
     */
    private int COLLECTED_INDEX_START_PAGE = 1;         //收藏
    /**
     * Next page for the my-upload list; getMyUploadList resets it and loadMoreUploadList advances
     * it.
     */
    private int MY_UPLOAD_INDEX_START_PAGE = 1;         //我的上传
    private int SEARCH_MATERIAL_START_PAGE = 1;         //搜索
    /**
     * Items per page sent with every paged request. It is public and not final, so a caller that
     * changes it affects all later requests of every list kind.
     */
    public int MAX_PAGE_SIZE = 9;

    /**
     * Set only by the single-argument constructor; getVoiceTypeList reports to it.
     */
    private ChooseVoiceContract.TypeView mMusicTypeView;                //获取type视图
    /**
     * Set only by the two-argument constructor; it receives every hot, collected and upload list
     * result.
     */
    private ChooseVoiceContract.MusicDetailView mMusicDetailView;       //获取musicDetail视图
    /**
     * Also set only by the two-argument constructor; it receives collect and cancel results
     * together with the row position.
     */
    private CollectVoiceContract.View mCollectVoiceView;                //收藏视图

    /**
     * One manager per presenter, reused for every download and released in destroy().
     */
    private DownLoadManager downLoadManager;


    /**
     * Builds a presenter for the list and collect screens. mMusicTypeView stays null here, so
     * getVoiceTypeList belongs to the other constructor's instances.
     */
    public ChooseVoicePresenter(ChooseVoiceContract.MusicDetailView musicDetailView, CollectVoiceContract.View collectVoiceView) {
        this.mMusicDetailView = musicDetailView;
        this.mCollectVoiceView = collectVoiceView;
        downLoadManager = new DownLoadManager();
    }

    /**
     * Builds a presenter for the category screen only. The detail and collect views stay null, so
     * getVoiceTypeList is the method that fits this instance.
     */
    public ChooseVoicePresenter(ChooseVoiceContract.TypeView musicTypeView) {
        this.mMusicTypeView = musicTypeView;
        downLoadManager = new DownLoadManager();
    }

    /**
     * Requests the category list for materialTypeId; handleResult unwraps the response into the
     * list handed to the view.
     */
    @Override
    public void getVoiceTypeList(int materialTypeId) {
        addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                .getTableClassifyList(materialTypeId)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ArrayList<RemoteClassifyData>>() {
                    @Override
                    public void onNext(ArrayList<RemoteClassifyData> remoteClassifyList) {
                        mMusicTypeView.showVoiceTypeListSuccess(remoteClassifyList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure is reported through the same success callback with null, so
                        // the view must treat a null list as the error case.
                        mMusicTypeView.showVoiceTypeListSuccess(null);
                    }
                }));
    }

    /**
     * Loads page 1 of the hot list, using the music endpoint for type 1 and the sound endpoint for
     * type 5; any other type sends no request.
     */
    @Override
    public void getHotVoiceList(int materialTypeId) {
        // The counter is reset before the request, so a refresh or tab switch always starts from
        // the first page.
        HOT_INDEX_START_PAGE = 1;
        if (materialTypeId == 1) {
            addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                    .getHotMusicList(HOT_INDEX_START_PAGE, MAX_PAGE_SIZE)
                    .compose(RxUtil.rxSchedulerIoHelper())
                    .compose(RxUtil.handleResult()).subscribeWith(new CommonObserver<ChooseMusicListBean>() {
                        @Override
                        public void onNext(ChooseMusicListBean remoteMusicListBean) {
                            // Page 1 has arrived, so the next loadMore asks for page 2.
                            HOT_INDEX_START_PAGE = 2;
                            mMusicDetailView.showHotMusicListSuccess(remoteMusicListBean.list, remoteMusicListBean.totalCount);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        } else if (materialTypeId == 5) {
            addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                    .getHotSoundList(HOT_INDEX_START_PAGE, MAX_PAGE_SIZE)
                    .compose(RxUtil.rxSchedulerIoHelper())
                    .compose(RxUtil.handleResult()).subscribeWith(new CommonObserver<ChooseSoundListBean>() {
                        @Override
                        public void onNext(ChooseSoundListBean remoteSoundListBean) {
                            HOT_INDEX_START_PAGE = 2;
                            mMusicDetailView.showHotSoundListSuccess(remoteSoundListBean.list, remoteSoundListBean.totalCount);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        }
    }

    /**
     * Requests the page held in HOT_INDEX_START_PAGE and advances it only on success. Example:
     * after getHotVoiceList succeeds the counter is 2; this call fetches page 2 and sets it to 3.
     * If that request fails, the counter stays at 2 and the next call repeats page 2.
     */
    @Override
    public void loadMoreHotVoiceList(int materialTypeId) {
        if (materialTypeId == 1) {
            addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                    .getHotMusicList(HOT_INDEX_START_PAGE, MAX_PAGE_SIZE)
                    .compose(RxUtil.rxSchedulerIoHelper())
                    .compose(RxUtil.handleResult()).subscribeWith(new CommonObserver<ChooseMusicListBean>() {
                        @Override
                        public void onNext(ChooseMusicListBean remoteMusicListBean) {
                            // Moves past the page just delivered; the sound branch below does the
                            // same on the shared counter.
                            HOT_INDEX_START_PAGE++;
                            mMusicDetailView.loadMoreHotMusicListSuccess(remoteMusicListBean.list, remoteMusicListBean.totalCount);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        } else if (materialTypeId == 5) {
            addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                    .getHotSoundList(HOT_INDEX_START_PAGE, MAX_PAGE_SIZE)
                    .compose(RxUtil.rxSchedulerIoHelper())
                    .compose(RxUtil.handleResult()).subscribeWith(new CommonObserver<ChooseSoundListBean>() {
                        @Override
                        public void onNext(ChooseSoundListBean remoteSoundListBean) {
                            HOT_INDEX_START_PAGE++;
                            mMusicDetailView.loadMoreHotSoundListSuccess(remoteSoundListBean.list, remoteSoundListBean.totalCount);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        }
    }

    /**
     * Loads page 1 of the collected list for type 1 music or type 5 sound. It uses the same reset
     * as getHotVoiceList and sends no request for other types.
     */
    @Override
    public void getCollectedVoiceList(int materialTypeId) {
        COLLECTED_INDEX_START_PAGE = 1;
        if (materialTypeId == 1) {
            addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                    .getCollectedMusicList(COLLECTED_INDEX_START_PAGE, MAX_PAGE_SIZE)
                    .compose(RxUtil.rxSchedulerIoHelper())
                    .compose(RxUtil.handleResult()).subscribeWith(new CommonObserver<ChooseMusicListBean>() {
                        @Override
                        public void onNext(ChooseMusicListBean remoteMusicListBean) {
                            // The next loadMoreCollectedVoiceList call will request page 2.
                            COLLECTED_INDEX_START_PAGE = 2;
                            mMusicDetailView.showCollectedMusicListSuccess(remoteMusicListBean.list, remoteMusicListBean.totalCount);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        } else if (materialTypeId == 5) {
            addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                    .getCollectedSoundList(COLLECTED_INDEX_START_PAGE, MAX_PAGE_SIZE)
                    .compose(RxUtil.rxSchedulerIoHelper())
                    .compose(RxUtil.handleResult()).subscribeWith(new CommonObserver<ChooseSoundListBean>() {
                        @Override
                        public void onNext(ChooseSoundListBean remoteSoundListBean) {
                            COLLECTED_INDEX_START_PAGE = 2;
                            mMusicDetailView.showCollectedSoundListSuccess(remoteSoundListBean.list, remoteSoundListBean.totalCount);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        }
    }

    /**
     * Fetches the next collected page using the current counter and increments the counter only
     * when the page arrives. Errors get only CommonObserver's default handling, so the counter is
     * kept for a retry.
     */
    @Override
    public void loadMoreCollectedVoiceList(int materialTypeId) {
        if (materialTypeId == 1) {
            addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                    .getCollectedMusicList(COLLECTED_INDEX_START_PAGE, MAX_PAGE_SIZE)
                    .compose(RxUtil.rxSchedulerIoHelper())
                    .compose(RxUtil.handleResult()).subscribeWith(new CommonObserver<ChooseMusicListBean>() {
                        @Override
                        public void onNext(ChooseMusicListBean remoteMusicListBean) {
                            COLLECTED_INDEX_START_PAGE++;
                            mMusicDetailView.loadMoreCollectedMusicListSuccess(remoteMusicListBean.list, remoteMusicListBean.totalCount);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        } else if (materialTypeId == 5) {
            addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                    .getCollectedSoundList(COLLECTED_INDEX_START_PAGE, MAX_PAGE_SIZE)
                    .compose(RxUtil.rxSchedulerIoHelper())
                    .compose(RxUtil.handleResult()).subscribeWith(new CommonObserver<ChooseSoundListBean>() {
                        @Override
                        public void onNext(ChooseSoundListBean remoteSoundListBean) {
                            COLLECTED_INDEX_START_PAGE++;
                            mMusicDetailView.loadMoreCollectedSoundListSuccess(remoteSoundListBean.list, remoteSoundListBean.totalCount);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        }
    }

    /**
     * Loads page 1 of the user's uploaded music and resets the counter that loadMoreUploadList
     * continues from.
     */
    @Override
    public void getMyUploadList(String classifyUuid) {
        MY_UPLOAD_INDEX_START_PAGE = 1;    //切换分类将页重置
        addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                .getMyUploadMuiscList(MY_UPLOAD_INDEX_START_PAGE, MAX_PAGE_SIZE)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult()).subscribeWith(new CommonObserver<ChooseMusicListBean>() {
                    @Override
                    public void onNext(ChooseMusicListBean remoteMusicListBean) {
                        // The next loadMoreUploadList call will request page 2.
                        MY_UPLOAD_INDEX_START_PAGE = 2;
                        mMusicDetailView.showMyUploadListSuccess(remoteMusicListBean.list,remoteMusicListBean.totalCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Requests the page in MY_UPLOAD_INDEX_START_PAGE and increments it on success, so consecutive
     * successful calls walk pages 2, 3, 4 and so on.
     */
    @Override
    public void loadMoreUploadList(String classifyUuid) {
        addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                .getMyUploadMuiscList(MY_UPLOAD_INDEX_START_PAGE, MAX_PAGE_SIZE)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult()).subscribeWith(new CommonObserver<ChooseMusicListBean>() {
                    @Override
                    public void onNext(ChooseMusicListBean remoteMusicListBean) {
                        MY_UPLOAD_INDEX_START_PAGE++;
                        mMusicDetailView.loadMoreMyUploadListSuccess(remoteMusicListBean.list,remoteMusicListBean.totalCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Uses the presenter's single DownLoadManager. It calls the manager's destroy first, the same
     * call destroy() makes at teardown, then hands it the new item and the listener that receives
     * the outcome.
     */
    @Override
    public void downloadMusicMaterialFile(DbDaoItem dbDaoItem, DownLoadManager.DownLoadResultListener listener) {
        downLoadManager.destroy();
        downLoadManager.downFile(dbDaoItem, listener);
    }

    /**
     * Sends the uuid under the key musicUuid. Without handleResult the raw BaseHttpResponse
     * reaches the view together with position, so the view inspects the response itself and knows
     * which row to update.
     */
    @Override
    public void collectMusic(String musicUuid, int position) {
        HashMap map = new HashMap();
        map.put("musicUuid", musicUuid);
        addSubscribe((Disposable) RxService.getInstance()
                .createApi(ClassifyApi.class)
                .collectMusic(map)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        mCollectVoiceView.collectVoiceResult(baseHttpResponse, position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Removes a music item from the collection using the same musicUuid body; the result goes to
     * cancelCollectMusicResult with the row position.
     */
    @Override
    public void cancelCollectMusic(String musicUuid, int position) {
        HashMap map = new HashMap();
        map.put("musicUuid", musicUuid);
        addSubscribe((Disposable) RxService.getInstance().createApi(ClassifyApi.class)
                .cancelCollectMusic(map)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        mCollectVoiceView.cancelCollectMusicResult(baseHttpResponse, position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Sound counterpart of collectMusic: same musicUuid key and the same collectVoiceResult
     * callback, but a different endpoint.
     */
    @Override
    public void collectSound(String musicUuid, int position) {
        HashMap map = new HashMap();
        map.put("musicUuid", musicUuid);
        addSubscribe((Disposable) RxService.getInstance().createApi(ClassifyApi.class)
                .collectSound(map)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        mCollectVoiceView.collectVoiceResult(baseHttpResponse, position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Sound counterpart of cancelCollectMusic, reported through cancelCollectMusicResult.
     */
    @Override
    public void cancelCollectSound(String musicUuid, int position) {
        HashMap map = new HashMap();
        map.put("musicUuid", musicUuid);
        addSubscribe((Disposable) RxService.getInstance().createApi(ClassifyApi.class)
                .cancelCollectSound(map)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        mCollectVoiceView.cancelCollectMusicResult(baseHttpResponse, position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Nothing to prepare here; every load is started by an explicit call from a view.
     */
    @Override
    public void start() {

    }

    /**
     * Runs RxPresenter's teardown first, then releases the download manager and drops all three
     * view references so the presenter no longer holds the views.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (downLoadManager != null) {
            downLoadManager.destroy();
        }
        if (mMusicTypeView != null)
            mMusicTypeView = null;
        if (mMusicDetailView != null)
            mMusicDetailView = null;
        if (mCollectVoiceView != null)
            mCollectVoiceView = null;
    }
}
