/*
 * Drives the in-app update check and, when an account token exists, the profile-completion check.
 * checkVersionInfo asks the update API for version info. A malformed download URL, a version name
 * equal to the built-in one, or a request error each fall through to checkUserInfo; any other
 * result makes the view show the update screen. From the update popup built by showInfoDialog,
 * confirming runs beginDownLoadApkFile, then downFile for the storage permission, then
 * startDownFile, which streams the body into a timestamped APK and finally opens an install
 * intent. The progress dialog lives in a field shared by startDownFile and its observer callbacks.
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
import android.util.Patterns;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.UpdateAppContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.UpdateApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseUpdateInfo;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.NetUtil;
import com.melvoro.aibanclient.utils.runtimepermission.PermissionUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.custom.popwin.UpdateAppPopView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class UpdateAppPresenter extends UpdateAppContract.Presenter {

    private static final String TAG = "MelvoRo_" + UpdateAppPresenter.class.getSimpleName();

    /**
     * Result code from the user-info check that opens the continue-filling prompt; it is compared
     * with equals, so a null result never matches.
     */
    private static final Integer USER_INFO_NOT_PERFECT = 1;

    private UpdateAppContract.View mUpdateAppView;

    public UpdateAppPresenter(UpdateAppContract.View updateAppView) {
        mUpdateAppView = updateAppView;
    }

    @Override
    public void checkVersionInfo(final BaseActivity activity) {
        // The disposable is handed to addSubscribe at the end, and the result goes to onNext or
        // onError below.
        Disposable disposable = RxService.getInstance().createApi(UpdateApi.class)
                .checkVersionInfo()
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ResponseUpdateInfo>() {
                    @Override
                    public void onNext(ResponseUpdateInfo t) {
                        //Illegal URLs, skip updating and continue filling in completion prompt
                        if (!Patterns.WEB_URL.matcher(t.downloadUrl).matches()) {
                            LogUtil.d(TAG, "illegal url : " + t.downloadUrl);
                            checkUserInfo();
                        } else {
                            // Any version name other than this literal counts as old, including a
                            // newer one or null; calling equals on the literal keeps a null
                            // visionName from throwing.
                            if (!"1.3.0".equals(t.visionName)) {
                                //Old version: show the update prompt
                                activity.showToast(activity.getString(NetUtil.isWifiConnected() ? R.string.net_is_wifi : R.string.net_not_wifi));
                                // This branch only toasts Wi-Fi or not and opens the update
                                // screen; it does not call checkUserInfo.
                                mUpdateAppView.showUpdateAppActivity(t);
                            } else {
                                //Skip the update and continue to fill in the completion
                                checkUserInfo();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The default CommonObserver error handling still runs, then a failed
                        // version check is treated like no update and moves on to the user-info
                        // check.
                        super.onError(e);
                        checkUserInfo();
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Progress dialog for the current download: created by startDownFile when a title is given,
     * set to null when the content length is zero, and dismissed on completion or error.
     */
    private ProgressDialog dialog;

    /**
     * Back press and outside touches are disabled, so only the cancel or confirm callbacks close
     * the popup; isForceUpdate is passed through to the popup view.
     */
    public void showInfoDialog(final BaseActivity activity, final int checkVersionCode, String title, String content, final String url, boolean isForceUpdate) {
        UpdateAppPopView updateAppPopView = new UpdateAppPopView(activity
                , isForceUpdate
                , new UpdateAppPopView.onClickCustomImpl() {
            @Override
            public void cancelUpdate(UpdateAppPopView popWin) {
                // Declining stores checkVersionCode only when it is higher, so the saved code
                // never goes down: stored 5 and declined 7 saves 7, while declined 4 keeps 5.
                int lastAppVersionCode = SPHelper.getInstance().getLastAppVersionCode();
                if (checkVersionCode > lastAppVersionCode) {
                    SPHelper.getInstance().setLastAppVersionCode(checkVersionCode);
                }
                popWin.dismissNow();
            }

            @Override
            public void confirmUpdate(UpdateAppPopView popWin) {
                // Confirming closes the popup first and then starts the permission-gated download
                // of url.
                popWin.dismissNow();
                beginDownLoadApkFile(activity, url);
            }
        });
        updateAppPopView.setBackPressEnable(false);
        updateAppPopView.setDismissWhenTouchOutside(false);
        updateAppPopView.showPopupWindow();
    }

    /**
     * The down_apk string is passed as the title, so the download shows a progress dialog unless
     * that string is empty; a success hands the saved file to the package installer.
     */
    private void beginDownLoadApkFile(final BaseActivity activity, String apkUrl) {
        downFile(activity, apkUrl, new ItemHttpOkImpl() {
            @Override
            public void downSuccess(File file) {
                if (file.exists()) {
                    //开启更新
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于24
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri apkUri = FileProvider.getUriForFile(activity, "com.melvoro.aibanclient.android7.fileprovider", file);
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        } else {
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        }
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        activity.showToast(activity.getString(R.string.install_error));
                    }
                } else {
                    LogUtil.d(TAG, "更新文件下载失败:不存在");
                }
            }

            @Override
            public void downFail() {
                activity.showToast(activity.getString(R.string.down_load_fail));
            }
        }, activity.getString(R.string.down_apk));
    }

    @Override
    public void checkUserInfo() {
        // Without a stored account token the check is skipped, so logged-out users never get the
        // completion prompt.
        if (TextUtils.isEmpty(SPHelper.getInstance().getAccountToken())) {
            return;
        }
        Disposable disposable = DataManager.getInstance().checkUserInfo()
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<Integer>() {
                    @Override
                    public void onNext(Integer t) {
                        // Only a result equal to USER_INFO_NOT_PERFECT opens the prompt; any other
                        // value does nothing.
                        if (USER_INFO_NOT_PERFECT.equals(t)) {
                            mUpdateAppView.showContinueFillOutPromptActivity();
                        }
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Write access to external storage is requested first because the APK is written under
     * getExternalStorageDirectory; on denial the view gets a false result and nothing is
     * downloaded.
     */
    public void downFile(final BaseActivity act, final String url, final ItemHttpOkImpl impl, final String title) {
        PermissionUtil.requestPermission(
                mUpdateAppView.getViewActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                103,
                new PermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startDownFile(act, url, impl, title);
                    }

                    @Override
                    public void onPermissionDenied() {
                        mUpdateAppView.updateAppResult(false, act.getString(R.string.denial_permission));
                    }
                });
    }

    public void startDownFile(final BaseActivity act, final String url, final ItemHttpOkImpl impl, final String title) {

        // A null or empty title means a download with no dialog; every later use of dialog checks
        // for null.
        if (!TextUtils.isEmpty(title)) {
            dialog = new ProgressDialog(act);
            //设置不能用点击以外的地方取消
            dialog.setCanceledOnTouchOutside(false);
            // Progress and max are both set in KB (bytes / 1024), matching this format.
            dialog.setProgressNumberFormat("%1d KB/%2d KB");
            // 设置ProgressDialog 标题
            dialog.setTitle(title);
            //设置ProgressDialog 提示信息
            dialog.setMessage("正在下载，请稍后...");
            //设置进度条的形式为横向进度条
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            //设置ProgressDialog 是否可以按退回按键取消
            dialog.setCancelable(false);
            //让ProgressDialog显示
            dialog.show();
        }

        // observeOn moves onNext to an IO thread, so the blocking stream copy runs off the main
        // thread.
        RxService.getInstance().createApi(UpdateApi.class).downloadFile(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Each download gets a fresh timestamped path in the default folder, so an
                        // earlier APK is never overwritten.
                        final String newApkUrl = getNewApkUrl("");
                        int length;
                        byte[] buff = new byte[1024];
                        InputStream is = null;
                        FileOutputStream fos = null;
                        File file = new File(newApkUrl);
                        boolean downloaded = false;

                        try {
                            is = responseBody.byteStream();// 获取下载输入流
                            long total = responseBody.contentLength();// 总大小
                            // A zero length closes and forgets the dialog, so the loop below skips
                            // progress updates.
                            if (total == 0) {
                                if (dialog != null)
                                    dialog.dismiss();
                                dialog = null;
                            }
                            if (dialog != null) {
                                // Max is in KB: a total of 5,242,880 bytes gives 5120.
                                dialog.setMax((int) (total / 1024));
                            }
                            LogUtil.d(TAG, "当前文件长度为total--" + total);

                            fos = new FileOutputStream(file);
                            long sum = 0;
                            // Copies in 1 KB chunks; sum counts bytes written, so after 3,000
                            // bytes the progress shows 2 KB.
                            while ((length = is.read(buff)) != -1) {
                                fos.write(buff, 0, length);
                                sum += length;
                                if (dialog != null) {
                                    dialog.setProgress((int) (sum / 1024));
                                }
                            }
                            fos.flush();
                            // Set only after every byte is written and flushed, so the finally
                            // block reports success only for a complete copy.
                            downloaded = true;
                            act.showToast("文件下载成功！" + newApkUrl);
                            LogUtil.d(TAG, "文件下载成功");
                        } catch (Exception e) {
                            act.showToast("下载错误" + e.toString());
                            e.printStackTrace();
                        } finally {
                            // The streams are closed before the callback, and an IOException while
                            // closing turns the result into downFail even when downloaded is true.
                            try {
                                if (is != null)
                                    is.close();
                                if (fos != null)
                                    fos.close();
                                if (downloaded)
                                    impl.downSuccess(file);
                                else
                                    impl.downFail();
                            } catch (IOException e) {
                                impl.downFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request error only the dialog and a toast react; impl gets neither
                        // downSuccess nor downFail on this path.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        act.showToast("下载错误" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows onNext, so the dialog stays up until the file is
                        // written and the callback has run.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 根据文件夹名字创建新的 返回 文件路径
     */
    public static String getNewApkUrl(String downName) {
        // An empty or null downName falls back to the package-named folder, giving <external
        // storage>/com.melvoro.aibanclient/<millis>_melvoro.apk.
        if (TextUtils.isEmpty(downName))
            downName = "com.melvoro.aibanclient";
        String path = Environment.getExternalStorageDirectory() + "/" + downName;
        File file = new File(path);
        if (!file.exists()) {
            // mkdir makes only the last folder level, and its result is not checked, so the path
            // is returned either way.
            file.mkdir();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(path);
        builder.append("/");
        builder.append(System.currentTimeMillis());
        builder.append("_");
        builder.append("melvoro.apk");
        String newApkUrl = builder.toString();
        return newApkUrl;
    }

    /**
     * Outcome of a download: downSuccess gets the written file, and downFail runs when the copy or
     * a stream close fails.
     */
    public interface ItemHttpOkImpl {
        void downSuccess(File file);

        void downFail();
    }
}
