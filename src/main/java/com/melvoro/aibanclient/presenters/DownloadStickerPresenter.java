/*
 * Loads sticker categories and pages of stickers for the sticker download screen, and downloads
 * single stickers. getStickerType shows five categories plus a synthetic "more" entry when there
 * are more than six, and keeps the rest in mMoreClassifyDataList; expandAllCategory and
 * collapseCategory swap that entry for the hidden categories, and back, in the caller's list. Each
 * sticker page passes through filterDataList, which marks stickers recorded in the local ObjectBox
 * store as downloaded and gives them their stored file path. Results and failures go back to the
 * view through its callbacks.
 */
package com.melvoro.aibanclient.presenters;

import android.support.annotation.NonNull;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.DownloadStickerContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.StickerBean;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.data.source.db.object_box.PropToolDao;
import com.melvoro.aibanclient.data.source.db.object_box.PropToolDao_;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadStickerPresenter extends RxPresenter implements DownloadStickerContract.Presenter{
    private static final String TAG = "DownloadStickerPresenter";
    private static final String ANDROID_RESOURCE = "android.resource://";
    /**
     * 更多贴纸页面的uri地址
     */
    public static final String MORE_STICKER_PATH = ANDROID_RESOURCE + MelvoRoClientApplication.mMelvoRoClientApplicationContext.getPackageName() + File.separatorChar + "2131492916";
    private static final int CATEGORY_STICKER = 4;
    /**
     * Pages start at 1; getAllSticker always sends "1" as a string, while loadMoreStickerList
     * sends the caller's int.
     */
    private static final String FIRST_PAGE = "1";
    public static final String PAGE_COUNT = "20";
    private final DownloadStickerContract.View mDownloadStickerView;
    /**
     * 存放更多下载贴纸页面的类型
     */
    private ArrayList<RemoteClassifyData> mMoreClassifyDataList = new ArrayList<>();

    public DownloadStickerPresenter(DownloadStickerContract.View downloadStickerView) {
        mDownloadStickerView = downloadStickerView;
    }
    @Override
    public void start() {

    }

    @Override
    public void getStickerType() {
        addSubscribe(DataManager.getInstance().getMaterialCategory(CATEGORY_STICKER)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ArrayList<RemoteClassifyData>>() {
                    @Override
                    public void onNext(ArrayList<RemoteClassifyData> remoteClassifyDatas) {
                        // Cleared first so a reload doesn't keep hidden categories from an earlier
                        // response.
                        mMoreClassifyDataList.clear();
                        // The split happens only above six: seven categories give five shown, the
                        // "more" entry and two hidden, while exactly six are all shown with no
                        // "more" entry.
                        if (remoteClassifyDatas.size() > 6) {
                            ArrayList<RemoteClassifyData> remoteClassifyDataArrayList = new ArrayList<>();
                            for (int i = 0; i < 5; i++) {
                                remoteClassifyDataArrayList.add(remoteClassifyDatas.get(i));
                            }
                            addMoreViewToList(remoteClassifyDataArrayList);
                            for (int i = 5; i < remoteClassifyDatas.size(); i++) {
                                mMoreClassifyDataList.add(remoteClassifyDatas.get(i));
                            }
                            mDownloadStickerView.getStickerCategorySuccess(remoteClassifyDataArrayList);
                        } else {
                            mDownloadStickerView.getStickerCategorySuccess(remoteClassifyDatas);
                        }

                    }
                }));
    }

    private void addMoreViewToList(ArrayList<RemoteClassifyData> remoteClassifyDataArrayList) {
        // Placeholder with only a name and a cover set; it is appended last, which
        // expandAllCategory relies on when it drops the last item.
        RemoteClassifyData  mRemoteClassifyData = new RemoteClassifyData();
        mRemoteClassifyData.name = AppResUtil.getResString(R.string.choose_voice_music_type_more);
        mRemoteClassifyData.coverPicture = MORE_STICKER_PATH;
        remoteClassifyDataArrayList.add(mRemoteClassifyData);
    }

    @Override
    public void getAllSticker() {
        HashMap<String,Object> body = new HashMap<>();
        body.put("page",FIRST_PAGE);
        body.put("limit",PAGE_COUNT);
        addSubscribe(DataManager.getInstance().getStickerList(body)
                .compose(RxUtil.handleResult())
                .map(new Function<ArrayList<StickerBean>, ArrayList<StickerBean>>() {
                    @Override
                    public ArrayList<StickerBean> apply(ArrayList<StickerBean> stickerBeans) throws Exception {

                        return filterDataList(stickerBeans);
                    }
                })
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<ArrayList<StickerBean>>() {
            @Override
            public void onNext(ArrayList<StickerBean> stickerBeans) {
                mDownloadStickerView.getStickerListSuccess(stickerBeans);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mDownloadStickerView.getStickerListFailed();
            }
        }));
    }

    @Override
    public void downloadSticker(final StickerBean stickerBean) {
        // A new DownLoadManager is made for each sticker; progress is only logged, and success or
        // failure reaches the view with the same bean.
        DownLoadManager downLoadManager = new DownLoadManager();
        downLoadManager.downFile(stickerBean, new DownLoadManager.DownLoadResultListener() {
            @Override
            public void downSuccess(String filePath) {
                LogUtil.d(TAG,"下载贴纸成功---"+filePath);
                mDownloadStickerView.downloadStickerSuccess(stickerBean);
            }

            @Override
            public void downFail() {
                LogUtil.d(TAG,"下载贴纸失败");
                mDownloadStickerView.downloadStickerFailed(stickerBean);
            }

            @Override
            public void downProgress(float progress) {
                LogUtil.d(TAG,"下载贴纸---"+progress);
            }
        });
    }

    @Override
    public void expandAllCategory(ArrayList<RemoteClassifyData> remoteClassifyDatas) {
        // Acts only while categories are hidden; it drops the last item, where addMoreViewToList
        // put the "more" entry, and appends the hidden ones in server order.
        if (mMoreClassifyDataList.size() > 0) {
            remoteClassifyDatas.remove(remoteClassifyDatas.size() - 1);
            remoteClassifyDatas.addAll(mMoreClassifyDataList);
            mDownloadStickerView.expandAllStickerCategorySuccess(remoteClassifyDatas);
        }
    }

    @Override
    public void collapseCategory(ArrayList<RemoteClassifyData> remoteClassifyDatas) {
        // removeAll compares by RemoteClassifyData equality; if nothing was removed, no "more"
        // entry is added and the view isn't told.
        if (remoteClassifyDatas.removeAll(mMoreClassifyDataList)) {
            LogUtil.d(TAG,"移除成功");
            addMoreViewToList(remoteClassifyDatas);
            mDownloadStickerView.collapseCategorySuccess(remoteClassifyDatas);
        }
    }

    @Override
    public void loadMoreStickerList(int loadMoePage) {
        HashMap<String,Object> body = new HashMap<>();
        // The page number comes from the caller, for example 2 for stickers 21 to 40 with a page
        // size of 20.
        body.put("page",loadMoePage);
        body.put("limit",PAGE_COUNT);
        addSubscribe(DataManager.getInstance().getStickerList(body).compose(RxUtil.handleResult())
                .map(new Function<ArrayList<StickerBean>, ArrayList<StickerBean>>() {
                    @Override
                    public ArrayList<StickerBean> apply(ArrayList<StickerBean> stickerBeans) throws Exception {

                        return filterDataList(stickerBeans);
                    }
                })
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<ArrayList<StickerBean>>() {
            @Override
            public void onNext(ArrayList<StickerBean> stickerBeans) {
                mDownloadStickerView.loadMoreStickerListSuccess(stickerBeans);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mDownloadStickerView.loadMoreStickerListFailed();
            }
        }));
    }

    @NonNull
    private ArrayList<StickerBean> filterDataList(ArrayList<StickerBean> stickerBeans) {
        // Every local record with effectType 4 is read once per page, and then each sticker is
        // matched against them by remote uuid.
        List<PropToolDao> propToolDaos = MelvoRoClientApplication.boxStore.boxFor(PropToolDao.class).query().equal(PropToolDao_.effectType, 4L).build().find();
        for (int i = 0; i < stickerBeans.size(); i++) {
            StickerBean stickerBean = stickerBeans.get(i);
            for (int j = 0; j < propToolDaos.size(); j++) {
                PropToolDao propToolDao = propToolDaos.get(j);
                // On the first matching record the bean is flagged as downloaded and takes that
                // record's file path; unmatched beans stay as the server sent them.
                if (stickerBean.getUuid().equals(propToolDao.effectRemoteUuid)) {
                    stickerBean.setDownloaded(true);
                    stickerBean.setDownloadFileAbsolutePath(propToolDao.effectBudleAbsoluteFilePath);
                    break;
                }
            }
        }
        // Returns the same list, changed in place.
        return stickerBeans;
    }
}
