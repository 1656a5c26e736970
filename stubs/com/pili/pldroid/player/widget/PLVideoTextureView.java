// A replacement, written for this project, of the PLDroid player's PLVideoTextureView: a
// TextureView showing a PLMediaPlayer.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PlayerState;

import java.io.IOException;

/**
 * Plays the video of setVideoPath, fitted into the view and turned by the display orientation.
 * The video is opened after the caller's current work on the main thread, so options and
 * listeners set right after setVideoPath apply to it.
 */
public class PLVideoTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private AVOptions mOptions;
    private PLMediaPlayer mPlayer;
    private PLOnPreparedListener mOnPreparedListener;
    private boolean mLooping;
    private float mPlaySpeed = 1f;
    private int mDisplayOrientation;
    private Surface mSurface;
    private String mPendingPath;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setAVOptions(AVOptions options) {
        mOptions = options;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mPlayer != null) {
            mPlayer.setLooping(looping);
        }
    }

    public void setPlaySpeed(float speed) {
        mPlaySpeed = speed;
        if (mPlayer != null) {
            mPlayer.setPlaySpeed(speed);
        }
    }

    /**
     * Degrees clockwise.
     */
    public void setDisplayOrientation(int degrees) {
        mDisplayOrientation = degrees;
        updateTransform();
    }

    public void setVideoPath(String path) {
        stopPlayback();
        mPendingPath = path;
        post(new Runnable() {
            @Override
            public void run() {
                if (mPendingPath != null) {
                    open(mPendingPath);
                    mPendingPath = null;
                }
            }
        });
    }

    private void open(String path) {
        mPlayer = new PLMediaPlayer(getContext(), mOptions);
        mPlayer.setLooping(mLooping);
        mPlayer.setPlaySpeed(mPlaySpeed);
        mPlayer.setSurface(mSurface);
        mPlayer.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int preparedTime) {
                updateTransform();
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(preparedTime);
                }
            }
        });
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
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

    public long getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    public PlayerState getPlayerState() {
        return mPlayer == null ? PlayerState.IDLE : mPlayer.getPlayerState();
    }

    public void stopPlayback() {
        mPendingPath = null;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void updateTransform() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        int videoWidth = mPlayer == null ? 0 : mPlayer.getVideoWidth();
        int videoHeight = mPlayer == null ? 0 : mPlayer.getVideoHeight();
        Matrix matrix = new Matrix();
        if (viewWidth > 0 && viewHeight > 0 && videoWidth > 0 && videoHeight > 0) {
            boolean turned = mDisplayOrientation % 180 != 0;
            float shownWidth = turned ? videoHeight : videoWidth;
            float shownHeight = turned ? videoWidth : videoHeight;
            float scale = Math.min(viewWidth / shownWidth, viewHeight / shownHeight);
            float cx = viewWidth / 2;
            float cy = viewHeight / 2;
            matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight, cx, cy);
            matrix.postRotate(mDisplayOrientation, cx, cy);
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
        mSurface = new Surface(surface);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
        updateTransform();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        updateTransform();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mPlayer != null) {
            mPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
