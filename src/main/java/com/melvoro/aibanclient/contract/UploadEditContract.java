/*
 * Serves the upload-edit screen: the presenter loads video and music type lists, saves a bitmap to
 * a file, uploads a file through the Qiniu SDK and submits video or music material info. Each step
 * reports back to its own view callback, and the saved file's path comes back through
 * saveBitmapIntoFileSuccess.
 */
package com.melvoro.aibanclient.contract;

import android.app.Activity;
import android.graphics.Bitmap;

import com.melvoro.aibanclient.data.model.bean.RequestSaveMusicMaterialInfo;
import com.melvoro.aibanclient.data.model.bean.RequestSaveVideoMaterialInfo;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;

import java.util.List;

public interface UploadEditContract {
    interface View extends BaseView<UploadEditContract.Presenter> {
        void showVideoType(List<RemoteClassifyData> list);

        void uploadMaterialInfoResult(int code);

        Activity getViewActivity();

        void saveBitmapIntoFileSuccess(String path);

        void showMusicType(List<RemoteClassifyData> list);
    }

    interface Presenter extends BasePresenter {
        /**
         * Upload progress and result go to the two SDK listeners passed in, since the view
         * declares no upload callback; key and token are handed to the upload together with the
         * path.
         */
        void startUploadFile(String filePath, String key, String token, PLUploadResultListener listener, PLUploadProgressListener progressListener);

        void getVideoType();

        void getMusicType();

        void saveBitmapIntoFile(Bitmap bitmap, String newPath);

        void uploadVideoMaterialInfo(RequestSaveVideoMaterialInfo requestSaveVideoMaterialInfo);

        void uploadMusicMaterialInfo(RequestSaveMusicMaterialInfo requestSaveMusicMaterialInfo);
    }
}
