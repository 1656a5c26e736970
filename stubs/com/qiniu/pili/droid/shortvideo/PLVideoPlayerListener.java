// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLVideoPlayerListener.
package com.qiniu.pili.droid.shortvideo;

/**
 * The editor's preview reached the end of the video (main thread).
 */
public interface PLVideoPlayerListener {

    void onCompletion();
}
