/*
 * Loads media from device storage once storage permission is granted, and filters a loaded list by
 * direction type. start reads the view's MediaSelectionConfig, asks for read and write permission,
 * and only on grant runs LocalMediaLoader with the configured mime type and video length bounds.
 * filterLoadLocalMedia filters on the io scheduler and delivers on the UI scheduler. The presenter
 * keeps its own CompositeDisposable instead of extending RxPresenter; destroy clears it, cancels
 * any pending permission request and drops the view, so start and filter should not run after
 * destroy.
 */
package com.melvoro.aibanclient.presenters;

import android.Manifest;

import com.melvoro.aibanclient.base.config.localMedia.MediaSelectionConfig;
import com.melvoro.aibanclient.contract.LoadLocalMediaContract;
import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.data.model.localMedia.LocalMediaFolder;
import com.melvoro.aibanclient.data.model.localMedia.LocalMediaLoader;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.runtimepermission.PermissionUtil;
import com.melvoro.aibanclient.utils.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class LoadLocalMediaPresenter implements LoadLocalMediaContract.Presenter {

    private static final String TAG = "MelvoRo_LoadLocalMediaPresenter";

    private LoadLocalMediaContract.View mLoadLocalMediaView;

    /**
     * Collects filter subscriptions so that destroy can cancel one still running.
     */
    private CompositeDisposable mCompositeDisposable;

    public LoadLocalMediaPresenter(LoadLocalMediaContract.View loadLocalMediaView) {
        mLoadLocalMediaView = loadLocalMediaView;
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void destroy() {
        mLoadLocalMediaView = null;
        mCompositeDisposable.clear();
        PermissionUtil.cancelRequestPermission();
    }

    @Override
    public void start() {
        MediaSelectionConfig config = mLoadLocalMediaView.getMediaSelectionConfig();
        // The loader takes its mime type and its minimum and maximum video seconds from the view's
        // config at the moment start runs.
        LocalMediaLoader mediaLoader = new LocalMediaLoader(mLoadLocalMediaView.getFragmentActivity(), config.mimeType,false,config.videoMaxSecond,config.videoMinSecond);
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        PermissionUtil.requestPermission(
                mLoadLocalMediaView.getFragmentActivity(),
                permissions,
                102,
                new PermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        //获取媒体列表
                        mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
                            @Override
                            public void loadComplete(List<LocalMediaFolder> medias) {
                                // Needs at least two folders. A null result, an empty one or one
                                // with a single folder all give the view null; otherwise the first
                                // folder's list is used.
                                if (medias != null && medias.size() > 1) {
                                    mLoadLocalMediaView.loadLocalMediaFinish(medias.get(0).getLocalMediaList());
                                } else {
                                    mLoadLocalMediaView.loadLocalMediaFinish(null);
                                }
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        // A denial is only logged; the view gets no callback.
                        LogUtil.d(TAG, "申请读取视频权限失败！");
                    }
                }
        );
    }

    @Override
    public void filterLoadLocalMedia(List<LocalMedia> mLocalMediaList, int needType) {
        // The filtering runs inside the subscribe body, so the loop over the list happens on the
        // io thread, not the caller's.
        Observable.create(new ObservableOnSubscribe<List<LocalMedia>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalMedia>> emitter) throws Exception {
                ArrayList<LocalMedia> localMediaList = new ArrayList<>();
                addLocalMediaList(mLocalMediaList, localMediaList, needType);
                // Emits a new list, so the caller's list is left unchanged.
                emitter.onNext(localMediaList);
            }

            private void addLocalMediaList(List<LocalMedia> originLocalMediaList, List<LocalMedia> localMediaList, int needType) {
                for (LocalMedia localMedia : originLocalMediaList) {
                    // needType 0 keeps every item. Any other value keeps only exact matches, so
                    // needType 2 keeps items whose getVideoDirectionType is 2.
                    if (needType == localMedia.getVideoDirectionType() || needType == 0) {//不限制则为0
                        localMediaList.add(localMedia);
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Observer<List<LocalMedia>>() {
                    // Each subscription keeps its own handle so it can dispose itself on error or
                    // completion.
                    private Disposable mDisposable;

                    private void onDestroy() {
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        // Added to the shared composite as soon as it subscribes, so destroy can
                        // cancel a filter that has not yet delivered.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<LocalMedia> filterLocalMediaList) {
                        mLoadLocalMediaView.filterLoadLocalMediaFinish(filterLocalMediaList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        onDestroy();
                    }

                    @Override
                    public void onComplete() {
                        onDestroy();
                    }
                });
    }
}
