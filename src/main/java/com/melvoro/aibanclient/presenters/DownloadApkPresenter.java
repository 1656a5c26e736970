/*
 * Downloads an app update APK and launches the system installer. beginDownLoadApkFile goes through
 * downFile, which asks for external storage write permission. startDownFile then hides the content
 * view, can show a horizontal progress dialog, streams the response body into a timestamped file
 * under external storage and reports through an ItemHttpOkImpl callback. On success the installer
 * opens with a content URI on API 24 and later or a file URI before that, and the content view
 * returns after a one-second delay. The progress dialog sits in a static field shared by all
 * instances and is dismissed in destroy.
 */
package com.melvoro.aibanclient.presenters;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.DownLoadApkContract;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.UpdateApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.runtimepermission.PermissionUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;
import com.melvoro.aibanclient.view.activity.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class DownloadApkPresenter extends RxPresenter implements DownLoadApkContract.Presenter{


    private static final String TAG = "DownloadApkPresenter";
    /**
     * Static, so one dialog is shared across instances; it is set to null when the body length is
     * 0, which makes the progress updates below skip it.
     */
    private static ProgressDialog dialog;
    private final DownLoadApkContract.View mDownloadApkView;

    public DownloadApkPresenter(DownLoadApkContract.View downloadApkView) {
        mDownloadApkView = downloadApkView;
    }

    @Override
    public void start() {

    }

    @Override
    public void beginDownLoadApkFile(String apkUrl) {
        // A non-empty title makes startDownFile show the progress dialog.
        downFile(apkUrl, new UpdateAppPresenter.ItemHttpOkImpl() {
            @Override
            public void downSuccess(File file) {
                // The file is checked again before install, and a missing file only restores the
                // content view.
                if (!file.exists()) {
                    LogUtil.d(TAG,"更新文件下载失败:不存在");
                    mDownloadApkView.showContentView();
                    return;
                }
                try {
                    Intent intent=new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uri = FileProvider.getUriForFile(mDownloadApkView.getBaseActivity(), "com.melvoro.aibanclient.android7.fileprovider", file);
                        intent.setDataAndType(uri,"application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
                    }

                    //动态安装apk
                    mDownloadApkView.getBaseActivity().startActivity(intent);
                } catch (Exception e) {
                    mDownloadApkView.getBaseActivity().showToast(mDownloadApkView.getBaseActivity().getString(R.string.install_error));
                }finally {
                    // Runs whether or not the installer started, so the content view always comes
                    // back.
                    showUpdateContentView();
                }
            }

            @Override
            public void downFail() {
                mDownloadApkView.getBaseActivity().showToast(mDownloadApkView.getBaseActivity().getString(R.string.down_load_fail));
                mDownloadApkView.showContentView();
            }
        },mDownloadApkView.getBaseActivity().getString(R.string.down_apk));
    }

    /**
     * Emits a single value, delays it by one second through the presenter's subscriptions, then
     * shows the content view.
     */
    private void showUpdateContentView() {
        addSubscribe(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                e.onNext(1);

            }
        }).delay(1L, TimeUnit.SECONDS)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<Integer>() {

                    @Override
                    public void onNext(Integer value) {
                        LogUtil.d(TAG,"收到一个延时消息");
                        mDownloadApkView.showContentView();
                    }
                }));
    }
    /**
     * Request code 103 tags this permission request; on denial the view gets updateAppResult false
     * with the denial message, and neither callback of impl is called.
     */
    public  void downFile(final String url, final UpdateAppPresenter.ItemHttpOkImpl impl, final String title){
        PermissionUtil.requestPermission(mDownloadApkView.getBaseActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103, new PermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                startDownFile(mDownloadApkView.getBaseActivity(),url,impl,title);
            }

            @Override
            public void onPermissionDenied() {
                mDownloadApkView.updateAppResult(false,AppResUtil.getResString(R.string.denial_permission));
            }
        });
    }
    //下载文件
    public  void startDownFile(final BaseActivity act, final String url, final UpdateAppPresenter.ItemHttpOkImpl impl, String title){
        //关闭正文显示
        mDownloadApkView.dismissContentView();

        // With an empty title no dialog is created and the download runs without progress display.
        if(!TextUtils.isEmpty(title)){
            dialog = new ProgressDialog(act);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setProgressNumberFormat("%1d KB/%2d KB");
            dialog.setTitle(title);
            dialog.setMessage("正在下载，请稍后...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setCancelable(false);
            dialog.show();
        }
        RxService.getInstance().createApi(UpdateApi.class)
                .downloadFile(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        //返回的数据流，写入到文件中，在安装
                        // 文件存储获得文件
                        String newApkUrl = getNewApkUrl("");
                        // 1 KB buffer; the dialog's max and progress are both counted in KB to
                        // match its number format.
                        byte[] bytes = new byte[1024];

                        InputStream is = null;
                        FileOutputStream fos = null;
                        File file = new File(newApkUrl);
                        boolean success = false;
                        // 写入文件

                        try {
                            is = responseBody.byteStream();

                            // OkHttp reports -1 when the length is unknown; only an exact 0 drops
                            // the dialog, while -1 keeps it with max 0 after integer division. A
                            // body of 5,242,880 bytes gives a max of 5120 KB.
                            long total = responseBody.contentLength();
                            if (total == 0) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                dialog = null;
                            }
                            if (dialog != null) {
                                dialog.setMax((int) (total / 1024));
                            }
                            LogUtil.d(TAG, "当前文件长度为total--" + total);
                            fos = new FileOutputStream(file);
                            long sum = 0;
                            int len;
                            while ((len = is.read(bytes)) != -1) {
                                fos.write(bytes, 0, len);
                                // sum counts bytes written so far; after 3,000 bytes the bar shows
                                // 3000 / 1024 = 2 KB.
                                sum += len;
                                if (dialog != null) {
                                    dialog.setProgress((int) (sum / 1024));
                                }
                            }
                            fos.flush();
                            success = true;
                            LogUtil.d(TAG, "文件下载成功");
                        } catch (final Exception e) {
                            act.showToast("下载错误"+e.toString());
                            e.printStackTrace();
                        } finally {
                            // Streams are closed before the callback so the file is complete when
                            // it is installed; a failure while closing reports downFail instead.
                            try {
                                if (is != null)
                                    is.close();
                                if (fos != null)
                                    fos.close();
                                // success becomes true only after the whole stream was written and
                                // flushed.
                                if (success) {
                                    impl.downSuccess(file);
                                } else {
                                    impl.downFail();
                                }
                            } catch (IOException e) {
                                impl.downFail();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request error the dialog is dismissed, the error is shown and
                        // failure is reported.
                        if(dialog!=null)
                            dialog.dismiss();
                        act.showToast("下载错误"+e.toString());
                        impl.downFail();
                    }

                    @Override
                    public void onComplete() {
                        // Normal end of the stream; the dialog is dismissed here after onNext has
                        // already called the callback.
                        if(dialog!=null)
                            dialog.dismiss();
                    }
                });
    }


    /**
     * Builds "<external storage>/<name or default>/<millis>_melvoro.apk" and creates the folder
     * with a single-level mkdir; with an empty name and a time of 1000 it ends in
     * "com.melvoro.aibanclient/1000_melvoro.apk".
     */
    public static String getNewApkUrl(String name){
        if(TextUtils.isEmpty(name)){
            name = "com.melvoro.aibanclient";
        }
        String apkUrl = Environment.getExternalStorageDirectory()+"/"+name;
        File file = new File(apkUrl);
        if(!file.exists()){
            file.mkdir();
        }
        apkUrl +="/"+System.currentTimeMillis()+"_"+"melvoro.apk";
        return apkUrl;
    }


    @Override
    public void destroy() {
        // Cancels any pending permission request before the base cleanup, then dismisses and
        // clears the shared dialog.
        PermissionUtil.cancelRequestPermission();
        super.destroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
