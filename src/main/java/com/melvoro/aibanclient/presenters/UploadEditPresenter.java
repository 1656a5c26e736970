/*
 * Backs the upload-edit screen. It loads video and music category lists from the classify API,
 * starts a short-video upload through the uploader field, saves upload metadata to the server, and
 * writes a bitmap to a file off the main thread after a storage permission check. start must run
 * before startUploadFile, because only start sets the uploader, and destroy detaches its listeners
 * and drops it. Each result goes back through the view: a category list, a 0 or 1 metadata result,
 * or a saved file path or null.
 */
package com.melvoro.aibanclient.presenters;

import android.Manifest;
import android.graphics.Bitmap;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.UploadEditContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.UploadManagerBuilder;
import com.melvoro.aibanclient.data.model.bean.RequestSaveMusicMaterialInfo;
import com.melvoro.aibanclient.data.model.bean.RequestSaveVideoMaterialInfo;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.ClassifyApi;
import com.melvoro.aibanclient.data.source.remote.http.exception.ApiException;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.FileUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.runtimepermission.PermissionUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;
import com.melvoro.aibanclient.utils.schedulers.SchedulerProvider;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class UploadEditPresenter extends RxPresenter implements UploadEditContract.Presenter {

    static final private String TAG = "UploadEditPresenter";

    /**
     * Category type passed to getTableClassifyList for videos; the music list passes the literal 1
     * instead.
     */
    private static final int VIDEO_TYPE = 2;
    private PLShortVideoUploader mPLShortVideoUploader;
    private UploadEditContract.View mUploadEditView;

    public UploadEditPresenter(UploadEditContract.View uploadEditView) {
        mUploadEditView = uploadEditView;
    }

    /**
     * Loads the video category list; on error only the default CommonObserver handling runs, so
     * the view gets neither a list nor a failure callback.
     */
    @Override
    public void getVideoType() {
        //视频分类
        Disposable disposable = RxService.getInstance().createApi(ClassifyApi.class)
                .getTableClassifyList(VIDEO_TYPE)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ArrayList<RemoteClassifyData>>() {
                    @Override
                    public void onNext(ArrayList<RemoteClassifyData> t) {
                        mUploadEditView.showVideoType(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Same flow as getVideoType, but it passes 1 and hands the list to showMusicType.
     */
    @Override
    public void getMusicType() {
        Disposable disposable = RxService.getInstance().createApi(ClassifyApi.class)
                .getTableClassifyList(1)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ArrayList<RemoteClassifyData>>() {
                    @Override
                    public void onNext(ArrayList<RemoteClassifyData> t) {
                        mUploadEditView.showMusicType(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Needs start() to have run, since mPLShortVideoUploader is null until then; a null listener
     * leaves any listener set earlier in place instead of clearing it.
     */
    @Override
    public void startUploadFile(String filePath, String key, String token, PLUploadResultListener plUploadResultListener, PLUploadProgressListener plUploadProgressListener) {
        if (null != plUploadResultListener) {
            mPLShortVideoUploader.setUploadResultListener(plUploadResultListener);
        }
        if (null != plUploadProgressListener) {
            mPLShortVideoUploader.setUploadProgressListener(plUploadProgressListener);
        }
        mPLShortVideoUploader.startUpload(filePath, key, token);
    }

    /**
     * There is no handleResult step here, so onNext checks the raw code: 200 reports 0, 401 starts
     * re-login through the application context without telling the view, and any other failure
     * reports 1.
     */
    @Override
    public void uploadVideoMaterialInfo(RequestSaveVideoMaterialInfo saveRemoteVideoMaterialInfo) {
        Disposable disposable = DataManager.getInstance().saveRemoteVideoMaterialInfo(saveRemoteVideoMaterialInfo)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse t) {
                        if (t.getCode() == 200) {
                            mUploadEditView.uploadMaterialInfoResult(0);
                        } else {
                            if (t.getCode() == 401) {
                                LoginActivity.startReLogin(MelvoRoClientApplication.mMelvoRoClientApplicationContext, 0, true);
                            } else {
                                // A code other than 200 or 401 is wrapped in an ApiException and
                                // sent through onError, so it takes the same failure path and
                                // yields result 1.
                                onError(new ApiException(t.getMessage(), t.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mUploadEditView.uploadMaterialInfoResult(1);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Same flow as uploadVideoMaterialInfo for music metadata: 200 gives 0, 401 starts re-login,
     * and anything else gives 1.
     */
    @Override
    public void uploadMusicMaterialInfo(RequestSaveMusicMaterialInfo saveMusicMaterialInfo) {
        Disposable disposable = DataManager.getInstance().saveRemoteMusicMaterialInfo(saveMusicMaterialInfo)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse t) {
                        if (t.getCode() == 200) {
                            mUploadEditView.uploadMaterialInfoResult(0);
                        } else {
                            if (t.getCode() == 401) {
                                LoginActivity.startReLogin(MelvoRoClientApplication.mMelvoRoClientApplicationContext, 0, true);
                            } else {
                                onError(new ApiException(t.getMessage(), t.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mUploadEditView.uploadMaterialInfoResult(1);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * The save runs only after write-storage permission is granted; a denial calls
     * saveBitmapIntoFileSuccess with null, the same signal as a failed save.
     */
    @Override
    public void saveBitmapIntoFile(final Bitmap bitmap, final String fileName) {
        LogUtil.d(TAG,"Enter saveBitmapIntoFile.");
        PermissionUtil.requestPermission(
                mUploadEditView.getViewActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                103,
                new PermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startSaveBitmapIntoFile(bitmap, fileName);
                    }

                    @Override
                    public void onPermissionDenied() {
                        mUploadEditView.saveBitmapIntoFileSuccess(null);
                    }
                });
    }

    private void startSaveBitmapIntoFile(final Bitmap bitmap, final String fileName) {
        // Saving runs on the IO scheduler and the result arrives on the UI scheduler, so the view
        // callback runs on the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // The path from FileUtil is emitted as is; a null path makes RxJava 2 fail the
                // stream, so onError reports null to the view.
                String croppedImageFilePath = FileUtil.saveBitmapFile(bitmap, fileName, true);
                emitter.onNext(croppedImageFilePath);
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerProvider.getInstance().io())
        .observeOn(SchedulerProvider.getInstance().ui())
        .subscribe(new Observer<String>() {

            // Kept so onDestroy can dispose this subscription when it ends; it is also handed to
            // the presenter through addSubscribe.
            private Disposable mDisposable;

            // The isDisposed check makes a repeated call do nothing.
            private void onDestroy()
            {
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                }
            }

            @Override
            public void onSubscribe( @io.reactivex.annotations.NonNull Disposable disposable)
            {
                mDisposable = disposable;
                addSubscribe(disposable);
            }

            @Override
            public void onNext(@NonNull String s) {
                mUploadEditView.saveBitmapIntoFileSuccess(s);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtil.d(TAG,"saveBitmapIntoFile onError");
                e.printStackTrace();
                mUploadEditView.saveBitmapIntoFileSuccess(null);
                onDestroy();
            }

            @Override
            public void onComplete() {
                LogUtil.d(TAG,"saveBitmapIntoFile onComplete");
                onDestroy();
            }
        });
    }

    /**
     * Gets the uploader from UploadManagerBuilder; this must happen before startUploadFile.
     */
    @Override
    public void start() {
        mPLShortVideoUploader = UploadManagerBuilder.getVideoUploadInstance();
    }

    /**
     * The listeners are set to null before the reference is dropped, so the uploader no longer
     * holds this screen's listeners afterward.
     */
    @Override
    public void destroy() {
        super.destroy();
        if(mPLShortVideoUploader != null){
            mPLShortVideoUploader.setUploadProgressListener(null);
            mPLShortVideoUploader.setUploadResultListener(null);
            mPLShortVideoUploader = null;
        }
    }
}
