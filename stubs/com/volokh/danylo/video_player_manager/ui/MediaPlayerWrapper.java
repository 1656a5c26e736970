// A replacement, written for this project, of the forked video-player library's
// MediaPlayerWrapper: one android.media.MediaPlayer and its state.
package com.volokh.danylo.video_player_manager.ui;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

/**
 * Plays one url through android.media.MediaPlayer, looping, and reports to a listener on the
 * main thread. Created and driven on the main thread.
 */
public class MediaPlayerWrapper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnInfoListener {

    public enum State {
        IDLE, PREPARING, PREPARED, STARTED, PAUSED, PLAYBACK_COMPLETED, ERROR, END
    }

    /**
     * Player events, all delivered on the main thread.
     */
    public interface MainThreadMediaPlayerListener {
        void onVideoSizeChangedMainThread(int width, int height);

        void onVideoPreparedMainThread();

        void onVideoCompletionMainThread();

        /**
         * what is -2 when the video could not be opened, -3 for a read error while playing and -1
         * otherwise.
         */
        void onErrorMainThread(int what, int extra);

        void onBufferingUpdateMainThread(int percent);

        void onVideoStoppedMainThread();

        void onInfoMainThread(int what);

        void onVideoStart();

        void onVideoPause();

        /**
         * Every half second while the video plays.
         */
        default void onVideoPlayTimeChanged(long positionInMilliseconds) {
        }
    }

    static final int ERROR_UNKNOWN = -1;
    static final int ERROR_OPEN_FAILED = -2;
    static final int ERROR_IO = -3;
    private static final long PLAY_TIME_INTERVAL_MS = 500;

    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private final MainThreadMediaPlayerListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mStartPositionMs;
    private final boolean mAccurateSeek;
    private State mState = State.IDLE;

    private final Runnable mPlayTimeTick = new Runnable() {
        @Override
        public void run() {
            if (mState == State.STARTED) {
                mListener.onVideoPlayTimeChanged(mMediaPlayer.getCurrentPosition());
                mHandler.postDelayed(this, PLAY_TIME_INTERVAL_MS);
            }
        }
    };

    /**
     * Starts preparing url; playback starts at startPositionMs once prepared.
     */
    public MediaPlayerWrapper(String url, long startPositionMs, boolean accurateSeek, Surface surface,
                              MainThreadMediaPlayerListener listener) {
        mListener = listener;
        mStartPositionMs = startPositionMs;
        mAccurateSeek = accurateSeek;
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setLooping(true);
        try {
            mMediaPlayer.setDataSource(url);
            if (surface != null) {
                mMediaPlayer.setSurface(surface);
            }
            mMediaPlayer.prepareAsync();
            mState = State.PREPARING;
        } catch (Exception e) {
            mState = State.ERROR;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onErrorMainThread(ERROR_OPEN_FAILED, 0);
                }
            });
        }
    }

    public State getState() {
        return mState;
    }

    public void setSurface(Surface surface) {
        if (mState != State.END) {
            mMediaPlayer.setSurface(surface);
        }
    }

    private boolean isPrepared() {
        return mState == State.PREPARED || mState == State.STARTED || mState == State.PAUSED
                || mState == State.PLAYBACK_COMPLETED;
    }

    public void start() {
        if (isPrepared() && mState != State.STARTED) {
            mMediaPlayer.start();
            mState = State.STARTED;
            mListener.onVideoStart();
            mHandler.postDelayed(mPlayTimeTick, PLAY_TIME_INTERVAL_MS);
        }
    }

    public void pause() {
        if (mState == State.STARTED) {
            mMediaPlayer.pause();
            mState = State.PAUSED;
            mHandler.removeCallbacks(mPlayTimeTick);
            mListener.onVideoPause();
        }
    }

    public void seekTo(long positionMs) {
        if (!isPrepared()) {
            return;
        }
        if (mAccurateSeek && Build.VERSION.SDK_INT >= 26) {
            mMediaPlayer.seekTo(positionMs, MediaPlayer.SEEK_CLOSEST);
        } else {
            mMediaPlayer.seekTo((int) positionMs);
        }
    }

    public int getCurrentPosition() {
        return isPrepared() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isPrepared() ? mMediaPlayer.getDuration() : 0;
    }

    /**
     * Stops and releases the player and reports it stopped.
     */
    public void stop() {
        if (mState != State.END) {
            release();
            mListener.onVideoStoppedMainThread();
        }
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        if (mState != State.END) {
            mMediaPlayer.release();
            mState = State.END;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mState = State.PREPARED;
        mListener.onVideoPreparedMainThread();
        if (mStartPositionMs > 0) {
            seekTo(mStartPositionMs);
        }
        start();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (width > 0 && height > 0) {
            mListener.onVideoSizeChangedMainThread(width, height);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mState = State.PLAYBACK_COMPLETED;
        mHandler.removeCallbacks(mPlayTimeTick);
        mListener.onVideoCompletionMainThread();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        int error = mState == State.PREPARING ? ERROR_OPEN_FAILED
                : extra == MediaPlayer.MEDIA_ERROR_IO ? ERROR_IO : ERROR_UNKNOWN;
        mState = State.ERROR;
        mHandler.removeCallbacks(mPlayTimeTick);
        mListener.onErrorMainThread(error, extra);
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mListener.onBufferingUpdateMainThread(percent);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        mListener.onInfoMainThread(what);
        return true;
    }
}
