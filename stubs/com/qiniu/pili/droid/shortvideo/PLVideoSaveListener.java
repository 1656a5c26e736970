// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLVideoSaveListener.
package com.qiniu.pili.droid.shortvideo;

/**
 * How a save, cut, join or transcode went; called on the SDK's background thread.
 */
public interface PLVideoSaveListener {

    void onSaveVideoSuccess(String filePath);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    /**
     * percent runs from 0 to 1.
     */
    void onProgressUpdate(float percent);
}
