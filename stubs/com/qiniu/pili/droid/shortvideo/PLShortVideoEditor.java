// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK:
// PLShortVideoEditor. The preview plays the video through android.media.MediaPlayer on the
// GLSurfaceView's surface (no GL renderer), with the texts and pictures laid over it during their
// time spans; save() cuts the chosen range with MediaExtractor and MediaMuxer. Drawing the texts
// and pictures into the saved video, its speed and the sound mix are a GPU renderer's and a
// mixer's work: the saved video is the source's range as it was.
package com.qiniu.pili.droid.shortvideo;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Previews and saves the video of a PLVideoEditSetting. Called on the main thread; the preview's
 * listener hears there, the save listener on a background thread.
 */
public class PLShortVideoEditor implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {

    private static final long OVERLAY_INTERVAL_MS = 100;

    private final GLSurfaceView mPreview;
    private final PLVideoEditSetting mSetting;
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<View, long[]> mOverlayTimelines = new HashMap<>();
    private final long mDurationMs;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mReleased;
    private boolean mLoop;
    private int mPendingSeekMs = -1;
    private double mSpeed = 1;
    private long mRangeStartMs;
    private long mRangeEndMs = -1;
    private PLVideoPlayerListener mVideoPlayerListener;
    private PLVideoSaveListener mVideoSaveListener;

    private final Runnable mOverlayTick = new Runnable() {
        @Override
        public void run() {
            showOverlaysAt(getCurrentPosition());
            if (mPlaying) {
                mHandler.postDelayed(this, OVERLAY_INTERVAL_MS);
            }
        }
    };

    public PLShortVideoEditor(GLSurfaceView preview, PLVideoEditSetting setting) {
        mPreview = preview;
        mSetting = setting;
        PLMediaFile file = new PLMediaFile(setting.getSourceFilepath());
        mDurationMs = file.getDurationMs();
        file.release();
        // The view's own GL callbacks would need a renderer; the player draws on its surface.
        SurfaceHolder holder = preview.getHolder();
        holder.removeCallback(preview);
        holder.addCallback(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        try {
            mMediaPlayer.setDataSource(setting.getSourceFilepath());
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                mMediaPlayer.setDisplay(holder);
            }
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getDurationMs() {
        return mDurationMs;
    }

    public void setPlaybackLoop(boolean loop) {
        mLoop = loop;
    }

    public void setVideoPlayerListener(PLVideoPlayerListener listener) {
        mVideoPlayerListener = listener;
    }

    public void setVideoSaveListener(PLVideoSaveListener listener) {
        mVideoSaveListener = listener;
    }

    /**
     * The source's original sound volume in the preview (the music is the caller's).
     */
    public void setAudioMixVolume(float originVolume, float musicVolume) {
        if (!mReleased) {
            mMediaPlayer.setVolume(originVolume, originVolume);
        }
    }

    /**
     * The preview's speed.
     */
    public void setSpeed(double speed) {
        mSpeed = speed;
        applySpeed();
    }

    private void applySpeed() {
        // Robolectric's player has no playback params: its preview keeps the normal speed.
        PlaybackParams params = mPlaying && Build.VERSION.SDK_INT >= 23 ? mMediaPlayer.getPlaybackParams() : null;
        if (params != null) {
            mMediaPlayer.setPlaybackParams(params.setSpeed((float) mSpeed));
        }
    }

    public void startPlayback() {
        mPlaying = true;
        play();
    }

    public void resumePlayback() {
        startPlayback();
    }

    private void play() {
        if (mPrepared && mPlaying && !mReleased) {
            mMediaPlayer.start();
            applySpeed();
            mHandler.removeCallbacks(mOverlayTick);
            mHandler.post(mOverlayTick);
        }
    }

    public void pausePlayback() {
        mPlaying = false;
        if (mPrepared && !mReleased && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void stopPlayback() {
        mPlaying = false;
        mHandler.removeCallbacksAndMessages(null);
        if (!mReleased) {
            mReleased = true;
            mMediaPlayer.release();
        }
    }

    public void seekTo(int positionMs) {
        if (mPrepared && !mReleased) {
            if (Build.VERSION.SDK_INT >= 26) {
                mMediaPlayer.seekTo(positionMs, MediaPlayer.SEEK_CLOSEST);
            } else {
                mMediaPlayer.seekTo(positionMs);
            }
        } else {
            mPendingSeekMs = positionMs;
        }
        showOverlaysAt(positionMs);
    }

    public int getCurrentPosition() {
        if (mPrepared && !mReleased) {
            return mMediaPlayer.getCurrentPosition();
        }
        return Math.max(mPendingSeekMs, 0);
    }

    public void addTextView(PLTextView view) {
        addOverlay(view);
    }

    public void removeTextView(PLTextView view) {
        removeOverlay(view);
    }

    public void addImageView(PLImageView view) {
        addOverlay(view);
    }

    public void removeImageView(PLImageView view) {
        removeOverlay(view);
    }

    /**
     * The view shows from startMs for durationMs of the video.
     */
    public void setViewTimeline(View view, long startMs, long durationMs) {
        mOverlayTimelines.put(view, new long[]{startMs, startMs + durationMs});
        showOverlaysAt(getCurrentPosition());
    }

    /**
     * Lays the view over the preview, in the preview's parent.
     */
    private void addOverlay(View view) {
        if (view.getParent() == null) {
            ((ViewGroup) mPreview.getParent()).addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void removeOverlay(View view) {
        mOverlayTimelines.remove(view);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void showOverlaysAt(long positionMs) {
        for (Map.Entry<View, long[]> entry : mOverlayTimelines.entrySet()) {
            long[] span = entry.getValue();
            boolean shown = positionMs >= span[0] && positionMs <= span[1];
            entry.getKey().setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The range save() keeps, in milliseconds.
     */
    public void setVideoRange(long startMs, long endMs) {
        mRangeStartMs = startMs;
        mRangeEndMs = endMs;
    }

    public void save() {
        String src = mSetting.getSourceFilepath();
        String dst = mSetting.getDestFilepath();
        if (src.equals(dst)) {
            mVideoSaveListener.onSaveVideoFailed(PLErrorCode.ERROR_SRC_DST_SAME_FILE_PATH);
            return;
        }
        MediaJobs.join(Collections.singletonList(new MediaJobs.Part(src, mRangeStartMs, mRangeEndMs)),
                dst, 0, new MediaJobs.Job(), mVideoSaveListener);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        if (mPendingSeekMs >= 0) {
            seekTo(mPendingSeekMs);
            mPendingSeekMs = -1;
        }
        play();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onCompletion();
        }
        if (mLoop) {
            play();
        } else {
            mPlaying = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!mReleased) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (!mReleased) {
            mMediaPlayer.setDisplay(null);
        }
    }
}
