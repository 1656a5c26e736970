/*
 * Downloads the file at a DbDaoItem's remote URL to that item's local path and reports progress,
 * success or failure through a DownLoadResultListener. downFile sends the request on a new thread,
 * streams the body to disk on the io scheduler, and delivers the resulting path on the UI
 * scheduler. The write step turns any exception into an empty path instead of an error. The
 * observer therefore treats an empty string much like onError: it calls downFail and deletes the
 * partial file. The subscription is registered with the presenter on subscribe, then disposed and
 * removed on completion or error.
 */
package com.melvoro.aibanclient.utils.down_load;

import android.text.TextUtils;

import com.melvoro.aibanclient.data.source.db.object_box.DbDaoItem;
import com.melvoro.aibanclient.data.source.db.object_box.ObjectBoxHelper;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.UpdateApi;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.FileUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;
import com.melvoro.aibanclient.utils.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class DownLoadManager extends RxPresenter {

    private final static String TAG = "MelvoRo_" + DownLoadManager.class.getSimpleName();

    /**
     * Callbacks made by downFile; downProgress runs on the thread writing the file, while downFail
     * and downSuccess run on the UI scheduler.
     */
    public interface DownLoadResultListener {
        void downFail();
        void downSuccess(String resultFile);
        void downProgress(float progressNum);
    }

    /**
     * Nothing to set up here; work begins only when downFile is called.
     */
    @Override
    public void start() {
    }


    /**
     * dbDaoItem must supply both a remote URL and a file path; an existing file at that path is
     * overwritten.
     */
    public void downFile(final DbDaoItem dbDaoItem, final DownLoadResultListener downLoadResultListener) {
        RxService.getInstance()
                .createApi(UpdateApi.class)
                .downloadFile(dbDaoItem.getRemoteUrl())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .compose(new ObservableTransformer<ResponseBody, String>() {
                    @Override
                    public ObservableSource<String> apply(Observable<ResponseBody> upstream) {
                        return upstream.flatMap(new Function<ResponseBody, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(ResponseBody responseBody) throws Exception {
                                InputStream is = null;
                                // The body is copied in 1 KB chunks, with progress reported after
                                // each chunk.
                                byte[] buf = new byte[1024];
                                int len = 0;
                                FileOutputStream fos = null;
                                // 下载文件的保存路径
                                String filePath = dbDaoItem.getFilePath();
                                File file = new File(filePath);
                                try {
                                    // FileOutputStream below creates the file if it is absent, in
                                    // its parent directory, which is made here when missing.
                                    if (!file.exists()) {
                                        file.getParentFile().mkdirs();
                                    }
                                    is = responseBody.byteStream();
                                    final long total = responseBody.contentLength();
                                    long sum = 0;
                                    fos = new FileOutputStream(file);
                                    while ((len = is.read(buf)) != -1) {
                                        fos.write(buf, 0, len);
                                        sum += len;
                                        if (downLoadResultListener != null) {
                                            // Progress is a percentage of contentLength: after 512
                                            // of 2048 bytes it is 512 / 2048 * 100 = 25.0.
                                            downLoadResultListener.downProgress(sum * 1.0f / total * 100);
                                        }
                                    }
                                    fos.flush();
                                    dbDaoItem.setFilePath(dbDaoItem.getFilePath());
                                    // Only items flagged for it are stored in ObjectBox, and only
                                    // after the whole body has been written and flushed.
                                    if (dbDaoItem.isNeedInsertDb()) {
                                        // 下载完成以后存入数据库
                                        long resultKey = ObjectBoxHelper.putDbDaoItem(dbDaoItem);
                                        LogUtil.d(TAG, "Insert result key : " + resultKey + " ; apkUrl : " + filePath);
                                    }
                                    LogUtil.d(TAG, "文件下载成功");
                                    // The saved path is emitted as the single value, and the
                                    // observer reads any non-empty string as success.
                                    return RxUtil.createData(filePath);
                                } catch (Exception e) {
                                    LogUtil.d(TAG, "文件下载失败 1 ：");
                                    e.printStackTrace();
                                    // Any failure while writing, including a failed database
                                    // insert, is sent on as an empty string instead of an error,
                                    // so the stream still completes normally.
                                    return RxUtil.createData("");
                                } finally {
                                    // Both streams are closed on every path; a failure to close is
                                    // only logged and does not change the value already returned.
                                    try {
                                        if (is != null)
                                            is.close();
                                        if (fos != null)
                                            fos.close();
                                    } catch (IOException e) {
                                        LogUtil.d(TAG, "文件下载失败 2 ：");
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Observer<String>() {
                    // Kept so the callbacks below can dispose of this subscription and drop it
                    // from the presenter.
                    Disposable disposable = null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // Hands the subscription to the presenter's tracking, so it is held
                        // alongside the presenter's other subscriptions.
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(String resultFile) {
                        if (downLoadResultListener != null) {
                            // An empty result marks a failed write, and the partial file is
                            // deleted after the listener is told; this branch, the delete
                            // included, runs only when a listener was given.
                            if (TextUtils.isEmpty(resultFile)) {
                                downLoadResultListener.downFail();
                                LogUtil.e(TAG, "downFail 2 " + resultFile);
                                FileUtil.deleteFile(dbDaoItem.getFilePath());
                            } else {
                                downLoadResultListener.downSuccess(resultFile);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (downLoadResultListener != null) {
                            LogUtil.e(TAG, "downFail 1 " + e.getMessage());
                            e.printStackTrace();
                            downLoadResultListener.downFail();
                        }

                        // Errors from the request or the stream arrive here, and the file at the
                        // item's path is deleted whether or not a listener exists.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                            deleteDisposable(disposable);
                        }
                        FileUtil.deleteFile(dbDaoItem.getFilePath());
                    }

                    @Override
                    public void onComplete() {
                        // After the single value, the subscription is disposed and removed from
                        // the presenter.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                            deleteDisposable(disposable);
                        }
                    }
                });
    }

}
