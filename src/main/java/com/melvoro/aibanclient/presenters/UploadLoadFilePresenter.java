/*
 * Uploads a short video file through a video uploader object, saves a bitmap to a file, and sends
 * video details to the server, reporting each outcome to the upload view. start() fetches the
 * uploader, startUploadFile hands it the file, key, token and optional listeners, and destroy()
 * detaches the listeners and drops it. saveBitmapIntoFile first asks for write-storage permission
 * and only then writes the bitmap on the io scheduler. The path, or null on denial or failure,
 * returns on the ui scheduler. uploadVideoInfo maps the server's response code to a 0/1 result for
 * the view, or to a re-login screen on 401.
 */
package com.melvoro.aibanclient.presenters;

import android.Manifest;
import android.graphics.Bitmap;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.UploadLoadFileContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.UploadManagerBuilder;
import com.melvoro.aibanclient.data.source.remote.http.exception.ApiException;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestSaveVideoInfo;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.common.FileUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.runtimepermission.PermissionUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;
import com.melvoro.aibanclient.utils.schedulers.SchedulerProvider;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UploadLoadFilePresenter extends UploadLoadFileContract.Presenter{

    private static final String TAG = "MelvoRo_UploadLoadFilePresenter";

    private UploadLoadFileContract.View mUploadLoadFileView;
    private final DataManager mDataManager;
    /**
     * Set only in start() and cleared in destroy(); startUploadFile dereferences it without a
     * check, so start() must run first.
     */
    private PLShortVideoUploader mPLShortVideoUploader;

    public UploadLoadFilePresenter(UploadLoadFileContract.View view){
        mUploadLoadFileView = view;
        mDataManager = DataManager.getInstance();
    }

    @Override
    public void start() {
        //获取上传器实例
        mPLShortVideoUploader = UploadManagerBuilder.getVideoUploadInstance();
    }

    @Override
    public void startUploadFile(String filePath, String mUploadFileKey, String mUploadToken, PLUploadResultListener plUploadResultListener, PLUploadProgressListener plUploadProgressListener){

        //设置上传结果监听器
        if(plUploadResultListener != null){
            // A null listener argument skips the setter rather than passing null, so a listener
            // set by an earlier call stays attached.
            mPLShortVideoUploader.setUploadResultListener(plUploadResultListener);
        }

        //设置上传进度监听器
        if(plUploadProgressListener != null){
            mPLShortVideoUploader.setUploadProgressListener(plUploadProgressListener);
        }

        //开始上传
        mPLShortVideoUploader.startUpload(filePath, mUploadFileKey, mUploadToken);
    }


    /**
     * Every outcome reaches the view through saveBitmapIntoFileSuccess; a null path stands for
     * both a denied permission and a failed write.
     */
    @Override
    public void saveBitmapIntoFile(Bitmap bitmap, String fileName) {

        LogUtil.d(TAG, "Enter saveBitmapIntoFile.");

        //检查写入外部存储权限
        PermissionUtil
                .requestPermission(mUploadLoadFileView.getViewActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        103,
                        new PermissionUtil.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                startSaveBitmapIntoFile(bitmap, fileName);
                            }

                            @Override
                            public void onPermissionDenied() {
                                // Denial goes through the success callback with null, so the view
                                // must treat a null path as failure.
                                mUploadLoadFileView.saveBitmapIntoFileSuccess(null);
                            }
                        });
    }

    /**
     * Writes the bitmap on the io scheduler and hands the path to the view on the ui scheduler.
     */
    private void startSaveBitmapIntoFile(Bitmap bitmap, String fileName){

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // If saveBitmapFile throws, or returns null (RxJava 2 rejects null items), the
                // stream ends in onError instead of onNext.
                emitter.onNext(FileUtil.saveBitmapFile(bitmap, fileName, true));
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerProvider.getInstance().io()).observeOn(SchedulerProvider.getInstance().ui()).subscribe(new Observer<String>() {

            // Kept so the observer can dispose its own subscription once the stream terminates.
            private Disposable mDisposable;

            private void onDestroy() {
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
                // Registered through the presenter's addSubscribe as well, so the pending write is
                // tracked with the presenter's other subscriptions.
                addSubscribe(d);
            }

            @Override
            public void onNext(String s) {
                mUploadLoadFileView.saveBitmapIntoFileSuccess(s);
            }

            // A failed save is logged and reported to the view as a null path.
            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "saveBitmapIntoFile onError");
                e.printStackTrace();
                mUploadLoadFileView.saveBitmapIntoFileSuccess(null);
                onDestroy();
            }

            @Override
            public void onComplete() {
                LogUtil.d(TAG, "saveBitmapIntoFile onComplete");
                onDestroy();
            }
        });
    }

    /**
     * The view receives uploadVideoInfoResult(0) on success and (1) on any failure; a 401 response
     * gives neither and opens the re-login flow instead.
     */
    @Override
    public void uploadVideoInfo(RequestSaveVideoInfo requestSaveVideoInfo) {
        addSubscribe(mDataManager.saveRemoteVideoInfo(requestSaveVideoInfo)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>((BaseActivity) mUploadLoadFileView.getViewActivity()){

                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {

                        // Only code 200 counts as success, even though the request itself
                        // completed; any other code falls through to the checks below.
                        if(baseHttpResponse.getCode() == 200){
                            mUploadLoadFileView.uploadVideoInfoResult(0);
                            return;
                        }

                        if(baseHttpResponse.getCode() == 401){
                            LoginActivity.startReLogin(MelvoRoClientApplication.mMelvoRoClientApplicationContext, 0, true);
                            return;
                        }

                        // Any code other than 200 or 401 is rebuilt as an ApiException and fed
                        // into this observer's own onError. For example, a 500 response runs
                        // CommonObserver's error handling and then reports 1 to the view.
                        onError(new ApiException(baseHttpResponse.getMessage(), baseHttpResponse.getCode()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base CommonObserver handling runs before the view is told the upload
                        // failed.
                        super.onError(e);
                        mUploadLoadFileView.uploadVideoInfoResult(1);
                    }
                }));
    }

    @Override
    public void destroy() {
        super.destroy();

        // Both listeners are detached before the field is dropped, so the uploader keeps no
        // reference to them after teardown.
        if(mPLShortVideoUploader != null){
            mPLShortVideoUploader.setUploadProgressListener(null);
            mPLShortVideoUploader.setUploadResultListener(null);
            mPLShortVideoUploader = null;
        }
    }
}
