// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK:
// PLShortVideoRecorder. There is no camera, microphone or GPU renderer here: each section is a
// plain black H.264 video of the section's length (made through MediaCodec), with no sound; music,
// filters, speed, flash and beauty are kept only. Sections are joined with MediaExtractor and
// MediaMuxer.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records a video in sections. Called on the main thread; the state listener hears there, the
 * concat listener on a background thread.
 */
public class PLShortVideoRecorder implements SurfaceHolder.Callback {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mSectionFiles = new ArrayList<>();
    private final List<Long> mSectionDurations = new ArrayList<>();
    /**
     * Receives the result of writing each section's file in the background. Only a failure is
     * passed on, as onError on the main thread. By then onSectionIncreased may already have
     * counted that section, and the section stays in the list.
     */
    private final PLVideoSaveListener mSectionWritten = new PLVideoSaveListener() {
        @Override
        public void onSaveVideoSuccess(String filePath) {
        }

        @Override
        public void onSaveVideoFailed(final int errorCode) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mRecordStateListener != null) {
                        mRecordStateListener.onError(errorCode);
                    }
                }
            });
        }

        @Override
        public void onSaveVideoCanceled() {
        }

        @Override
        public void onProgressUpdate(float percent) {
        }
    };

    private Context mContext;
    private GLSurfaceView mPreview;
    private PLCameraSetting mCameraSetting;
    private PLMicrophoneSetting mMicrophoneSetting;
    private PLVideoEncodeSetting mVideoEncodeSetting;
    private PLAudioEncodeSetting mAudioEncodeSetting;
    private PLRecordSetting mRecordSetting;
    private PLRecordStateListener mRecordStateListener;
    private PLFocusListener mFocusListener;
    private PLVideoFilterListener mVideoFilterListener;
    private long mSectionStartMs = -1;
    private boolean mFrontCamera;
    private boolean mFlashEnabled;
    private boolean mMuted;
    private double mRecordSpeed = 1;
    private String mMusicFile;
    private int mMusicPosition;
    private String mBuiltinFilter;

    private final Runnable mMaxDurationReached = new Runnable() {
        @Override
        public void run() {
            // Runs once the time left at beginSection has passed. The section closes as on a
            // manual end, then onRecordCompleted follows; endSection removes this pending run when
            // a section ends early.
            endSection();
            if (mRecordStateListener != null) {
                mRecordStateListener.onRecordCompleted();
            }
        }
    };

    public void setRecordStateListener(PLRecordStateListener listener) {
        mRecordStateListener = listener;
    }

    public void setFocusListener(PLFocusListener listener) {
        mFocusListener = listener;
    }

    public void setVideoFilterListener(PLVideoFilterListener listener) {
        mVideoFilterListener = listener;
    }

    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        PLFaceBeautySetting faceBeautySetting, PLRecordSetting recordSetting) {
        mCameraSetting = cameraSetting;
        mMicrophoneSetting = microphoneSetting;
        mVideoEncodeSetting = videoEncodeSetting;
        mAudioEncodeSetting = audioEncodeSetting;
        mRecordSetting = recordSetting;
        attachPreview(preview);
    }

    /**
     * Takes up the draft's sections and settings; false when it has no section.
     */
    public boolean recoverFromDraft(GLSurfaceView preview, PLDraft draft) {
        if (draft == null || draft.getSectionCount() == 0) {
            return false;
        }
        mCameraSetting = draft.cameraSetting;
        mMicrophoneSetting = draft.microphoneSetting;
        mVideoEncodeSetting = draft.videoEncodeSetting;
        mAudioEncodeSetting = draft.audioEncodeSetting;
        mRecordSetting = draft.recordSetting;
        mSectionFiles.clear();
        mSectionDurations.clear();
        mSectionFiles.addAll(draft.sectionFiles);
        mSectionDurations.addAll(draft.sectionDurations);
        attachPreview(preview);
        return true;
    }

    private void attachPreview(GLSurfaceView preview) {
        mContext = preview.getContext().getApplicationContext();
        mPreview = preview;
        // The view's own GL callbacks would need a renderer; the filter listener hears the surface.
        preview.getHolder().removeCallback(preview);
        preview.getHolder().addCallback(this);
        postReady();
    }

    private void postReady() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRecordStateListener != null && mPreview != null) {
                    mRecordStateListener.onReady();
                }
            }
        });
    }

    private long totalDurationMs() {
        long total = 0;
        for (Long duration : mSectionDurations) {
            total += duration;
        }
        return total;
    }

    /**
     * False while not prepared, already recording, or with the longest recording reached.
     */
    public boolean beginSection() {
        // The time still free: a 10000 ms limit with sections of 3000 and 4500 ms leaves 2500 ms,
        // which becomes the delay of the automatic stop. Without a record setting it is 0, so no
        // section can begin.
        long left = mRecordSetting == null ? 0 : mRecordSetting.getMaxRecordDuration() - totalDurationMs();
        if (mPreview == null || mSectionStartMs >= 0 || left <= 0) {
            return false;
        }
        mSectionStartMs = SystemClock.elapsedRealtime();
        mHandler.postDelayed(mMaxDurationReached, left);
        if (mRecordStateListener != null) {
            mRecordStateListener.onRecordStarted();
        }
        return true;
    }

    public boolean endSection() {
        if (mSectionStartMs < 0) {
            return false;
        }
        mHandler.removeCallbacks(mMaxDurationReached);
        // The section's length is the elapsed real time between beginSection and endSection; the
        // record speed that was set does not scale it.
        final long duration = SystemClock.elapsedRealtime() - mSectionStartMs;
        mSectionStartMs = -1;
        String path = new File(cacheDir(), "section_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        mSectionFiles.add(path);
        mSectionDurations.add(duration);
        MediaJobs.stills(Collections.<String>singletonList(null), Collections.singletonList(duration),
                mVideoEncodeSetting.getVideoEncodingWidth(), mVideoEncodeSetting.getVideoEncodingHeight(),
                mVideoEncodeSetting.getVideoEncodingFps(), mVideoEncodeSetting.getEncodingBitrate(), path,
                new MediaJobs.Job(), mSectionWritten);
        final long total = totalDurationMs();
        final int count = mSectionFiles.size();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRecordStateListener != null) {
                    mRecordStateListener.onRecordStopped();
                    mRecordStateListener.onSectionIncreased(duration, total, count);
                }
            }
        });
        return true;
    }

    private File cacheDir() {
        String dir = mRecordSetting.getVideoCacheDir();
        File file = dir == null ? mContext.getCacheDir() : new File(dir);
        file.mkdirs();
        return file;
    }

    public boolean deleteLastSection() {
        if (mSectionStartMs >= 0 || mSectionFiles.isEmpty()) {
            return false;
        }
        int last = mSectionFiles.size() - 1;
        final String path = mSectionFiles.remove(last);
        final long duration = mSectionDurations.remove(last);
        // After the section's own job, which runs first on the same worker.
        MediaJobs.WORKER.execute(new Runnable() {
            @Override
            public void run() {
                new File(path).delete();
            }
        });
        final long total = totalDurationMs();
        final int count = mSectionFiles.size();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRecordStateListener != null) {
                    mRecordStateListener.onSectionDecreased(duration, total, count);
                }
            }
        });
        return true;
    }

    /**
     * Joins the sections into the record setting's video file path.
     */
    public void concatSections(PLVideoSaveListener listener) {
        // A running section is closed first and so joins the list. With no section at all, the
        // listener's failure comes at once on the calling thread, not a background one.
        endSection();
        if (mSectionFiles.isEmpty()) {
            listener.onSaveVideoFailed(PLErrorCode.ERROR_EMPTY_SECTIONS);
            return;
        }
        List<MediaJobs.Part> parts = new ArrayList<>();
        for (String path : mSectionFiles) {
            parts.add(new MediaJobs.Part(path, 0, -1));
        }
        String out = mRecordSetting.getVideoFilepath();
        if (out == null) {
            out = new File(cacheDir(), "concat_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        }
        MediaJobs.join(parts, out, 0, new MediaJobs.Job(), listener);
    }

    public boolean saveToDraftBox(String tag) {
        if (mContext == null) {
            return false;
        }
        PLDraft draft = new PLDraft(tag);
        draft.sectionFiles.addAll(mSectionFiles);
        draft.sectionDurations.addAll(mSectionDurations);
        draft.cameraSetting = mCameraSetting;
        draft.microphoneSetting = mMicrophoneSetting;
        draft.videoEncodeSetting = mVideoEncodeSetting;
        draft.audioEncodeSetting = mAudioEncodeSetting;
        draft.recordSetting = mRecordSetting;
        return PLDraftBox.getInstance(mContext).save(draft);
    }

    /**
     * The camera stops: a running section ends.
     */
    public void pause() {
        endSection();
    }

    public void resume() {
        if (mPreview != null) {
            postReady();
        }
    }

    public void destroy() {
        endSection();
        mHandler.removeCallbacksAndMessages(null);
        if (mPreview != null) {
            mPreview.getHolder().removeCallback(this);
            mPreview = null;
        }
    }

    public void switchCamera() {
        endSection();
        // Only a flag flips, since no camera is opened; any running section ends and onReady is
        // announced again.
        mFrontCamera = !mFrontCamera;
        postReady();
    }

    public void setFlashEnabled(boolean enabled) {
        mFlashEnabled = enabled;
    }

    public void mute(boolean muted) {
        // Only stored; sections carry no sound either way.
        mMuted = muted;
    }

    public void setRecordSpeed(double speed) {
        mRecordSpeed = speed;
    }

    public void setMusicFile(String filePath) {
        mMusicFile = filePath;
    }

    public void setMusicPosition(int positionMs) {
        mMusicPosition = positionMs;
    }

    public void setBuiltinFilter(String name) {
        mBuiltinFilter = name;
    }

    /**
     * Without a renderer only the unchanged picture is offered.
     */
    public PLBuiltinFilter[] getBuiltinFilterList() {
        return new PLBuiltinFilter[]{new PLBuiltinFilter("none")};
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mVideoFilterListener != null) {
            mVideoFilterListener.onSurfaceCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mVideoFilterListener != null) {
            mVideoFilterListener.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mVideoFilterListener != null) {
            mVideoFilterListener.onSurfaceDestroy();
        }
    }
}
