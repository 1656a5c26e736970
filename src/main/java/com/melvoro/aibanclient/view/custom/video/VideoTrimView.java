/*
 * Builds a video trimming widget from a texture-view player, a range seek bar and a horizontal
 * strip of frame thumbnails. The constructor inflates and binds the layout. A styled attribute
 * then picks the hint text, and in video mode it also inflates the speed radio group.
 * initVideoByPath must come next: it configures the player, creates the range bar once, and after
 * the first layout asks the presenter for thumbnails, which arrive through addFrameToScrollView.
 * The selection lives in mLeftProgressPos and mRightProgressPos as source-video milliseconds,
 * written by the bar listener and selectPlayRange. The time labels divide those values by
 * mPlaySpeed, and intervalRun keeps playback looping inside the selection.
 */
package com.melvoro.aibanclient.view.custom.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.TrimViewContract;
import com.melvoro.aibanclient.presenters.TrimVideoPresenter;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

/**
 * 视频剪切自定义view
 */
public class VideoTrimView extends FrameLayout implements TrimViewContract.View {
    private static final String TAG = "VideoTrimView";

    // 视频播放默认速度
    public static final float NORMAL_SPEED = 1.0f;
    public static final float SLOW_SPEED = 0.5f;
    public static final float VERY_SLOW_SPEED = 0.25f;
    public static final float QUICK_SPEED = 2.0f;
    public static final float VERY_QUICK_SPEED = 4.0f;

    // 延时执行，避免seek太过频繁
    private static final long SEEK_TO_POST_DELAY_MILLIS = 200;

    /**
     * Trim types are matched against the styled attribute read in init. Only TRIM_TYPE_VIDEO
     * inflates the speed selector; the other types only change the hint text.
     */
    private static final int TRIM_TYPE_VIDEO = 1;

    private static final int TRIM_TYPE_MUSIC = 2;

    private static final int TRIM_TYPE_SOUND_EFFECT = 3;

    private static final int TRIM_TYPE_SPECIAL_EFFECTS = 4;

    private static final int TRIM_TYPE_STICKER = 5;

    private static final int TRIM_TYPE_SUBTITLE = 6;

    @BindView(R.id.srl_video_content)
    RelativeLayout mSquareRelativeLayout;
    @BindView(R.id.iv_full_screen)
    ImageView mIvFullScreen;
    @BindView(R.id.pl_video_crop)
    PLVideoTextureView mPlVideoCrop;
    @BindView(R.id.iv_control_playback)
    ImageView mIvControlPlayback;
    @BindView(R.id.tv_crop_time)
    TextView mTvCropTime;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;

    @BindView(R.id.ll_video_frame)
    LinearLayout mLlVideoFrame;
    @BindView(R.id.sv_video_frame_list)
    HorizontalScrollView mSvVideoFrameList;

    @BindView(R.id.seekBarLayout)
    LinearLayout mSeekBarLayout;
    @BindView(R.id.cl_crop_area_control)
    ConstraintLayout mClCropAreaControl;
    @BindView(R.id.vs_change_speed)
    ViewStub mViewStub;

    /**
     * Counts thumbnails added so far and is used only in the log line of addFrameToScrollView.
     */
    private int mCount;
    private Context mContext;
    private long mMaxUploadVideoDuration;
    private TrimVideoPresenter mTrimVideoPresenter;
    private String mVideoPath;
    /**
     * Start of the selected range in milliseconds of the source video, not divided by speed; 0
     * until a range is chosen.
     */
    private long mLeftProgressPos;
    /**
     * End of the selected range in source-video milliseconds; initRangeSeekBarView sets it to the
     * full duration.
     */
    private long mRightProgressPos;
    /**
     * Set equal to mLeftProgressPos on every range change and passed to seekTo when a thumb other
     * than MIN is released.
     */
    private long mRedProgressBarPos;
    private long mDuration;
    /**
     * True while a thumb is being dragged, so intervalRun does not seek back to the range start
     * while the user is moving it.
     */
    private boolean mIsSeeking;
    /**
     * Set only by the play/pause button, so callers can tell a user pause from a pauseVideo call,
     * which leaves it unchanged.
     */
    private boolean mManualPause;

    private int mThumbsTotalCount;
    /**
     * Base width for the 60-second case; longer videos scale it in initRangeSeekBarView.
     */
    private int mMaxWidth = 60;
    private float mAverageMsPx;
    private float averagePxMs;

    private RangeSeekBarView mRangeSeekBarView;
    private boolean mIsFullScreen;
    /**
     * Height of the video container saved when entering full screen and restored by
     * changeVideoViewBack; stays 0 until full screen has been entered once.
     */
    private int mParentOriginalMeasuredHeight;
    private Unbinder mBind;
    private RadioGroup mRgChangeSpeed;
    private float mPlaySpeed = 1.0f;
    /**
     * Throttle flag for seekTo: false from one seek until the delayed runnable re-enables it.
     */
    private boolean mSeekEnable = true;
    private boolean speedIsVisible;
    public OnPlayButtonListener mOnPlayButtonListener;
    private OnVideoChangeListener mOnVideoChangeListener;
    /**
     * Two dp in pixels, applied as thumbnail margins in addFrameToScrollView.
     */
    private int mMrginPx;

    public interface OnPlayButtonListener {
        void play();

        void pause();
    }

    public VideoTrimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTrimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 初始化方法，用于初始化VideoTrimView
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The presenter and the ButterKnife binding are created here and released together in
        // destoryView.
        mContext = context;
        mTrimVideoPresenter = new TrimVideoPresenter(this);
        mMrginPx = DeviceUtils.dip2px(2.0f);
        // 填充布局文件
        LayoutInflater.from(context).inflate(R.layout.view_trim_video, this, true);
        mBind = ButterKnife.bind(this);

        // The TypedArray is recycled right after the two values are read, so it must not be
        // touched later.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VideoTrimView, defStyleAttr, 0);
        // Index 1 of the styleable holds the trim type; the default of 1 selects TRIM_TYPE_VIDEO.
        int type = array.getInt(1, 1);
        // 默认有变速
        speedIsVisible = array.getBoolean(0, true);
        array.recycle();

        switch (type) {
            case TRIM_TYPE_VIDEO:
                // The ViewStub inflates only once, so initSpeed must run at most once per view.
                initSpeed();
                mTvCropTime.setText(R.string.crop_video_hint);
                break;
            case TRIM_TYPE_MUSIC:
                mTvCropTime.setText(R.string.trim_view_music_hint);
                break;
            case TRIM_TYPE_SOUND_EFFECT:
                mTvCropTime.setText(R.string.trim_view_sound_effect_hint);
                break;
            case TRIM_TYPE_SPECIAL_EFFECTS:
                mTvCropTime.setText(R.string.trim_view_special_effects_hint);
                break;
            case TRIM_TYPE_STICKER:
                mTvCropTime.setText(R.string.trim_view_sticker_hint);
                break;
            case TRIM_TYPE_SUBTITLE:
                mTvCropTime.setText(R.string.trim_view_subtitle_hint);
            default:
                break;
        }
    }

    /**
     * Inflates the speed radio group and wires its listener. The listener accepts a new speed only
     * if the selected range still plays for at least 3000 ms at that speed.
     */
    private void initSpeed() {
        View inflate = mViewStub.inflate();
        mRgChangeSpeed = inflate.findViewById(R.id.rg_change_speed);
        mRgChangeSpeed.setVisibility(speedIsVisible ? VISIBLE : GONE);
        mRgChangeSpeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Starts from the current speed, so an unknown checked id leaves the speed
                // unchanged.
                float speed = mPlaySpeed;
                switch (checkedId) {
                    case R.id.rb_very_slow:
                        speed = VERY_SLOW_SPEED;
                        break;
                    case R.id.rb_slow:
                        speed = SLOW_SPEED;
                        break;
                    case R.id.rb_normal:
                        speed = NORMAL_SPEED;
                        break;
                    case R.id.rb_quick:
                        speed = QUICK_SPEED;
                        break;
                    case R.id.rb_very_quick:
                        speed = VERY_QUICK_SPEED;
                        break;
                }
                // 判断变速剪切后的视频是否超过3秒，超过则允许，否则回滚并提示
                LogUtil.d(TAG, "speed = " + speed);
                // Dividing by speed gives output time. For example, a 0–4000 ms range at speed 2
                // plays for 2000 ms, which is under 3000, so the change is refused.
                long leftTime = (long) (mLeftProgressPos / speed);
                long rightTime = (long) (mRightProgressPos / speed);
                LogUtil.d(TAG, "max = " + speed);
                if (rightTime - leftTime < 3000) {
                    ToastUtils.s(mContext, R.string.change_speed_failed);
                    // 回滚
                    if (mPlaySpeed == VERY_SLOW_SPEED) {
                        mRgChangeSpeed.check(R.id.rb_very_slow);
                    } else if (mPlaySpeed == SLOW_SPEED) {
                        mRgChangeSpeed.check(R.id.rb_slow);
                    } else if (mPlaySpeed == QUICK_SPEED) {
                        mRgChangeSpeed.check(R.id.rb_quick);
                    } else if (mPlaySpeed == VERY_QUICK_SPEED) {
                        mRgChangeSpeed.check(R.id.rb_very_quick);
                    } else {
                        mRgChangeSpeed.check(R.id.rb_normal);
                    }
                    return;
                }
                mPlaySpeed = speed;
                mPlVideoCrop.setPlaySpeed(mPlaySpeed);
                // 改变剪切条时间
                mRangeSeekBarView.setMinShootTime((long) (mPlaySpeed * 3000.0f));
                // Refreshes the labels so they show output durations at the new speed.
                settingCropAreaTime();
            }
        });
    }

    /**
     * 初始化裁剪控件
     *
     * @param videoPath        视频路径
     * @param selectSpeed      播放速度
     * @param mVideoDurationMs 视频的总时长（毫秒）
     */
    public void initVideoByPath(String videoPath, float selectSpeed, long
            mVideoDurationMs) {
        // Must be called after construction and before playback methods. The speed switch below
        // uses mRgChangeSpeed, which exists only in video mode.
        this.mVideoPath = videoPath;
        this.mPlaySpeed = selectSpeed;
        // 预览图片序列View
        mPlVideoCrop.setVideoPath(mVideoPath);
        mPlVideoCrop.setLooping(true);
        // 修正旋转角度不正确的bug
        PLMediaFile plMediaFile = new PLMediaFile(mVideoPath);
        int videoRotation = plMediaFile.getVideoRotation();
        LogUtil.d(TAG, "Enter plMediaFile videoRotation : " + videoRotation);
        // Only 90 and 270 are mirrored: 90 becomes 270 and 270 becomes 90. An angle of 0 or 180
        // gives an orientation of 0.
        if (videoRotation != 0 && 180 != videoRotation) {
            mPlVideoCrop.setDisplayOrientation(360 - videoRotation);
        } else {
            mPlVideoCrop.setDisplayOrientation(0);
        }
        AVOptions options = new AVOptions();
        options.setInteger("live-streaming", 0);
        // 1 -> hw codec enable, 0 -> disable [recommended]
        // 视频裁剪建议使用硬解码模式
        options.setInteger("mediacodec", 1);
        // 传 1 则为“精确 seek ”，即精确到指定的 seek 位置；若传 0 ，则会 seek 到指定位置附近的关键帧
        // 推荐传 1 ，剪切更准确，相应地会多耗时。
        options.setInteger("accurate-seek", 1);

        mPlVideoCrop.setAVOptions(options);
        // 设置播放的回调
        mPlVideoCrop.setOnPreparedListener(mPLOnPreparedListener);

        this.mDuration = mVideoDurationMs;
        LogUtil.d(TAG, "mDuration = " + mDuration);
        // 初始化裁剪控制滑动控件
        initRangeSeekBarView();

        mTvStartTime.setText(TimeUtil.timeStrToSecond(0L));
        mTvEndTime.setText(TimeUtil.timeStrToSecond(mDuration));
        // Selects the button for the given speed. Any value that is not one of the four non-normal
        // constants falls back to the normal button, which fires the speed listener and its 3000
        // ms check.
        if (mPlaySpeed == VERY_SLOW_SPEED) {
            mRgChangeSpeed.check(R.id.rb_very_slow);
        } else if (mPlaySpeed == SLOW_SPEED) {
            mRgChangeSpeed.check(R.id.rb_slow);
        } else if (mPlaySpeed == QUICK_SPEED) {
            mRgChangeSpeed.check(R.id.rb_quick);
        } else if (mPlaySpeed == VERY_QUICK_SPEED) {
            mRgChangeSpeed.check(R.id.rb_very_quick);
        } else {
            mRgChangeSpeed.check(R.id.rb_normal);
        }
        // 等待布局完成之后，加载图片缩略图
        // 获取视频中的每一帧
        mSvVideoFrameList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 用完就销毁，防止多次重绘
                mSvVideoFrameList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LogUtil.d(TAG, "mSvVideoFrameList.getHeight() = " + mSvVideoFrameList.getHeight());
                // Each thumbnail is one eighth of the strip width and the full strip height.
                mTrimVideoPresenter.loadFrame(mVideoPath, mSvVideoFrameList.getWidth() / 8, mSvVideoFrameList
                        .getHeight());
            }
        });
        // 点击控制按钮
        mIvControlPlayback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between playing and paused, keeping the icon, the manual-pause flag and
                // the presenter's interval task in step with the player.
                if (PlayerState.PLAYING.equals(mPlVideoCrop.getPlayerState())) {
                    mPlVideoCrop.pause();
                    mManualPause = true;
                    mIvControlPlayback.setImageResource(R.mipmap.ic_play);
                    mTrimVideoPresenter.pauseInterval();
                } else {
                    mManualPause = false;
                    mPlVideoCrop.start();
                    mIvControlPlayback.setImageResource(R.mipmap.ic_pause);
                    mTrimVideoPresenter.intervalTask();
                }
            }
        });
    }

    /**
     * 初始化range seek bar, 不允许多次初始化
     */
    private void initRangeSeekBarView() {
        if (mRangeSeekBarView != null) {
            return;
        }
        mLeftProgressPos = 0;
        int maxWidth;
        // 根据视频时长，生成裁剪计时控件
        if (mDuration <= 60 * 1000) {
            mThumbsTotalCount = 10;
            maxWidth = mMaxWidth;
            mRightProgressPos = mDuration;
        } else {
            mThumbsTotalCount = (int) (mDuration * 1.f / (60 * 1000) * 10);
            int averageTrimWidth = mMaxWidth / 10;// 每段宽度基于10段计算
            maxWidth = mThumbsTotalCount * averageTrimWidth;// 按照差分的时间占比，得出剪切宽度
            mRightProgressPos = mDuration;
        }
        LogUtil.d(TAG, "mRightProgressPos = " + mRightProgressPos);
        mRangeSeekBarView = new RangeSeekBarView(mContext, mLeftProgressPos, mRightProgressPos, true, false);
        mRangeSeekBarView.setSelectedMinValue(mLeftProgressPos);
        mRangeSeekBarView.setSelectedMaxValue(mRightProgressPos);
        mRangeSeekBarView.setStartEndTime(mLeftProgressPos, mRightProgressPos);
        // The initial minimum span of 3000 ms matches speed 1; initSpeed rescales it when the
        // speed changes.
        mRangeSeekBarView.setMinShootTime(3000);
        mRangeSeekBarView.setNotifyWhileDragging(true);
        mRangeSeekBarView.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);
        // The bar is added to the layout here, so it appears only after initVideoByPath.
        mSeekBarLayout.addView(mRangeSeekBarView);

        // Milliseconds per pixel over the scaled width. Example: 90000 ms / 90 = 1000.
        mAverageMsPx = mDuration * 1.0f / maxWidth * 1.0f;
        averagePxMs = mMaxWidth * 1.0f / (mRightProgressPos - mLeftProgressPos);
    }

    /**
     * 初始化视频时间
     */
    private void settingCropAreaTime() {
        // Example: left 6000 and right 12000 at speed 2 give labels for 3000 and 6000 ms.
        long mLeftProgressTime = (long) (mLeftProgressPos / mPlaySpeed);
        long mRightProgressTime = (long) (mRightProgressPos / mPlaySpeed);
        String startTime = TimeUtil.timeStrToSecond(mLeftProgressTime);
        String endTime = TimeUtil.timeStrToSecond(mRightProgressTime);

        long startTimeToLong = timeStrToLong(startTime);
        long endTimeToLong = timeStrToLong(endTime);
        mTvStartTime.setText(startTime);
        mTvEndTime.setText(endTime);
        mTvCropTime.setTextColor(getResources().getColor(R.color.colorPink));
        mTvCropTime.setText(TimeUtil.timeStrToSecond(endTimeToLong - startTimeToLong));
    }

    /**
     * 根据跳转创建进行的控制
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param speed     播放速度
     */
    public void selectPlayRange(long startTime, long endTime, float speed) {
        LogUtil.d(TAG, "startTime = " + startTime + ",endTime = " + endTime);
        // 设置播放开始位置
        this.mPlaySpeed = speed;
        this.mLeftProgressPos = startTime;
        this.mRightProgressPos = endTime;
        settingCropAreaTime();
        mRangeSeekBarView.setStartEndTime(startTime, endTime);
    }

    /**
     * Stops the player, releases the presenter and unbinds views. The view must not be used
     * afterwards.
     */
    public void destoryView() {
        mPlVideoCrop.stopPlayback();
        mTrimVideoPresenter.destroy();
        if (mBind != null) {
            mBind.unbind();
        }
    }

    private PLOnPreparedListener mPLOnPreparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int state) {
            LogUtil.d(TAG, "onPrepared ---" + state);
            // Speed is applied after start. The interval task and pause icon are set only if the
            // player reports PLAYING.
            mPlVideoCrop.start();
            mPlVideoCrop.setPlaySpeed(mPlaySpeed);
            if (PlayerState.PLAYING == mPlVideoCrop.getPlayerState()) {
                mTrimVideoPresenter.intervalTask();
                mIvControlPlayback.setImageResource(R.mipmap.ic_pause);
            }
        }
    };

    private final RangeSeekBarView.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBarView
            .OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minValue, long maxValue, int action, boolean
                isMin, RangeSeekBarView.Thumb pressedThumb) {
            Log.d(TAG, "-----minValue----->>>>>>" + minValue);
            Log.d(TAG, "-----maxValue----->>>>>>" + maxValue);
            // Both ends are copied from the bar on every event. For any action, the bar's start
            // and end time are then reset from them.
            mLeftProgressPos = minValue;
            mRedProgressBarPos = mLeftProgressPos;
            mRightProgressPos = maxValue;
            Log.d(TAG, "-----mLeftProgressPos----->>>>>>" + mLeftProgressPos);
            Log.d(TAG, "-----mRightProgressPos----->>>>>>" + mRightProgressPos);
            switch (action) {
                // While dragging, only the labels update; seeking waits for the finger to lift.
                case MotionEvent.ACTION_MOVE:
                    mIsSeeking = true;
                    settingCropAreaTime();
                    break;
                case MotionEvent.ACTION_UP:
                    mIsSeeking = false;
                    // mRedProgressBarPos was just set to mLeftProgressPos, so either thumb's
                    // release restarts playback at the range start.
                    seekTo(pressedThumb == RangeSeekBarView.Thumb.MIN ? mLeftProgressPos : mRedProgressBarPos);
                    break;
                case MotionEvent.ACTION_DOWN:
                    mIsSeeking = false;
                    break;
                default:
                    break;
            }
            mRangeSeekBarView.setStartEndTime(mLeftProgressPos, mRightProgressPos);
        }
    };

    /**
     * 延时恢复seekTo(),避免频繁seek。
     *
     * @param position
     */
    private void seekTo(long position) {
        if (mSeekEnable) {
            mSeekEnable = false;
            mPlVideoCrop.seekTo(position);
            mTrimVideoPresenter.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSeekEnable = true;
                }
            }, 300L);
        }
    }

    /**
     * Parses "H:M:S" or "M:S" into milliseconds: "01:02:03" gives 3723000 and "02:05" gives
     * 125000. A part that is not a number throws NumberFormatException.
     */
    private long timeStrToLong(String time) {
        String[] s = time.split(":");
        int hourLength = 3;
        // 判断是否有小时时间
        if (s.length == hourLength) {
            return (Long.parseLong(s[0]) * 60 * 60 + Long.parseLong(s[1]) * 60 + Long.parseLong(s[2])) * 1000;
        } else {
            return (Long.parseLong(s[0]) * 60 + Long.parseLong(s[1])) * 1000;
        }
    }

    /**
     * 添加缩略图列表
     *
     * @param plVideoFrame
     */
    @Override
    public void addFrameToScrollView(PLVideoFrame plVideoFrame) {
        LogUtil.d(TAG, "加载封面---" + (mCount++));
        // Inflated without a parent. The cast below relies on the ImageView sitting inside a
        // FrameLayout in item_frame.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_frame, null);
        int rotationAngle = plVideoFrame.getRotation();
        ImageView imageView = inflate.findViewById(R.id.iv_frame);
        imageView.setImageBitmap(plVideoFrame.toBitmap());
        imageView.setRotation(rotationAngle);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // A frame rotated by 90 or 270 gets left and right margins; any other angle gets top and
        // bottom margins, each mMrginPx wide.
        if (rotationAngle == 90 || rotationAngle == 270) {
            layoutParams.leftMargin = layoutParams.rightMargin = mMrginPx;
        } else {
            layoutParams.bottomMargin = layoutParams.topMargin = mMrginPx;
        }
        imageView.setLayoutParams(layoutParams);
        mLlVideoFrame.addView(inflate);
    }

    /**
     * 播放间隔任务，更新进度指示器
     */
    @Override
    public void intervalRun() {
        if (mPlVideoCrop.getPlayerState() == PlayerState.PLAYING) {
            long currentPosition = mPlVideoCrop.getCurrentPosition();
            LogUtil.d(TAG, "currentPosition" + currentPosition);
            if (!mIsSeeking && (currentPosition > mRightProgressPos || currentPosition < mLeftProgressPos)) {
                seekTo(mLeftProgressPos);
            }
            // The position is cast to int, and the bar is redrawn to move its playback marker.
            mRangeSeekBarView.setPlaying((int) currentPosition);
            mRangeSeekBarView.invalidate();
        }
    }

    public PlayerState getPlayState() {
        return mPlVideoCrop.getPlayerState();
    }

    /**
     * 暂停视频播放
     */
    public void pauseVideo() {
        mPlVideoCrop.pause();
        mTrimVideoPresenter.pauseInterval();
    }

    /**
     * 播放视频
     */
    public void startVideo() {
        mPlVideoCrop.start();
        mTrimVideoPresenter.intervalTask();
    }

    public boolean isManualPause() {
        return mManualPause;
    }

    public long getLeftProgressPos() {
        return mLeftProgressPos;
    }

    public long getRightProgressPos() {
        return mRightProgressPos;
    }

    public float getPlaySpeed() {
        return mPlaySpeed;
    }

    @OnClick(R.id.iv_full_screen)
    public void onViewClicked() {
        if (mIsFullScreen) {
            changeVideoViewBack();
        } else {
            changeVideoView();
        }
    }

    /**
     * Returns from full screen and tells the listener true. Restores the height saved by
     * changeVideoView and shows the speed group again only if speedIsVisible allows it.
     */
    public void changeVideoViewBack() {
        if (mOnVideoChangeListener != null) {
            mOnVideoChangeListener.changeVideo(true);
        }
        mIsFullScreen = false;
        mClCropAreaControl.setVisibility(VISIBLE);
        if (mRgChangeSpeed != null) {
            mRgChangeSpeed.setVisibility(speedIsVisible ? VISIBLE : GONE);
        }
        ViewGroup.LayoutParams layoutParams = mSquareRelativeLayout.getLayoutParams();
        layoutParams.width = DeviceUtils.getScreenWidth();
        layoutParams.height = mParentOriginalMeasuredHeight;
        mSquareRelativeLayout.setLayoutParams(layoutParams);
    }

    /**
     * Enters full screen and tells the listener false. Saves the current height before resizing,
     * so the height is read before the layout changes.
     */
    private void changeVideoView() {
        if (mOnVideoChangeListener != null) {
            mOnVideoChangeListener.changeVideo(false);
        }
        mIsFullScreen = true;
        if (mRgChangeSpeed != null) {
            mRgChangeSpeed.setVisibility(GONE);
        }
        mClCropAreaControl.setVisibility(GONE);
        mParentOriginalMeasuredHeight = mSquareRelativeLayout.getHeight();
        ViewGroup.LayoutParams layoutParams = mSquareRelativeLayout.getLayoutParams();
        layoutParams.width = DeviceUtils.getScreenWidth();
        layoutParams.height = DeviceUtils.getScreenHeight();
        mSquareRelativeLayout.setLayoutParams(layoutParams);
    }

    public void setOnPlayButtonListener(OnPlayButtonListener onPlayButtonListener) {
        this.mOnPlayButtonListener = onPlayButtonListener;
    }

    /**
     * In full screen the value is only stored and is applied when changeVideoViewBack runs.
     */
    public void setSpeedIsVisible(boolean speedIsVisible) {
        this.speedIsVisible = speedIsVisible;
        if (mRgChangeSpeed != null && !mIsFullScreen) {
            mRgChangeSpeed.setVisibility(speedIsVisible ? VISIBLE : GONE);
        }
    }

    public void setOnVideoChangeListener(OnVideoChangeListener onVideoChangeListener) {
        this.mOnVideoChangeListener = onVideoChangeListener;
    }

    /**
     * True only when the whole video is selected at speed 1.0.
     */
    public boolean noNeedVideoNeedCrop() {
        return 0 == mLeftProgressPos && mDuration == mRightProgressPos && mPlaySpeed == 1.0f;
    }

    public interface OnVideoChangeListener {
        /**
         * Receives false on entering full screen and true on leaving it.
         */
        void changeVideo(boolean hoverScreen);
    }

}
