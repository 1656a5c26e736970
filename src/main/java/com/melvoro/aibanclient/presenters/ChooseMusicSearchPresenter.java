/*
 * Drives a music-material search screen with paged results, the download of a chosen item, and
 * collect and uncollect requests for music and sound effects. searchMusic resets paging to page 1
 * and, on success, sets the next page to 2. loadMoreSearchMusic requests the stored page and
 * advances it by one on each success, so continuous paging relies on an earlier successful search.
 * Search results go to the search view. Collect results go to the collect view together with the
 * position the caller passed in. Every request is registered with addSubscribe, and destroy drops
 * the search view reference.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.ChooseMusicSearchContract;
import com.melvoro.aibanclient.contract.CollectVoiceContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.ChooseMusicListBean;
import com.melvoro.aibanclient.data.source.db.object_box.DbDaoItem;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.ClassifyApi;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ChooseMusicSearchPresenter extends RxPresenter implements ChooseMusicSearchContract.Presenter,CollectVoiceContract.Presenter {

    private static final String TAG = "ChooseMusicSearchPresenter";
    private ChooseMusicSearchContract.View mSearchView;
    private CollectVoiceContract.View mCollectView;
    /**
     * The next page number to request; searchMusic resets it, and it advances only when a page
     * arrives.
     */
    private int SEARCH_MATERIAL_START_PAGE = 1;
    /**
     * The page size sent with every search request.
     */
    public int MAX_PAGE_SIZE = 9;
    /**
     * A single downloader shared by all downloads and created together with the presenter.
     */
    private DownLoadManager downLoadManager;

    public ChooseMusicSearchPresenter(ChooseMusicSearchContract.View searchView,CollectVoiceContract.View collectView){
        this.mSearchView = searchView;
        this.mCollectView = collectView;
        downLoadManager = new DownLoadManager();
    }

    /**
     * 搜索音频素材
     * @param keywords
     */
    @Override
    public void searchMusic(String keywords) {
        // Resetting before the request makes a new keyword start from the first page.
        SEARCH_MATERIAL_START_PAGE = 1;
        addSubscribe(DataManager.getInstance().searchMusicMaterial(SEARCH_MATERIAL_START_PAGE,MAX_PAGE_SIZE,keywords)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ChooseMusicListBean>() {
                    @Override
                    public void onNext(ChooseMusicListBean data) {
                        // Page 1 has arrived, so the next load-more asks for page 2. Example: a
                        // search followed by two successful load-mores requests pages 2 and 3,
                        // leaving the counter at 4.
                        SEARCH_MATERIAL_START_PAGE = 2;
                        mSearchView.showSearchMaterialSuccess(data.list,data.totalCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failure is reported through the same success callback, with a null list
                        // and a total of 0.
                        mSearchView.showSearchMaterialSuccess(null,0);
                    }
                }));
    }

    /**
     * 加载更多搜索出来的背景音乐
     * @param keywords
     */
    @Override
    public void loadMoreSearchMusic(String keywords) {
        // Uses the counter as it stands; a failed request leaves it unchanged, so the next call
        // asks for the same page again.
        addSubscribe(DataManager.getInstance().searchMusicMaterial(SEARCH_MATERIAL_START_PAGE ,MAX_PAGE_SIZE,keywords)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ChooseMusicListBean>() {
                    @Override
                    public void onNext(ChooseMusicListBean data) {
                        SEARCH_MATERIAL_START_PAGE ++ ;
                        mSearchView.loadMoreMaterialSuccess(data.list,data.totalCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // As in searchMusic, failure comes back as a null list and a count of 0.
                        mSearchView.loadMoreMaterialSuccess(null,0);
                    }
                }));
    }

    @Override
    public void downloadMusicMaterialFile(DbDaoItem dbDaoItem, DownLoadManager.DownLoadResultListener listener) {
        // downFile runs on the same instance right after destroy, so DownLoadManager has to allow
        // reuse once destroyed.
        downLoadManager.destroy();  //在前面多一个销毁操作
        downLoadManager.downFile(dbDaoItem,listener);
    }

    /**
     * 收藏背景音乐
     * @param musicUuid
     */
    @Override
    public void collectMusic(String musicUuid,int position) {
        // Collect requests call ClassifyApi directly without RxUtil.handleResult, so the view
        // receives the raw BaseHttpResponse and must judge its status itself.
        HashMap<String,Object> params = new HashMap<>();
        params.put("musicUuid",musicUuid);
        addSubscribe((Disposable) RxService.getInstance().createApi(ClassifyApi.class)
                .collectMusic(params)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse data) {
                        // position is handed back unchanged, letting the view match the reply to
                        // the item it came from.
                        mCollectView.collectVoiceResult(data,position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the base handling runs; the collect view is not
                        // notified.
                        super.onError(e);
                    }
                }));
    }

    /**
     * 取消收藏背景音乐
     * @param musicUuid
     */
    @Override
    public void cancelCollectMusic(String musicUuid,int position) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("musicUuid",musicUuid);
        addSubscribe((Disposable) RxService.getInstance().createApi(ClassifyApi.class)
                .cancelCollectMusic(params)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse data) {
                        // Uncollect replies go to cancelCollectMusicResult rather than
                        // collectVoiceResult.
                        mCollectView.cancelCollectMusicResult(data,position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * 收藏音效
     * @param musicUuid
     */
    @Override
    public void collectSound(String musicUuid,int position) {
        HashMap<String,Object> params = new HashMap<>();
        // Sound requests still send their id under the key musicUuid.
        params.put("musicUuid",musicUuid);
        addSubscribe((Disposable) RxService.getInstance().createApi(ClassifyApi.class)
                .collectSound(params)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse data) {
                        // Sound collects report through the same collectVoiceResult callback as
                        // music collects, so the callback alone does not tell them apart.
                        mCollectView.collectVoiceResult(data,position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * 取消收藏音效
     * @param musicUuid
     */
    @Override
    public void cancelCollectSound(String musicUuid,int position) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("musicUuid",musicUuid);
        addSubscribe((Disposable) RxService.getInstance().createApi(ClassifyApi.class)
                .cancelCollectSound(params)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse data) {
                        // Sound uncollects likewise reuse cancelCollectMusicResult.
                        mCollectView.cancelCollectMusicResult(data,position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Base teardown runs before the search view reference is dropped; mCollectView is left as
        // it is.
        super.destroy();
        if(mSearchView != null){
            mSearchView = null;
        }
    }
}
