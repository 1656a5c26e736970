// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLUploadResultListener.
package com.qiniu.pili.droid.shortvideo;

import org.json.JSONObject;

/**
 * How an upload went, on the main thread; on success, the storage's answer (key, hash).
 */
public interface PLUploadResultListener {

    void onUploadVideoSuccess(JSONObject response);

    void onUploadVideoFailed(int statusCode, String error);
}
