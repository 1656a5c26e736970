// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK:
// PLShortVideoTrimmer. It cuts with MediaExtractor and MediaMuxer, from the key frame at or before
// the start; a speed scales the copy's sample times (no re-encoding).
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.util.Collections;

/**
 * Cuts a range of a video into another file; the listener hears on a background thread.
 */
public class PLShortVideoTrimmer {

    private final String mSrcFilepath;
    private final String mDstFilepath;
    private double mSpeed = 1;
    private MediaJobs.Job mJob;

    public PLShortVideoTrimmer(Context context, String srcFilepath, String dstFilepath) {
        mSrcFilepath = srcFilepath;
        mDstFilepath = dstFilepath;
    }

    /**
     * The cut plays this many times as fast.
     */
    public void setSpeed(double speed) {
        mSpeed = speed;
    }

    public void trim(long beginMs, long endMs, PLVideoSaveListener listener) {
        if (mSrcFilepath.equals(mDstFilepath)) {
            listener.onSaveVideoFailed(PLErrorCode.ERROR_SRC_DST_SAME_FILE_PATH);
            return;
        }
        mJob = new MediaJobs.Job();
        MediaJobs.Part part = new MediaJobs.Part(mSrcFilepath, beginMs, endMs);
        part.speed = mSpeed;
        MediaJobs.join(Collections.singletonList(part),
                mDstFilepath, 0, mJob, listener);
    }

    public void cancelTrim() {
        if (mJob != null) {
            mJob.cancelled = true;
        }
    }

    public void destroy() {
        cancelTrim();
    }
}
