/*
 * A FrameLayout with playback controls for a short-video editor: start and end time labels, a
 * strip of frame thumbnails, a range seek bar for choosing a trim window, a play/pause button and
 * a speed selector inflated from a stub. initVideoControl must run before the other public
 * methods, because it stores the editor and the play-state listener and builds the range bar that
 * selectPlayRange, setThumbEnable, setDraggableArea and intervalRun use. The view passes itself to
 * a TrimVideoPresenter and asks it for thumbnails (loadFrame) and for a repeating interval
 * (intervalTask, pauseInterval); the contract methods addFrameToScrollView and intervalRun each
 * handle one thumbnail or one playback check. Drags on the range bar set mLeftProgressPos and
 * mRightProgressPos. intervalRun uses those bounds to loop playback, and the speed selector
 * divides them by the speed to get the times it shows.
 */
package com.melvoro.aibanclient.view.custom.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.TrimViewContract;
import com.melvoro.aibanclient.data.model.event.MusicJumpEvent;
import com.melvoro.aibanclient.presenters.TrimVideoPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoPlayerListener;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class VideoControlView extends FrameLayout implements TrimViewContract.View {

    private static final long SEEK_TO_POST_DELAY_MILLIS = 200L;
    private static final String TAG = "VideoControlView";

    private ImageView mIvControlPlayback;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private RadioGroup mRgChangeSpeed;
    private LinearLayout mSeekBarLayout;
    /**
     * 视频帧布局
     */
    private LinearLayout mLlVideoFrame;
    /**
     * 水平滚动
     */
    private HorizontalScrollView mSvVideoFrameList;

    private Context mContext;

    private String mVideoPath;
    private PLShortVideoEditor mShortVideoEditor;

    /**
     * Divisor for mAverageMsPx and multiplier for averagePxMs: a 60000 ms video gives 1000 ms per
     * unit.
     */
    private int mMaxWidth = 60;
    /**
     * 选中剪裁的时间
     */
    private TextView mTvCropTime;
    /**
     * 视频帧个数
     */
    private int mThumbsTotalCount;
    /**
     * 剪裁区域左边的位置
     */
    private long mLeftProgressPos;
    /**
     * 剪裁区域右边的位置
     */
    private long mRightProgressPos;
    /**
     * 剪裁区域毫秒/像素
     */
    private float mAverageMsPx;
    /**
     * Video length in milliseconds, read from the editor in initVideoControl; it is also the range
     * bar's upper bound and the first right edge.
     */
    private long mDuration;
    private RangeSeekBarView mRangeSeekBarView;
    /**
     * True only between a MOVE and the next DOWN or UP on the range bar. While it is set,
     * intervalRun does not loop back to the left edge.
     */
    private boolean mIsSeeking;
    private boolean mSeeking;
    /**
     * 视频帧之间的边距
     */
    private int mMrginPx;
    private Timer mScrollTimer;
    private TimerTask mScrollTimerTask;
    /**
     * 视频剪裁红色滑块位置
     */
    private long mRedProgressBarPos;
    /**
     * Units per millisecond over the selected span: 60 units over 60000 ms gives 0.001.
     */
    private float averagePxMs;
    private TrimVideoPresenter mTrimVideoPresenter;

    /**
     * Values of the view's first styleable attribute. They pick the hint text in init and, for
     * every type except video, set the range bar's last constructor flag.
     */
    private static final int TRIM_TYPE_VIDEO = 1;
    private static final int TRIM_TYPE_MUSIC = 2;
    private static final int TRIM_TYPE_SOUND_EFFECT = 3;
    private static final int TRIM_TYPE_SPECIAL_EFFECTS = 4;
    private static final int TRIM_TYPE_STICKER = 5;
    private static final int TRIM_TYPE_SUBTITLE = 6;


    private int mTrimType;

    /**
     * Speed factor applied to the editor. Shown times are positions divided by it, so at 2.0 a
     * 10000 ms position is shown as 5000 ms.
     */
    private double mPlaySpeed = 1.0;

    private boolean mSeekEnable = true;

    /**
     * Supplied by the owner; it reports whether the editor is playing and performs manual pause
     * and start.
     */
    private PlayStateListener mPlayStateListener;
    /**
     * 用户手动暂停
     */
    private boolean mManualPause;

    private OnRangeSeekBarViewListener mOnRangeSeekBarViewListener;

    public VideoControlView(@NonNull Context context, @Nullable AttributeSet attrs
            , int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public VideoControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The layout is attached to this view and must be inflated before initView looks up the
        // children by id.
        LayoutInflater.from(context).inflate(R.layout.view_video_control, this, true);
        mContext = context;
        initView();

        mTrimVideoPresenter = new TrimVideoPresenter(this);

        mMrginPx = DeviceUtils.dip2px(2.0F);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
                .VideoControlView, defStyleAttr, 0);

        // Reads index 0 of the VideoControlView styleable; when the attribute is absent the view
        // acts as a music trimmer.
        mTrimType = typedArray.getInt(0, TRIM_TYPE_MUSIC);
        typedArray.recycle();

        // Any unknown type value leaves the hint text from the layout unchanged.
        switch (mTrimType) {
            case TRIM_TYPE_VIDEO:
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
                break;
            default:
                break;
        }
    }

    private void initView() {
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mLlVideoFrame = findViewById(R.id.ll_video_frame);
        mSvVideoFrameList = findViewById(R.id.sv_video_frame_list);
        mSeekBarLayout = findViewById(R.id.seekBarLayout);
        mTvCropTime = findViewById(R.id.tv_crop_time);
        mIvControlPlayback = findViewById(R.id.iv_control_playback);

        // The speed RadioGroup is inflated from this stub only in initSpeed. A ViewStub can be
        // inflated just once, so initSpeed must not run twice.
        mViewStub = findViewById(R.id.vs_change_speed);
    }

    private ViewStub mViewStub;

    /**
     * 初始化控制视频View
     *
     * @param videoPath             视频地址
     * @param shortVideoEditor      视频编辑器
     * @param mPlayStateListener    播放视频和⾳频状态
     */
    public void initVideoControl
    (String videoPath, PLShortVideoEditor shortVideoEditor, PlayStateListener
            mPlayStateListener) {
        mVideoPath = videoPath;

        mShortVideoEditor = shortVideoEditor;
        this.mPlayStateListener = mPlayStateListener;

        // When playback ends, the editor seeks to the left edge of the selected range, not to
        // zero.
        mShortVideoEditor.setVideoPlayerListener(new PLVideoPlayerListener() {
            @Override
            public void onCompletion() {
                LogUtil.d(TAG, "mShortVideoEditor.onCompletion");
                seekTo(mLeftProgressPos);
            }
        });

        // 获取视频时长
        mDuration = mShortVideoEditor.getDurationMs();

        // Until the range changes, the labels show the whole video, from 0 to its duration.
        mTvStartTime.setText(TimeUtil.timeStrToSecond(Long.valueOf(0L)));
        mTvEndTime.setText(TimeUtil.timeStrToSecond(Long.valueOf(mDuration)));

        // initRangeSeekBarView returns early once the bar exists. A second call keeps the first
        // bar and its bounds even though mDuration is read again.
        initRangeSeekBarView();

        // Matches the presenter's interval and the button icon to the editor's current state; the
        // icon shows the action the next tap will take.
        if (this.mPlayStateListener.getPlayState() == PLShortVideoEditorStatus.Playing) {
            mTrimVideoPresenter.intervalTask();
            // 点击视频暂停
            mIvControlPlayback.setImageResource(R.mipmap.ic_pause);
        } else {
            // 停止计时器
            mTrimVideoPresenter.pauseInterval();
            // 点击视频之后播放
            mIvControlPlayback.setImageResource(R.mipmap.ic_play);
        }

        // Before layout the scroll view's width and height are zero. Frame loading therefore waits
        // for the first global layout, and the listener removes itself so it runs only once.
        mSvVideoFrameList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSvVideoFrameList.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                LogUtil.d(TAG, "mSvVideoFrameList.getHeight() = " + mSvVideoFrameList
                        .getHeight());

                // 按滚动区宽度的八分之一加载视频帧
                mTrimVideoPresenter.loadFrame(mVideoPath, mSvVideoFrameList.getWidth() / 8
                        , mSvVideoFrameList.getHeight());
            }
        });


        // 点击暂停开始播放
        mIvControlPlayback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPause();
            }
        });

    }

    /**
     * Chooses the branch from the listener's reported play state, not from mManualPause. It
     * records the manual choice, tells the listener, starts or stops the interval and swaps the
     * icon.
     */
    private void clickPause() {
        if (mPlayStateListener.getPlayState() == PLShortVideoEditorStatus.Playing) {
            mManualPause = true;
            mPlayStateListener.manualPause();
            mTrimVideoPresenter.pauseInterval();
            // 停止播放
            mIvControlPlayback.setImageResource(R.mipmap.ic_play);
        } else {
            mManualPause = false;
            mPlayStateListener.manualStart();
            mTrimVideoPresenter.intervalTask();
            // 开始播放
            mIvControlPlayback.setImageResource(R.mipmap.ic_pause);
        }
    }

    private void initSpeed() {
        mRgChangeSpeed = mViewStub.inflate().findViewById(R.id.rg_change_speed);
        mRgChangeSpeed.setVisibility(VISIBLE);
        mRgChangeSpeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown button id keeps the current speed.
                double speed = mPlaySpeed;
                switch (checkedId) {
                    case R.id.rb_very_quick:
                        speed = 4;
                        break;
                    case R.id.rb_quick:
                        speed = 2;
                        break;
                    case R.id.rb_normal:
                        speed = 1;
                        break;
                    case R.id.rb_slow:
                        speed = 0.5;
                        break;
                    case R.id.rb_very_slow:
                        speed = 0.25;
                        break;
                    default:
                        break;
                }
                // The new speed is accepted only if the scaled window is at least 3000 ms. For
                // example, a 0–5000 range at speed 2 gives 0–2500, which is 2500 ms, so it is
                // rejected with a toast and the button for the previous speed is checked again.
                long startTime = (long) (mLeftProgressPos / speed);

                long endTime = (long) (mRightProgressPos / speed);

                if (endTime - startTime < 3000) {
                    ToastUtils.s(mContext, R.string.change_speed_failed);
                    // Exact double comparisons work here because mPlaySpeed only ever takes one of
                    // the literal values set in the switch above.
                    if (mPlaySpeed == 0.25) {
                        mRgChangeSpeed.check(R.id.rb_very_slow);
                    } else if (mPlaySpeed == 0.5) {
                        mRgChangeSpeed.check(R.id.rb_slow);
                    } else if (mPlaySpeed == 2) {
                        mRgChangeSpeed.check(R.id.rb_quick);
                    } else if (mPlaySpeed == 4) {
                        mRgChangeSpeed.check(R.id.rb_very_quick);
                    } else {
                        mRgChangeSpeed.check(R.id.rb_normal);
                    }
                } else {
                    mPlaySpeed = speed;
                    LogUtil.d(TAG, "mPlaySpeed = " + mPlaySpeed);
                    mShortVideoEditor.setSpeed(mPlaySpeed);

                    // Scales the bar's minimum to match the check above: at speed 2 the value
                    // passed is 6000, and 6000 divided by 2 is 3000.
                    mRangeSeekBarView.setMinShootTime((long) (mPlaySpeed * 3000));

                    // 重新设置剪裁区域时间
                    settingCropAreaTime();
                }
            }
        });
    }

    /**
     * 设置剪裁区域的开始/结束位置和时长
     */
    private void settingCropAreaTime() {
        // Divides both edges by the speed and formats them. It then parses the two labels back to
        // milliseconds, so the crop length equals the difference of the labels as shown rather
        // than of the raw positions.
        long startPos = (long) (mLeftProgressPos / mPlaySpeed);
        long endPos = (long) (mRightProgressPos / mPlaySpeed);
        String timeStr1 = TimeUtil.timeStrToSecond(startPos);
        String timeStr2 = TimeUtil.timeStrToSecond(endPos);
        long startMs = timeStrToLong(timeStr1);
        long endMs = timeStrToLong(timeStr2);
        mTvStartTime.setText(timeStr1);
        mTvEndTime.setText(timeStr2);
        mTvCropTime.setTextColor(getResources().getColor(R.color.colorPink));
        mTvCropTime.setText(TimeUtil.timeStrToSecond(Long.valueOf(endMs - startMs)));
    }

    private final RangeSeekBarView.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener =
            new RangeSeekBarView
                    .OnRangeSeekBarChangeListener() {
                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minValue, long
                        maxValue, int action, boolean isMin, RangeSeekBarView.Thumb
                                                                pressedThumb) {
                    // Each callback copies the bar's values, so the edges always follow the bar
                    // and the red marker resets to the left edge.
                    mLeftProgressPos = minValue;
                    mRedProgressBarPos = mLeftProgressPos;

                    mRightProgressPos = maxValue;
                    Log.d(TAG, "-----mLeftProgressPos----->>>>>>" + mLeftProgressPos);
                    Log.d(TAG, "-----mRightProgressPos----->>>>>>" + mRightProgressPos);

                    // On DOWN the seeking flag is cleared. On MOVE it is set and the labels follow
                    // the drag. On UP the editor seeks to the new left edge and the listener gets
                    // the final range.
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            mIsSeeking = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mIsSeeking = true;
                            settingCropAreaTime();
                            break;
                        case MotionEvent.ACTION_UP:
                            mIsSeeking = false;
                            // seekTo moves only the editor; unlike videoAndMusicSeekTo, it posts
                            // no MusicJumpEvent.
                            seekTo(mLeftProgressPos);

                            if (mOnRangeSeekBarViewListener != null) {
                                mOnRangeSeekBarViewListener.setStartEndTime(mLeftProgressPos,
                                        mRightProgressPos);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };

    private void initRangeSeekBarView() {
        // Guards against building and adding a second bar on repeated initVideoControl calls.
        if (mRangeSeekBarView != null) {
            return;
        }

        mLeftProgressPos = 0;
        mThumbsTotalCount = 10;
        mRightProgressPos = mDuration;
        LogUtil.d(TAG, "mRightProgressPos = " + mRightProgressPos);

        // The bar spans 0 to mDuration, and both thumbs start at the ends.
        mRangeSeekBarView = new RangeSeekBarView(mContext, mLeftProgressPos, mRightProgressPos,
                true, mTrimType != TRIM_TYPE_VIDEO);
        mRangeSeekBarView.setSelectedMinValue(mLeftProgressPos);
        mRangeSeekBarView.setSelectedMaxValue(mRightProgressPos);
        // A 3000 ms minimum window, the same limit the speed check enforces at speed 1.
        mRangeSeekBarView.setMinShootTime(3000L);
        // Needed so MOVE actions reach the listener during a drag, keeping the labels and
        // mIsSeeking current.
        mRangeSeekBarView.setNotifyWhileDragging(true);
        mRangeSeekBarView.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);

        mSeekBarLayout.addView(mRangeSeekBarView);

        // 获取ms/px
        mAverageMsPx = mDuration * 1.0f / mMaxWidth * 1.0f;


        // 获取px/ms，视频开始到结束距离
        averagePxMs = (mMaxWidth * 1.0f / (mRightProgressPos - mLeftProgressPos));


    }

    /**
     * Releases the presenter; the owner calls this when the view is no longer needed.
     */
    public void destoryView() {
        mTrimVideoPresenter.destroy();

    }

    /**
     * The position is cast to int, so values above Integer.MAX_VALUE milliseconds wrap.
     */
    public void seekTo(long position) {
        mShortVideoEditor.seekTo((int) position);
    }

    /**
     * Seeks the editor and posts the same millisecond value as a MusicJumpEvent, so music
     * subscribers jump along with the video.
     */
    public void videoAndMusicSeekTo(long msec) {
        mShortVideoEditor.seekTo((int) msec);
        LogUtil.d(TAG, "mShortVideoEditor.msec = " + msec);
        LogUtil.d(TAG, "mShortVideoEditor.getcurrent = " + mShortVideoEditor.getCurrentPosition());

        // 音乐跳转
        EventBus.getDefault().post(new MusicJumpEvent(msec));
    }


    /**
     * Parses "h:m:s" when there are three parts and "m:s" otherwise, and returns milliseconds. For
     * example, "01:02:03" becomes 3723000 and "02:05" becomes 125000. A string with no colon fails
     * on s[1], and non-digit parts throw NumberFormatException.
     */
    private long timeStrToLong(String timeStr) {
        String[] s = timeStr.split(":");
        long timeStrLong;
        if (s.length == 3) {
            timeStrLong = Long.parseLong(s[0]) * 60 * 60 + Long.parseLong(s[1]) * 60 +
                    Long.parseLong(s[2]);
        } else {
            timeStrLong = Long.parseLong(s[0]) * 60 + Long.parseLong(s[1]);
        }

        return timeStrLong * 1000;
    }

    /**
     * Used only to number the thumbnail log lines.
     */
    private int mCount;

    @Override
    public void addFrameToScrollView(PLVideoFrame srcFrame) {
        LogUtil.d(TAG, "加载封面---" + mCount++);

        // Inflated without a parent, so the item root gets the LinearLayout's default params when
        // it is added.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_frame, null);

        int rotation = srcFrame.getRotation();

        ImageView imageView = view.findViewById(R.id.iv_frame);
        Bitmap bitmap = srcFrame.toBitmap();
        imageView.setImageBitmap(bitmap);
        imageView.setRotation(rotation);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView
                .getLayoutParams();

        // Rotations of 0 and 180 get top and bottom margins, and 90 and 270 get left and right
        // margins, because rotating the ImageView swaps its on-screen axes.
        if (rotation != 90 && rotation != 270) {
            // 横着
            layoutParams.topMargin = layoutParams.bottomMargin = mMrginPx;
        } else {
            // 竖着
            layoutParams.leftMargin = layoutParams.rightMargin = mMrginPx;
        }

        imageView.setLayoutParams(layoutParams);

        // Thumbnails are appended left to right in the order they arrive.
        mLlVideoFrame.addView(view);
    }

    /**
     * 指定播放左边和右边位置
     *
     * @param leftProgressPos  包含
     * @param rightProgressPos 包含
     */
    public void selectPlayRange(long leftProgressPos, long rightProgressPos) {
        // Unlike settingCropAreaTime, this does not divide by the speed. The labels and crop
        // length use the raw positions given.
        String timeStr1 = TimeUtil.timeStrToSecond(leftProgressPos);
        String timeStr2 = TimeUtil.timeStrToSecond(rightProgressPos);
        mTvStartTime.setText(timeStr1);
        mTvEndTime.setText(timeStr2);
        // The crop length is shown only while the bar's thumbs are enabled; otherwise the label is
        // hidden.
        if (mRangeSeekBarView.isThumbEnable()) {
            mTvCropTime.setTextColor(getResources().getColor(R.color.colorPink));
            mTvCropTime.setText(TimeUtil.timeStrToSecond(Long.valueOf(rightProgressPos -
                    leftProgressPos)));
            mTvCropTime.setVisibility(VISIBLE);
        } else {
            mTvCropTime.setVisibility(GONE);
        }

        mLeftProgressPos = leftProgressPos;
        mRightProgressPos = rightProgressPos;
        // The new edges are stored before they are pushed to the bar, so intervalRun loops within
        // them at once.
        mRangeSeekBarView.setStartEndTime(mLeftProgressPos, mRightProgressPos);
    }

    public void setThumbEnable(boolean pThumbEnable) {
        mRangeSeekBarView.setThumbEnable(pThumbEnable);
    }

    /**
     * 设定可拖动区域
     */
    public void setDraggableArea(long pLeftProgressPos, long pRightProgressPos) {
        mRangeSeekBarView.setDraggableArea(pLeftProgressPos, pRightProgressPos);
    }

    /**
     * 设置提示文字
     */
    public void setDrawHit(String text) {
        // Shows a gray hint in place of the pink crop length.
        mTvCropTime.setVisibility(VISIBLE);

        mTvCropTime.setText(text);

        mTvCropTime.setTextColor(AppResUtil.getColor(R.color.colorGary));
    }

    public void setOnRangeSeekBarViewListener(OnRangeSeekBarViewListener pOnRangeSeekBarViewListener) {
        mOnRangeSeekBarViewListener = pOnRangeSeekBarViewListener;
    }

    /**
     * Same effect as tapping the play/pause button.
     */
    public void manualChangePlayState() {
        clickPause();
    }


    @Override
    public void intervalRun() {
        // Does nothing unless the editor is playing. It reports the position to the progress
        // listener and loops near the right edge: with a right edge of 10000, any position above
        // 9800 seeks video and music back to the left edge.
        if (mPlayStateListener.getPlayState() == PLShortVideoEditorStatus.Playing) {
            int currentPosition = mShortVideoEditor.getCurrentPosition();

            if (mOnPlayProgressListener != null) {
                mOnPlayProgressListener.progress(currentPosition);
            }
            LogUtil.d(TAG, "播放进度----" + currentPosition + "线程---" +
                    Thread.currentThread().getName());
            // 未拖动时播放到右边界则循环到左边界
            if (!mIsSeeking && currentPosition > mRightProgressPos - 200) {
                LogUtil.d(TAG, "播放到" + (int) mLeftProgressPos + "秒");
                // 跳转到开始的进度
                videoAndMusicSeekTo(mLeftProgressPos);
            }

            // Moves the bar's playback marker to the current position and requests a redraw.
            mRangeSeekBarView.setPlaying(currentPosition);
            mRangeSeekBarView.invalidate();
        }
    }

    public void setOnPlayProgressListener(OnPlayProgressListener pOnPlayProgressListener) {
        mOnPlayProgressListener = pOnPlayProgressListener;
    }

    private OnPlayProgressListener mOnPlayProgressListener;

    /**
     * Receives the editor's current position in milliseconds on each interval tick while playing.
     */
    public interface OnPlayProgressListener {
        void progress(long progress);
    }

    /**
     * Called on ACTION_UP with the final left and right edges in milliseconds.
     */
    public interface OnRangeSeekBarViewListener {
        void setStartEndTime(long leftProgressPos, long rightProgressPos);
    }

}
