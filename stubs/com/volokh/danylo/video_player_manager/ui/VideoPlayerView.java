// A replacement, written for this project, of the forked video-player library's VideoPlayerView:
// a TextureView that shows the video of its MediaPlayerWrapper.
package com.volokh.danylo.video_player_manager.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.volokh.danylo.video_player_manager.PlayMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one video at a time on its own surface, keeping the video's aspect ratio (LANDSCAPE turns
 * it a quarter to fill the height). Listeners hear every player event on the main thread.
 */
public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener {

    private final List<MediaPlayerWrapper.MainThreadMediaPlayerListener> mListeners = new ArrayList<>();
    private MediaPlayerWrapper mPlayer;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private boolean mSurfaceTextureDestroyed;
    private boolean mSeekPlayTimeAccurate;
    private PlayMode mPlayMode = PlayMode.PORTRAIT;
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Hands every event to the listeners registered now, and sizes the picture.
     */
    private final MediaPlayerWrapper.MainThreadMediaPlayerListener mDispatcher = new MediaPlayerWrapper.MainThreadMediaPlayerListener() {
        @Override
        public void onVideoSizeChangedMainThread(int width, int height) {
            mVideoWidth = width;
            mVideoHeight = height;
            updateTransform();
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners()) {
                l.onVideoSizeChangedMainThread(width, height);
            }
        }

        @Override
        public void onVideoPreparedMainThread() {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners()) {
                l.onVideoPreparedMainThread();
            }
        }

        @Override
        public void onVideoCompletionMainThread() {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners()) {
                l.onVideoCompletionMainThread();
            }
        }

        @Override
        public void onErrorMainThread(int what, int extra) {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners()) {
                l.onErrorMainThread(what, extra);
            }
        }

        @Override
        public void onBufferingUpdateMainThread(int percent) {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners()) {
                l.onBufferingUpdateMainThread(percent);
            }
        }

        @Override
        public void onVideoStoppedMainThread() {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners()) {
                l.onVideoStoppedMainThread();
            }
        }

        @Override
        public void onInfoMainThread(int what) {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners()) {
                l.onInfoMainThread(what);
            }
        }

        @Override
        public void onVideoStart() {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners()) {
                l.onVideoStart();
            }
        }

        @Override
        public void onVideoPause() {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners()) {
                l.onVideoPause();
            }
        }

        @Override
        public void onVideoPlayTimeChanged(long positionInMilliseconds) {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners()) {
                l.onVideoPlayTimeChanged(positionInMilliseconds);
            }
        }
    };

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    private List<MediaPlayerWrapper.MainThreadMediaPlayerListener> listeners() {
        return new ArrayList<>(mListeners);
    }

    /**
     * Releases the current player and plays url from startPosition (milliseconds when seeking is
     * accurate, seconds otherwise).
     */
    public void open(String url, int startPosition) {
        releasePlayer();
        // A caller may have taken the surface listener away; the view takes it back and uses the
        // texture it has now.
        setSurfaceTextureListener(this);
        if (isAvailable() && getSurfaceTexture() != mSurfaceTexture) {
            attachSurface(getSurfaceTexture());
        }
        long startMs = mSeekPlayTimeAccurate ? startPosition : startPosition * 1000L;
        mPlayer = new MediaPlayerWrapper(url, startMs, mSeekPlayTimeAccurate, mSurface, mDispatcher);
    }

    private void attachSurface(SurfaceTexture surfaceTexture) {
        Surface old = mSurface;
        mSurfaceTexture = surfaceTexture;
        mSurface = surfaceTexture == null ? null : new Surface(surfaceTexture);
        mSurfaceTextureDestroyed = surfaceTexture == null;
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
        if (old != null) {
            old.release();
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Null until a video was opened here.
     */
    public MediaPlayerWrapper.State getCurrentState() {
        return mPlayer == null ? null : mPlayer.getState();
    }

    public boolean isSurfaceTextureDestroyed() {
        return mSurfaceTextureDestroyed;
    }

    public void addMediaPlayerListener(MediaPlayerWrapper.MainThreadMediaPlayerListener listener) {
        mListeners.add(listener);
    }

    public void clearMediaPlayerListener() {
        mListeners.clear();
    }

    /**
     * When true, start positions are milliseconds and seeks land on the exact frame; otherwise
     * start positions are seconds and seeks land on the key frame before.
     */
    public void setSeek_play_time_accurate(boolean accurate) {
        mSeekPlayTimeAccurate = accurate;
    }

    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public void seekTo(long positionMs) {
        if (mPlayer != null) {
            mPlayer.seekTo(positionMs);
        }
    }

    /**
     * Milliseconds.
     */
    public int getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    /**
     * Milliseconds, 0 until the video is prepared.
     */
    public int getDuration() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    /**
     * Stops the video and reports it stopped; the state becomes END.
     */
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /**
     * Releases the player at once; the state becomes END.
     */
    public void waitPlayerExit() {
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    public void changemode(PlayMode playMode) {
        mPlayMode = playMode;
        updateTransform();
    }

    private void updateTransform() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        Matrix matrix = new Matrix();
        if (viewWidth > 0 && viewHeight > 0 && mVideoWidth > 0 && mVideoHeight > 0) {
            boolean turned = mPlayMode == PlayMode.LANDSCAPE;
            float shownWidth = turned ? mVideoHeight : mVideoWidth;
            float shownHeight = turned ? mVideoWidth : mVideoHeight;
            float scale = Math.min(viewWidth / shownWidth, viewHeight / shownHeight);
            float cx = viewWidth / 2;
            float cy = viewHeight / 2;
            // The texture is first stretched over the view; this brings it back to the video's
            // own proportions, then turns it.
            matrix.setScale(mVideoWidth * scale / viewWidth, mVideoHeight * scale / viewHeight, cx, cy);
            if (turned) {
                matrix.postRotate(90, cx, cy);
            }
        }
        setTransform(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTransform();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        attachSurface(surface);
        updateTransform();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        updateTransform();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        attachSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
