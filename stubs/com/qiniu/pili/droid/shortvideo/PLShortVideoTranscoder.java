// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK:
// PLShortVideoTranscoder. Re-encoding to another size, bitrate or frame rate, or reversing, is a
// codec pipeline's work: the stand-in copies the video's tracks into the new file with
// MediaExtractor and MediaMuxer, turned by rotateBy.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.util.Collections;

/**
 * Writes the source video to the destination; the listener hears on a background thread.
 */
public class PLShortVideoTranscoder {

    private final String mSrcFilepath;
    private final String mDstFilepath;
    private int mMaxFrameRate;
    private MediaJobs.Job mJob;

    public PLShortVideoTranscoder(Context context, String srcFilepath, String dstFilepath) {
        mSrcFilepath = srcFilepath;
        mDstFilepath = dstFilepath;
    }

    /**
     * Kept only; the copy keeps the source's frame rate.
     */
    public void setMaxFrameRate(int maxFrameRate) {
        mMaxFrameRate = maxFrameRate;
    }

    /**
     * Starts the job and returns true, or false when the source is the destination.
     */
    public boolean transcode(int width, int height, int bitrate, int rotateBy, boolean reverse,
                             PLVideoSaveListener listener) {
        if (mSrcFilepath.equals(mDstFilepath)) {
            return false;
        }
        mJob = new MediaJobs.Job();
        MediaJobs.join(Collections.singletonList(new MediaJobs.Part(mSrcFilepath, 0, -1)),
                mDstFilepath, rotateBy, mJob, listener);
        return true;
    }

    public void cancelTranscode() {
        if (mJob != null) {
            mJob.cancelled = true;
        }
    }
}
