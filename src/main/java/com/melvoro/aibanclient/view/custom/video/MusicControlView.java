/*
 * Lets the user slide a fixed-length window over a bar strip of the whole track to pick where the
 * music starts. It also shows playback progress and a play or pause icon. initMusicControl must
 * run first: it stores the player and crop values, waits for the first layout to size the strip
 * and window, wires up drag and click, and starts a 100 ms refresh loop. Drags convert pixel
 * movement into milliseconds and report the new crop range on release, and destroyView stops the
 * loop.
 */
package com.melvoro.aibanclient.view.custom.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.MusicBean;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.pili.pldroid.player.PLMediaPlayer;

/**
 * 音乐截取条: 整首音乐铺成一排竖条, 上面一个与音乐在视频上所占时长等宽的窗口, 左右拖动窗口选择从音乐的哪里开始播放.
 * 松手时回调新的截取区间; 播放按钮交给外部切换视频和音乐的播放状态.
 */
public class MusicControlView extends LinearLayout {

    /**
     * Number of bars in the progress strip, whatever the track length.
     */
    private static final int DEFAULT_MUSIC_COUNT = 45;
    private static final long REFRESH_PLAY_PROGRESS_DELAY = 100;

    public interface OnCropAreaScrollListener {
        void setCropArea(long startTime, long endTime);
    }

    public interface OnManualChangePlayStateListener {
        void manualChangePlayState();
    }

    private final TextView mTvCropTime;
    private final ImageView mIvControlPlayback;
    private final FrameLayout mFlMusicFrame;
    private final View mCropWindow;
    private MusicProgressView mMusicProgressView;
    private PLMediaPlayer mMediaPlayer;
    private PlayStateListener mPlayStateListener;
    private OnCropAreaScrollListener mOnCropAreaScrollListener;
    private OnManualChangePlayStateListener mOnManualChangePlayStateListener;
    // 音乐总时长, 截取长度, 截取起点(毫秒)
    private long mMusicDuration;
    private long mCropLength;
    private long mCropStartTime;
    private float mDownX;
    private long mDownCropStartTime;

    /**
     * A loop that reposts itself. Each run marks played bars from the player position as a share
     * of total duration, refreshes the icon and schedules the next run, until destroyView removes
     * it. Example: width 450, position 30000 and duration 60000 give a play width of 225.
     */
    private final Runnable mRefreshPlayProgress = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mMusicProgressView != null) {
                mMusicProgressView.setPlayWidth((int) (mMusicProgressView.getWidth() * mMediaPlayer.getCurrentPosition() / mMusicDuration));
            }
            refreshPlayIcon();
            postDelayed(this, REFRESH_PLAY_PROGRESS_DELAY);
        }
    };

    public MusicControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates the layout into this view, so the four lookups below need those ids in
        // view_music_control.
        LayoutInflater.from(context).inflate(R.layout.view_music_control, this, true);
        mTvCropTime = findViewById(R.id.tv_music_crop_time);
        mIvControlPlayback = findViewById(R.id.iv_control_playback);
        mFlMusicFrame = findViewById(R.id.fl_music_frame);
        mCropWindow = findViewById(R.id.v_music_crop_window);
    }

    public void initMusicControl(PLMediaPlayer mediaPlayer, MusicBean musicBean, PlayStateListener playStateListener) {
        mMediaPlayer = mediaPlayer;
        mPlayStateListener = playStateListener;
        mCropStartTime = musicBean.cropStartTime;
        // Crop length is at least 1 ms, so the window width is never zero. Duration is at least
        // the crop length, so the drag clamp's upper bound never goes negative.
        mCropLength = Math.max(1, musicBean.cropEndTime - musicBean.cropStartTime);
        mMusicDuration = Math.max(mCropLength, musicBean.time);
        refreshCropTime();
        refreshPlayIcon();
        // The sizes depend on the frame's measured width and height, so setup waits for the first
        // layout pass. The listener removes itself so it runs only once.
        mFlMusicFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mFlMusicFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mMusicProgressView = new MusicProgressView(getContext(), DEFAULT_MUSIC_COUNT, mFlMusicFrame.getHeight());
                // Index 0 puts the bar strip under the crop window in drawing order.
                mFlMusicFrame.addView(mMusicProgressView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mCropWindow.getLayoutParams();
                // The window width is the crop's share of the track. Example: a 600 px frame with
                // a crop of 15000 out of 60000 ms gives 150 px.
                params.width = (int) (mFlMusicFrame.getWidth() * mCropLength / mMusicDuration);
                mCropWindow.setLayoutParams(params);
                layoutCropWindow();
            }
        });
        mFlMusicFrame.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onDragCropWindow(event);
            }
        });
        mIvControlPlayback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnManualChangePlayStateListener != null) {
                    mOnManualChangePlayStateListener.manualChangePlayState();
                }
                refreshPlayIcon();
            }
        });
        // Each call posts one more loop; destroyView removes every pending post of it.
        post(mRefreshPlayProgress);
    }

    /**
     * 拖动窗口: 按下点的位移换算成时间, 起点限制在 [0, 总时长 - 截取长度], 松手时回调
     */
    private boolean onDragCropWindow(MotionEvent event) {
        int width = mFlMusicFrame.getWidth();
        // Before layout the width is 0, so the touch is declined rather than divided by.
        if (width == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownCropStartTime = mCropStartTime;
                // Stops parent scrolling views from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The offset is measured from the down point and added to the start time saved
                // then, so rounding does not build up across moves. Example: a 600 px frame,
                // duration 60000, and a drag of +60 px give +6000 ms.
                long offset = (long) ((event.getX() - mDownX) / width * mMusicDuration);
                // Keeps the window inside the track by holding the start in [0, duration - crop
                // length].
                mCropStartTime = Math.min(Math.max(0, mDownCropStartTime + offset), mMusicDuration - mCropLength);
                layoutCropWindow();
                refreshCropTime();
                // The listener hears only the final position on release. Moves update only the
                // window and the label.
                if (event.getAction() == MotionEvent.ACTION_UP && mOnCropAreaScrollListener != null) {
                    mOnCropAreaScrollListener.setCropArea(mCropStartTime, mCropStartTime + mCropLength);
                }
                return true;
            default:
                return true;
        }
    }

    private void layoutCropWindow() {
        // Float division keeps sub-pixel placement. The same translation is used as the shaded
        // width, so the darkened part ends at the window's left edge.
        mCropWindow.setTranslationX(mFlMusicFrame.getWidth() * mCropStartTime / (float) mMusicDuration);
        if (mMusicProgressView != null) {
            mMusicProgressView.setLeftWidth(mCropWindow.getTranslationX());
        }
    }

    private void refreshCropTime() {
        mTvCropTime.setText(getResources().getString(R.string.music_crop_start_time, TimeUtil.timeStrToSecond(mCropStartTime)));
    }

    private void refreshPlayIcon() {
        // The icon follows the state the listener reports, not the player itself. With no listener
        // it shows play.
        boolean playing = mPlayStateListener != null && mPlayStateListener.getPlayState() == PLShortVideoEditorStatus.Playing;
        mIvControlPlayback.setImageResource(playing ? R.mipmap.ic_pause : R.mipmap.ic_play);
    }

    public void setOnCropAreaScrollListener(OnCropAreaScrollListener listener) {
        mOnCropAreaScrollListener = listener;
    }

    /**
     * Stores the listener the play button calls before it refreshes the icon.
     */
    public void setOnPlayStateListener(OnManualChangePlayStateListener listener) {
        mOnManualChangePlayStateListener = listener;
    }

    /**
     * Removes the refresh loop and drops the player reference.
     */
    public void destroyView() {
        removeCallbacks(mRefreshPlayProgress);
        mMediaPlayer = null;
    }
}
