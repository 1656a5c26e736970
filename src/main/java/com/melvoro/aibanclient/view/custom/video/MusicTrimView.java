/*
 * Audio trim panel that plays one file on a looping PLMediaPlayer and lets the user mark a start
 * and end on a RangeSeekBarView. initMusicByPath must run before any playback, seeking or dragging
 * can happen. It builds the player, resets the bar to the whole duration and, once the frame
 * container is laid out, adds a MusicProgressView whose played width follows the player's info
 * callbacks. Dragging updates mLeftProgressPos, mRightProgressPos and the time labels, and
 * releasing seeks to the new start. Playback that nears the right edge jumps back to the left, and
 * hosts call onDestroyView to release the player.
 */
package com.melvoro.aibanclient.view.custom.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PlayerState;

import java.io.IOException;

/**
 * @Description 音乐裁剪组件
 */
public class MusicTrimView extends FrameLayout {

    // 日志标记
    private static final String TAG = "MusicTrimView";

    // 默认的显示的音频帧的数量
    private static final int DEFAULT_MUSIC_COUNT = 45;

    // 上下文对象
    private Context mContext;

    // 开始时间
    private TextView mTvStartTime;

    // 结束时间
    private TextView mTvEndTime;

    // 裁剪时间长度
    private TextView mTvCropTime;

    // 音乐帧图片承载容器
    private LinearLayout mLlMusicFrame;

    // 视频播放器
    private PLMediaPlayer mPlMediaPlayer;

    // 当前播放的进度
    private MusicProgressView mMusicProgressView;

    // 音频总时长
    private long mDuration;

    // 音频路径
    private String mMusicPath;

    // 截取时间、左右两个边界大标题seekBar
    private RangeSeekBarView mRangeSeekBarView;

    // 截取seekBar父布局
    private LinearLayout mSeekBarLayout;

    // 移动截取区域的左右两边时间记录
    private long mLeftProgressPos, mRightProgressPos;

    // 是否正在滑动截取区域边缘
    private boolean mIsSeeking;

    // Seek是否可用
    private boolean mSeekEnable = true;

    // 是否为手动暂停
    private boolean mManualPause;

    // 控制播放按钮
    private ImageView mIvControlPlay;

    /**
     * @param context 上下文
     * @param attrs   属性
     * @param defStyleAttr
     * @description 构造函数
     */
    public MusicTrimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init only inflates the layout and looks up child views; no player exists until
        // initMusicByPath is called.
        this.init(context, attrs, defStyleAttr);
    }

    /**
     * @param context 上下文
     * @param attrs   属性
     * @description 构造函数
     */
    public MusicTrimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with defStyleAttr 0. There is no one-argument constructor, so code that builds
        // this view directly must pass an AttributeSet, which the annotation allows to be null.
        this(context, attrs, 0);
    }

    /**
     * @param context      上下文
     * @param attrs        属性
     * @param defStyleAttr
     * @description 初始化
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout's children are added to this view and inflate returns
        // this view, so the lookups below search this view's own subtree.
        View rootView = inflater.inflate(R.layout.view_trim_music, this, true);
        // 开始时间
        mTvStartTime = rootView.findViewById(R.id.tv_start_time);
        // 结束时间
        mTvEndTime = rootView.findViewById(R.id.tv_end_time);
        // 裁剪时间长度
        mTvCropTime = rootView.findViewById(R.id.tv_crop_time);
        // 音乐帧图片承载容器
        mLlMusicFrame = rootView.findViewById(R.id.ll_music_frame);
        // 截取seekBar父布局
        mSeekBarLayout = rootView.findViewById(R.id.seekBarLayout);
        // 控制播放按钮
        mIvControlPlay = rootView.findViewById(R.id.iv_control_playback);

    }

    /**
     * @param musicPath 音频片段路径
     * @param duration  音频片段时长
     * @description 数据初始化（传入音频路径）
     */
    public void initMusicByPath(String musicPath, long duration) {
        // Each call releases any earlier player and creates a new one. The range bar is rebuilt
        // for the new duration in initRangeSeekBarView.
        mMusicPath = musicPath;
        // mDuration is the denominator of every position-to-pixel ratio below, for both the played
        // width and the left offset. It is also the right end of the range bar and the value shown
        // in the end label.
        mDuration = duration;
        // Player 初始化配置
        AVOptions options = new AVOptions();
        // 超时时间
        options.setInteger("timeout", 10 * 1000);
        // 解码方式
        options.setInteger("mediacodec", 0);
        // 日志级别
        options.setInteger("log-level", 2);
        // accurate seek
        options.setInteger("accurate-seek", 1);
        // 初始化player
        if (mPlMediaPlayer != null) {
            // Stopping and releasing the previous player before the field is replaced keeps one
            // live player per view.
            mPlMediaPlayer.stop();
            mPlMediaPlayer.release();
        }
        mPlMediaPlayer = new PLMediaPlayer(mContext, options);
        // 设置自动循环播放
        mPlMediaPlayer.setLooping(true);
        // 设置开始播放监听
        mPlMediaPlayer.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int preparedId) {
                // Playback starts by itself once asynchronous preparation finishes, so callers
                // need no explicit start after initMusicByPath.
                mPlMediaPlayer.start();
            }
        });
        // If setDataSource throws IOException, the error is only printed and prepareAsync is
        // skipped. The rest of the setup still runs, but the player never prepares.
        try {
            // 设置音乐URL
            mPlMediaPlayer.setDataSource(mMusicPath);
            // 添加异步准备（prepareAsync()）
            mPlMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogUtil.d(TAG, "mDuration = " + mDuration);

        // 初始化左右seekBar
        initRangeSeekBarView();

        // 设置开始时间长度
        mTvStartTime.setText(TimeUtil.timeStrToSecond(Long.valueOf(0L)));
        // 设置结束时间
        mTvEndTime.setText(TimeUtil.timeStrToSecond(Long.valueOf(mDuration)));

        // 参数一获得父控件的高度
        mLlMusicFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so the progress view is built
                // once. This happens after layout has given the container a real height; before
                // layout, getHeight would return 0.
                mLlMusicFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 获得承载容器的宽度
                int width = mLlMusicFrame.getWidth();
                // 音频进度层
                mMusicProgressView = new MusicProgressView(mContext, DEFAULT_MUSIC_COUNT, mLlMusicFrame.getHeight());
                // MATCH_PARENT in both directions makes the progress view fill the frame
                // container, so its own width is what the played-width and left-offset ratios
                // scale.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                mLlMusicFrame.addView(mMusicProgressView, params);
                // The info listener is attached only here, so progress drawing begins after the
                // first layout pass. When what is 10005, extra is treated as the current play
                // position.
                mPlMediaPlayer.setOnInfoListener(new PLOnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                        LogUtil.d(TAG, "extra = " + extra);
                        if (what == 10005) {
                            if (mMusicProgressView != null) {
                                // A position within 100 of the right edge sends playback back to
                                // the left edge, which loops only the trimmed range. For example,
                                // with mRightProgressPos 60000, an extra of 59950 exceeds 59900
                                // and triggers seekTo(mLeftProgressPos).
                                if (mRightProgressPos - 100 < extra) {
                                    seekTo(mLeftProgressPos);
                                } else {
                                    // Played width is the view width scaled by position over total
                                    // duration. For example, width 450, extra 30000 and mDuration
                                    // 90000 give 450 * (30000 / 90000) = 150 pixels.
                                    int playWidth = (int) (mMusicProgressView.getWidth() * ((extra * 1.0f) / mDuration));
                                    mMusicProgressView.setPlayWidth(playWidth);
                                    mMusicProgressView.invalidate();
                                }
                            }
                        }
                    }
                });
            }
        });


        // 控制音乐播放和暂停
        mIvControlPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles on the player's current state. mManualPause records a pause
                // made through the button, so a host can tell it apart from pause(), which leaves
                // the flag untouched.
                if (PlayerState.PLAYING.equals(mPlMediaPlayer.getPlayerState())) {
                    mPlMediaPlayer.pause();
                    mManualPause = true;
                    mIvControlPlay.setImageResource(R.mipmap.ic_play);
                } else {
                    mManualPause = false;
                    mPlMediaPlayer.start();
                    mIvControlPlay.setImageResource(R.mipmap.ic_pause);
                }
            }
        });
    }

    /**
     * @description 初始化左右边界滑动seekbar
     */
    private void initRangeSeekBarView() {
        // A bar from an earlier call is removed, and a new one is built for the current duration.
        if (mRangeSeekBarView != null) {
            mSeekBarLayout.removeView(mRangeSeekBarView);
        }
        // The selection resets to the whole clip, 0 to mDuration, which drops any range chosen for
        // a previous file.
        mLeftProgressPos = 0;
        mRightProgressPos = mDuration;
        LogUtil.d(TAG, "mRightProgressPos = " + mRightProgressPos);
        mRangeSeekBarView = new RangeSeekBarView(mContext, mLeftProgressPos, mRightProgressPos, false, false);
        mRangeSeekBarView.setSelectedMinValue(mLeftProgressPos);
        mRangeSeekBarView.setSelectedMaxValue(mRightProgressPos);
        mRangeSeekBarView.setStartEndTime(mLeftProgressPos, mRightProgressPos);
        // 最小裁剪间隔3s
        mRangeSeekBarView.setMinShootTime(3000);
        mRangeSeekBarView.setNotifyWhileDragging(true);
        mRangeSeekBarView.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);
        mSeekBarLayout.addView(mRangeSeekBarView);
    }

    /**
     * @description 左右两边seekBar滑动回调
     */
    private RangeSeekBarView.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBarView.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minValue, long maxValue, int action, boolean
                isMin, RangeSeekBarView.Thumb pressedThumb) {
            Log.d(TAG, "-----minValue----->>>>>>" + minValue);
            Log.d(TAG, "-----maxValue----->>>>>>" + maxValue);
            // Both positions are copied on every action, so getLeftProgress and getRightProgress
            // follow the thumbs live. The time labels change only on ACTION_MOVE.
            mLeftProgressPos = minValue;
            mRightProgressPos = maxValue;
            Log.d(TAG, "-----mLeftProgressPos----->>>>>>" + mLeftProgressPos);
            Log.d(TAG, "-----mRightProgressPos----->>>>>>" + mRightProgressPos);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // ACTION_DOWN only clears mIsSeeking; no seek or label update happens until
                    // the thumb moves or is released.
                    mIsSeeking = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    mIsSeeking = true;
                    settingCropAreaTime();
                    break;
                case MotionEvent.ACTION_UP:
                    mIsSeeking = false;
                    if (mMusicProgressView != null) {
                        // The progress view's left offset is the start position scaled to its
                        // width. For example, a start of 15000 out of 90000 on a 450-pixel view
                        // gives 75 pixels.
                        mMusicProgressView.setLeftWidth(mLeftProgressPos * 1.0f / mDuration * mMusicProgressView.getWidth());
                    }
                    // Playback jumps to the new start on release, but the 300 ms throttle in
                    // seekTo can drop this call.
                    seekTo(mLeftProgressPos);
                    break;
                case MotionEvent.ACTION_CANCEL:
                default:
                    break;
            }
            // The bar's start and end times are refreshed after every action, including cancel and
            // unlisted actions.
            mRangeSeekBarView.setStartEndTime(mLeftProgressPos, mRightProgressPos);
        }
    };

    /**
     * @description 左右seekBar滑动回调设置截取时间信息
     */
    private void settingCropAreaTime() {

        // Positions are formatted with TimeUtil and then parsed back. As a result, the crop length
        // shown is the difference of the two displayed times rather than of the raw positions.
        String leftStartTime = TimeUtil.timeStrToSecond(mLeftProgressPos);
        String rightEndTime = TimeUtil.timeStrToSecond(mRightProgressPos);

        long leftStartTimeLong = timeStrToLong(leftStartTime);
        long rightEndTimeLong = timeStrToLong(rightEndTime);

        mTvStartTime.setText(leftStartTime);
        mTvEndTime.setText(rightEndTime);
        mTvCropTime.setTextColor(getResources().getColor(R.color.colorPink));
        mTvCropTime.setText(TimeUtil.timeStrToSecond(Long.valueOf(rightEndTimeLong - leftStartTimeLong)));
    }

    /**
     * @param time 时间（hh:mm:ss/mm:ss）
     * @return 时长（毫秒）
     */
    private long timeStrToLong(String time) {
        long timeLong;
        // Three fields are read as hours, minutes and seconds. Any other count is read as minutes
        // and seconds from the first two fields, so fewer than two fields or a non-numeric field
        // throws.
        String timeSplit[] = time.split(":");
        if (timeSplit.length == 3) {
            timeLong = Long.parseLong(timeSplit[0]) * 60 * 60 + Long.parseLong(timeSplit[1]) * 60 + Long.parseLong(timeSplit[2]);
        } else {
            timeLong = Long.parseLong(timeSplit[0]) * 60 + Long.parseLong(timeSplit[1]);

        }
        // For example, "01:05" gives 1 * 60 + 5 = 65, returned as 65000, and "1:02:03" gives 3723,
        // returned as 3723000.
        return timeLong * 1000;

    }

    /**
     * @param time 时间（hh:mm:ss/mm:ss）
     * @return 时长（int）
     * @description 时长转化为秒
     */
    private int timeStrToSecond(String time) {
        int second = 0;
        // Uses the same parsing as timeStrToLong but stays in int seconds without the factor of
        // 1000; for example, "02:30" gives 150.
        String timeSplit[] = time.split(":");
        if (timeSplit.length == 3) {
            second = Integer.parseInt(timeSplit[0]) * 60 * 60 + Integer.parseInt(timeSplit[1]) * 60 + Integer.parseInt(timeSplit[2]);
        } else {
            second = Integer.parseInt(timeSplit[0]) * 60 + Integer.parseInt(timeSplit[1]);
        }
        return second;


    }

    /**
     * @param progress 指定播放帧位置
     * @description 跳转到指定帧位置设置
     */
    private void seekTo(long progress) {
        // At most one seek goes to the player per 300 ms. The flag is cleared before seeking and
        // restored by a delayed post, and calls made in between are dropped, not queued.
        if (mSeekEnable) {
            mSeekEnable = false;
            mPlMediaPlayer.seekTo(progress);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSeekEnable = true;
                }
            }, 300);
        }
    }

    /**
     * @return 是否手动暂停
     */
    public boolean isManualPause() {
        // True only after the play button paused playback, and reset when the button resumes it;
        // pause() and start() never change it.
        return mManualPause;
    }


    /**
     * @description 暂停音频播放
     */
    public void pause() {
        // Pauses only a playing player, and does nothing before initMusicByPath has created one.
        if (mPlMediaPlayer != null && mPlMediaPlayer.getPlayerState() == PlayerState.PLAYING) {
            mPlMediaPlayer.pause();
        }
    }

    /**
     * @description 开始播放音频
     */
    public void start() {
        // Calls start in any state other than PLAYING, so it also resumes a paused player. The
        // button icon is not changed here.
        if (mPlMediaPlayer != null && mPlMediaPlayer.getPlayerState() != PlayerState.PLAYING) {
            mPlMediaPlayer.start();
        }
    }

    /**
     * @description 销毁player等资源
     */
    public void onDestroyView() {
        // Stops and then releases the player. The host must call this on teardown, because nothing
        // else in this view releases it.
        if (mPlMediaPlayer != null) {
            mPlMediaPlayer.stop();
            mPlMediaPlayer.release();
        }
    }

    /**
     * @return 左侧裁剪位置
     */
    public long getLeftProgress() {
        // Raw start position from the last bar callback, 0 until the user drags.
        return mLeftProgressPos;
    }

    /**
     * @return 裁剪开始时间（秒）
     * @description 获取裁剪开始时间
     */
    public int getCropStart() {
        // Parsed from the start label, so the value has whole-second precision and reflects the
        // last ACTION_MOVE refresh of that label.
        return timeStrToSecond(mTvStartTime.getText().toString());
    }

    /**
     * @return 裁剪结束时间（秒）
     * @description 获取裁剪结束时间
     */
    public int getCropEnd() {
        // Parsed from the end label in whole seconds. Before any drag it reflects mDuration as set
        // by initMusicByPath.
        return timeStrToSecond(mTvEndTime.getText().toString());
    }

    /**
     * @return 右侧裁剪位置
     */
    public long getRightProgress() {
        // Raw end position from the last bar callback, equal to mDuration until the user drags.
        return mRightProgressPos;
    }


}
