// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK:
// PLShortVideoUploader, uploading through the Qiniu storage SDK's UploadManager.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

/**
 * Uploads a file under a key with an upload token; the listeners hear progress and the result on
 * the main thread.
 */
public class PLShortVideoUploader {

    private final UploadManager mUploadManager;
    private PLUploadResultListener mUploadResultListener;
    private PLUploadProgressListener mUploadProgressListener;

    public PLShortVideoUploader(Context context, PLUploadSetting setting) {
        mUploadManager = new UploadManager(new Configuration.Builder().zone(setting.getZone()).build());
    }

    public void setUploadResultListener(PLUploadResultListener listener) {
        mUploadResultListener = listener;
    }

    public void setUploadProgressListener(PLUploadProgressListener listener) {
        mUploadProgressListener = listener;
    }

    public void startUpload(String filePath, String key, String token) {
        UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if (mUploadProgressListener != null) {
                    mUploadProgressListener.onUploadProgress(key, percent);
                }
            }
        }, null);
        mUploadManager.put(filePath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (mUploadResultListener == null) {
                    return;
                }
                if (info.isOK()) {
                    mUploadResultListener.onUploadVideoSuccess(response);
                } else {
                    mUploadResultListener.onUploadVideoFailed(info.statusCode, info.error);
                }
            }
        }, options);
    }
}
