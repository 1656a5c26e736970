// A replacement, written for this project, of the PLDroid player's PLMediaPlayer, playing through
// android.media.MediaPlayer.
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.IOException;

/**
 * Plays one source at a time; a new setDataSource replaces the one before. Listeners are called
 * on the main thread.
 */
public class PLMediaPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    private static final int INFO_PLAYING_POSITION = 10005;
    private static final long POSITION_INTERVAL_MS = 100;

    private final AVOptions mOptions;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private PlayerState mState = PlayerState.IDLE;
    private PLOnPreparedListener mOnPreparedListener;
    private PLOnInfoListener mOnInfoListener;
    private boolean mLooping;
    private float mLeftVolume = 1f;
    private float mRightVolume = 1f;
    private float mSpeed = 1f;
    private Surface mSurface;
    private long mPrepareStartMs;

    private final Runnable mPositionTick = new Runnable() {
        @Override
        public void run() {
            if (mState == PlayerState.PLAYING) {
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(INFO_PLAYING_POSITION, mMediaPlayer.getCurrentPosition());
                }
                mHandler.postDelayed(this, POSITION_INTERVAL_MS);
            }
        }
    };

    public PLMediaPlayer(Context context, AVOptions options) {
        mOptions = options == null ? new AVOptions() : options;
    }

    public void setDataSource(String path) throws IOException {
        mHandler.removeCallbacks(mPositionTick);
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
        } else {
            mMediaPlayer.reset();
        }
        mState = PlayerState.IDLE;
        try {
            mMediaPlayer.setDataSource(path);
        } catch (RuntimeException e) {
            // A source the platform refuses is reported the way an unreadable one is.
            mMediaPlayer.reset();
            throw new IOException(e);
        }
        mMediaPlayer.setLooping(mLooping);
        mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    public void prepareAsync() {
        if (mMediaPlayer != null && mState == PlayerState.IDLE) {
            mPrepareStartMs = SystemClock.elapsedRealtime();
            mState = PlayerState.PREPARING;
            mMediaPlayer.prepareAsync();
        }
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    /**
     * Takes effect while playing, or from the next start.
     */
    public void setPlaySpeed(float speed) {
        mSpeed = speed;
        applySpeed();
    }

    private void applySpeed() {
        // Below API 23 the speed is stored but never applied, because PlaybackParams only exists
        // from API 23; the PLDroid player changes speed inside its own engine rather than through
        // android.media.MediaPlayer.
        if (mState == PlayerState.PLAYING && Build.VERSION.SDK_INT >= 23) {
            PlaybackParams params = mMediaPlayer.getPlaybackParams().setSpeed(mSpeed);
            mMediaPlayer.setPlaybackParams(params);
        }
    }

    private boolean isPrepared() {
        return mState == PlayerState.PREPARED || mState == PlayerState.PLAYING
                || mState == PlayerState.PAUSED || mState == PlayerState.COMPLETED;
    }

    public void start() {
        if (isPrepared() && mState != PlayerState.PLAYING) {
            mMediaPlayer.start();
            mState = PlayerState.PLAYING;
            if (mSpeed != 1f) {
                applySpeed();
            }
            mHandler.postDelayed(mPositionTick, POSITION_INTERVAL_MS);
        }
    }

    public void pause() {
        if (mState == PlayerState.PLAYING) {
            mMediaPlayer.pause();
            mState = PlayerState.PAUSED;
            mHandler.removeCallbacks(mPositionTick);
        }
    }

    /**
     * Back to IDLE; a new setDataSource and prepareAsync play again.
     */
    public void stop() {
        mHandler.removeCallbacks(mPositionTick);
        if (isPrepared()) {
            mMediaPlayer.stop();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
        mState = PlayerState.IDLE;
    }

    public void release() {
        mHandler.removeCallbacks(mPositionTick);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mState = PlayerState.IDLE;
    }

    public boolean isPlaying() {
        return mState == PlayerState.PLAYING;
    }

    public PlayerState getPlayerState() {
        return mState;
    }

    public void seekTo(long positionMs) {
        if (!isPrepared()) {
            return;
        }
        // Below API 26 the "accurate-seek" option has no effect here, because
        // android.media.MediaPlayer only gains SEEK_CLOSEST at API 26, so the seek lands on a sync
        // frame; the PLDroid player seeks inside its own decoding engine rather than through
        // android.media.MediaPlayer.
        if (mOptions.getInteger("accurate-seek", 0) == 1 && Build.VERSION.SDK_INT >= 26) {
            mMediaPlayer.seekTo(positionMs, MediaPlayer.SEEK_CLOSEST);
        } else {
            mMediaPlayer.seekTo((int) positionMs);
        }
    }

    public long getCurrentPosition() {
        return isPrepared() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getVideoWidth() {
        return isPrepared() ? mMediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return isPrepared() ? mMediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mState = PlayerState.PREPARED;
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared((int) (SystemClock.elapsedRealtime() - mPrepareStartMs));
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mState = PlayerState.COMPLETED;
        mHandler.removeCallbacks(mPositionTick);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mState = PlayerState.ERROR;
        mHandler.removeCallbacks(mPositionTick);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(what, extra);
        }
        return true;
    }
}
