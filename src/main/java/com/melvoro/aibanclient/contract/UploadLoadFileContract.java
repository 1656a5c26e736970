/*
 * Pairs an upload screen with its presenter. The view supplies its Activity and receives results,
 * while the presenter starts a file upload, posts the video's metadata and writes a Bitmap to a
 * path. Posting metadata and saving the Bitmap each report back through their own view callback.
 * The file upload reports its outcome and progress only to the PLUploadResultListener and
 * PLUploadProgressListener passed to startUploadFile.
 */
package com.melvoro.aibanclient.contract;

import android.app.Activity;
import android.graphics.Bitmap;

import com.melvoro.aibanclient.data.source.remote.http.request.RequestSaveVideoInfo;
import com.melvoro.aibanclient.presenters.base.BaseView;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;

/**=================================================
 * 上传资源公共Contract
 * ==================================================
 */
public interface UploadLoadFileContract {

    interface View extends BaseView<Presenter> {
        /**
         * These are the two result codes declared for uploadVideoInfoResult; no other values are
         * defined here.
         */
        int RESULT_UPLOAD_SUCCESS = 0;//上传成功
        int RESULT_UPLOAD_FAIL = 1;//上传失败

        /**
         * 上传视频信息结果
         */
         void uploadVideoInfoResult(int mResult);

         /**
          * 保存bitmap到指定文件返回值
          */
         void saveBitmapIntoFileSuccess(String path);

         /**
          * 获取activity对象
          */
         Activity getViewActivity();


    }

    /**
     * Each upload step is a separate abstract call, so a concrete presenter must implement all
     * three.
     */
    abstract class Presenter extends RxPresenter {
        /**
         * 开启文件上传
         */
        public abstract void startUploadFile(String filePath, String key, String token,
                                PLUploadResultListener plUploadResultListener,
                                PLUploadProgressListener plUploadProgressListener);

        /**
         * 上传视频信息
         */
        public abstract void uploadVideoInfo(RequestSaveVideoInfo saveVideoInfo);

        /**
         * 保存BitMap到指定地址
         */
        public abstract void saveBitmapIntoFile(Bitmap bitmap, String path);

    }
}
