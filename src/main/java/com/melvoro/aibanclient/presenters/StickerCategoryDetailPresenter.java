/*
 * Loads the stickers of one classification page by page, marks those already stored on the device,
 * and downloads single stickers, reporting each outcome to the view given at construction. Every
 * list request goes through DataManager.getStickerList and then through filterDataList. That
 * method looks up local records in the ObjectBox store and flags matching stickers as downloaded,
 * along with their local path. getCategoryStickerList records the classification id that
 * loadMoreStickerList reuses later, so it must be called first; refreshStickerList takes its id as
 * an argument instead.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.StickerCategoryDetailContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.StickerBean;
import com.melvoro.aibanclient.data.source.db.object_box.PropToolDao;
import com.melvoro.aibanclient.data.source.db.object_box.PropToolDao_;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 贴纸分类的presenter
 **/

public class StickerCategoryDetailPresenter extends RxPresenter implements StickerCategoryDetailContract.Presenter {

    private static final String TAG = "StickerCategoryDetailPresenter";

    private StickerCategoryDetailContract.View mStickerCategoryDetailView;
    /**
     * effectType value under which locally stored stickers are saved in the PropToolDao box;
     * filterDataList matches only records of this type.
     */
    private static final int TYPE_INTERNET_STICKER = 4;
    /**
     * Sent as the limit parameter, as a string, on every list request.
     */
    private static final String PAGE_COUNT = "20";

    /**
     * 贴纸分类ID
     */
    private int mId;

    private static final String FIRST_PAGE = "1";

    public StickerCategoryDetailPresenter(StickerCategoryDetailContract.View stickerCategoryDetailView) {
        mStickerCategoryDetailView = stickerCategoryDetailView;
    }

    @Override
    public void start() {
    }

    /**
     * 贴纸分类列表，获取第一页数据
     */
    @Override
    public void getCategoryStickerList(int id) {
        // Kept for loadMoreStickerList; until this line runs, mId is 0.
        mId = id;
        HashMap<String, Object> param = new HashMap<>();
        param.put("page", FIRST_PAGE);
        param.put("limit", PAGE_COUNT);
        // Page and limit are sent as strings here, while loadMoreStickerList sends the page as an
        // int.
        param.put("classification", id);
        addSubscribe(DataManager.getInstance()
                .getStickerList(param)
                .compose(RxUtil.handleResult())
                .map(new Function<ArrayList<StickerBean>, ArrayList<StickerBean>>() {
                    @Override
                    public ArrayList<StickerBean> apply(ArrayList<StickerBean> list) throws Exception {
                        return filterDataList(list);
                    }
                })
                .compose(RxUtil.rxSchedulerIoHelper()) //耗时操作，放到IO线程
                .subscribeWith(new CommonObserver<ArrayList<StickerBean>>() {
                    // There is no onError override, so a failed first load gives the view no
                    // callback, unlike refresh and load-more.
                    @Override
                    public void onNext(ArrayList<StickerBean> articleDatas) {
                        mStickerCategoryDetailView.getStickerListSuccess(articleDatas);
                    }
                }));
    }

    /**
     * 下载贴纸
     */
    @Override
    public void downloadSticker(final StickerBean stickerBean) {
        // A new DownLoadManager is created for each sticker. The captured stickerBean is handed
        // back in both the success and failure callbacks, so the view receives the item that
        // finished.
        DownLoadManager downLoadManager = new DownLoadManager();
        downLoadManager.downFile(stickerBean, new DownLoadManager.DownLoadResultListener() {
            @Override
            public void downSuccess(String localPath) {
                LogUtil.d(TAG, "下载贴纸成功---" + localPath);
                mStickerCategoryDetailView.downloadStickerSuccess(stickerBean);
            }

            @Override
            public void downFail() {
                LogUtil.d(TAG, "下载贴纸失败" );
                mStickerCategoryDetailView.downloadStickerFailed(stickerBean);
            }

            // Progress is only logged; the view gets no progress updates.
            @Override
            public void downProgress(float p) {
                LogUtil.d(TAG, "下载贴纸---" + p);
            }
        });
    }

    /**
     * The caller supplies the page number, because this presenter does not track it. The
     * classification comes from mId, set by the last getCategoryStickerList and not by
     * refreshStickerList.
     */
    @Override
    public void loadMoreStickerList(final int page) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("limit", PAGE_COUNT);
        param.put("classification", mId);
        addSubscribe(DataManager.getInstance()
                .getStickerList(param)
                .compose(RxUtil.handleResult())
                .map(new Function<ArrayList<StickerBean>, ArrayList<StickerBean>>() {
                    @Override
                    public ArrayList<StickerBean> apply(ArrayList<StickerBean> list) throws Exception {
                        return filterDataList(list);
                    }
                })
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<ArrayList<StickerBean>>() {
                    @Override
                    public void onNext(ArrayList<StickerBean> articleDatas) {
                        mStickerCategoryDetailView.loadMoreStickerListSuccess(articleDatas);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mStickerCategoryDetailView.loadMoreStickerListFailed();
                    }
                }));
    }

    /**
     * 刷新列表
     */
    @Override
    public void refreshStickerList(int classificationId) {
        // Always reloads page 1 for the given id without updating mId, so later load-more calls
        // still use the id from getCategoryStickerList.
        HashMap<String, Object> param = new HashMap<>();
        param.put("page", FIRST_PAGE);
        param.put("limit", PAGE_COUNT);
        param.put("classification", classificationId);
        addSubscribe(DataManager.getInstance()
                .getStickerList(param)
                .compose(RxUtil.handleResult())
                .map(new Function<ArrayList<StickerBean>, ArrayList<StickerBean>>() {
                    @Override
                    public ArrayList<StickerBean> apply(ArrayList<StickerBean> list) throws Exception {
                        return filterDataList(list);
                    }
                })
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<ArrayList<StickerBean>>() {
                    @Override
                    public void onNext(ArrayList<StickerBean> articleDatas) {
                        mStickerCategoryDetailView.refreshStickerListSuccess(articleDatas);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mStickerCategoryDetailView.refreshStickerListFailed();
                    }
                }));
    }

    /**
     * 标记已下载到本地的贴纸
     */
    private ArrayList<StickerBean> filterDataList(ArrayList<StickerBean> list){
        // The store is queried again on each call, which means once per list reply, so records
        // saved since the previous page are picked up.
        List<PropToolDao> internetPropToolList = MelvoRoClientApplication.boxStore.boxFor(PropToolDao.class)
                .query()
                .equal(PropToolDao_.effectType, TYPE_INTERNET_STICKER)
                .build()
                .find();

        // Each sticker is compared with the local records until one matches; with 20 stickers and
        // 5 records, that is at most 100 comparisons.
        for (int i = 0; i < list.size(); i++) {
            StickerBean mStickerBean = list.get(i);
            for (int j = 0; j < internetPropToolList.size(); j++) {
                PropToolDao internetPropToolDao = internetPropToolList.get(j);
                // Example: the list holds stickers A and B, and a local record has
                // effectRemoteUuid equal to B's uuid with path P. B is set downloaded with path P,
                // and A is left as the server sent it.
                if (mStickerBean.getUuid().equals(internetPropToolDao.effectRemoteUuid)){
                    mStickerBean.setDownloaded(true);
                    mStickerBean.setDownloadFileAbsolutePath(internetPropToolDao.effectBudleAbsoluteFilePath);
                    // Stops at the first matching record, so if several records share one uuid,
                    // the first in the query result supplies the path.
                    break;
                }
            }
        }

        // The same list instance is returned, changed in place.
        return list;
    }
}
