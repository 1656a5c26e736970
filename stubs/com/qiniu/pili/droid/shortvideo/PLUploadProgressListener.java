// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLUploadProgressListener.
package com.qiniu.pili.droid.shortvideo;

/**
 * Upload progress of key, percent from 0 to 1, on the main thread.
 */
public interface PLUploadProgressListener {

    void onUploadProgress(String key, double percent);
}
