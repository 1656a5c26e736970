/*
 * Edits one video file in an on-screen preview and lets the user pick a crop range on it.
 * `initVideoByPath` builds the `PLShortVideoEditor`, fills in the time labels, adds a
 * `RangeSeekBarView` and starts playback. After the first layout pass it asks `TrimVideoPresenter`
 * for frame thumbnails, which come back through `addFrameToScrollView`. The presenter's interval
 * task calls `intervalRun` to move the seek bar's play marker and to jump back to the left edge
 * whenever playback leaves the chosen range. Range changes from the seek bar update
 * `mLeftProgressPos` and `mRightProgressPos`, and callers read them through the getters.
 */
package com.melvoro.aibanclient.view.custom.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.opengl.GLSurfaceView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.config.record.RecordVideoConfig;
import com.melvoro.aibanclient.contract.TrimViewContract;
import com.melvoro.aibanclient.presenters.TrimVideoPresenter;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.melvoro.aibanclient.utils.video.VideoInfoUtil;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLTextView;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 剪辑视频View
 */
public class VideoEditorView extends FrameLayout implements TrimViewContract.View {

    private static final String TAG = "VideoEditorView";

    /**
     * Values for the first styleable attribute read in `init`; each one picks which hint text
     * `mTvCropTime` shows.
     */
    private static final int TRIM_TYPE_VIDEO = 1;
    private static final int TRIM_TYPE_MUSIC = 2;
    private static final int TRIM_TYPE_SOUND_EFFECT = 3;
    private static final int TRIM_TYPE_SPECIAL_EFFECTS = 4;
    private static final int TRIM_TYPE_STICKER = 5;
    private static final int TRIM_TYPE_SUBTITLE = 6;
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
    @BindView(R.id.tv_crop_time)
    TextView mTvCropTime;
    @BindView(R.id.iv_control_playback)
    ImageView mIvControlPlayback;
    @BindView(R.id.preview)
    GLSurfaceView mPlVideoCrop;
    private Unbinder mBind;
    private PLShortVideoEditor mShortVideoEditor;
    private TrimVideoPresenter mTrimVideoPresenter;
    private static final long SEEK_TO_POST_DELAY_MILLIS = 200;//ms
    private boolean mSeeking;
    /**
     * Set while the seek bar reports action 2, so that `intervalRun` does not pull playback back
     * to the left edge during that action.
     */
    private boolean mIsSeeking;
    private RangeSeekBarView mRangeSeekBarView;
    /**
     * Derived in `initRangeSeekBarView` as duration divided by total strip width, e.g. 90000 ms
     * over 90 px gives 1000.
     */
    private float mAverageMsPx;//每px所占用的ms毫秒
    private float averagePxMs;//每毫秒所占的px
    /**
     * Both positions start as 0 and the smaller of duration and 60000 ms, then follow the seek
     * bar's reported min and max.
     */
    private long mLeftProgressPos;//视频左边裁剪位置（ms单位）
    private long mRightProgressPos;//视频右边裁剪位置（ms单位）
    private String mVideoPath;
    private long mDuration;
    private int mCount;
    /**
     * Only the play button's click handler changes this, so `pauseVideo` and `startVideo` leave it
     * as the user last set it.
     */
    private boolean mManualPause;
    private Timer mScrollTimer;
    private TimerTask mScrollTimerTask;


    /**
     * 编辑界面播放器播放状态
     */
    public enum PLShortVideoEditorStatus {
        Idle, Playing, Paused
    }

    /**
     * Tracks the editor's state here; `startPlayback` uses it to choose between starting and
     * resuming.
     */
    public PLShortVideoEditorStatus mShortVideoEditorStatus = PLShortVideoEditorStatus.Idle;
    private Context mContext;
    private int mThumbsTotalCount;
    /**
     * Strip width in px when the video lasts 60 s or less; longer videos scale it in
     * `initRangeSeekBarView`.
     */
    private int mMaxWidth = 60;//视频图片最长度

    public VideoEditorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoEditorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Runs once per instance from the constructor. The layout is inflated and bound before the
     * attribute is read, because the switch writes to the bound `mTvCropTime`.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        mTrimVideoPresenter = new TrimVideoPresenter(this);
        mMrginPx = DeviceUtils.dip2px(2.0F);

        LayoutInflater.from(context).inflate(R.layout.view_editor_video, this, true);
        mBind = ButterKnife.bind(this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VideoEditorView, defStyleAttr, 0);
        // Reads attribute index 0 and falls back to the music type. A value outside 1 to 6 leaves
        // the hint text as the layout set it.
        int src = ta.getInt(0, TRIM_TYPE_MUSIC);
        ta.recycle();
        //视频裁剪
        switch (src) {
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
        }
    }

    /**
     * Margin of 2 dp put on two sides of each thumbnail in `addFrameToScrollView`.
     */
    private int mMrginPx;

    /**
     * 根据路径初始化当前View
     *
     * @param videoPath
     */
    public void initVideoByPath(String videoPath) {
        // Must run before any play, pause, seek or subtitle call, since those use
        // `mShortVideoEditor`, which is created here.
        mVideoPath = videoPath;
        PLVideoEditSetting setting = new PLVideoEditSetting();
        setting.setSourceFilepath(mVideoPath);
        LogUtil.d(TAG, "editing file: " + mVideoPath);
        // Output goes to the editor directory under the source file's name. With no slash in the
        // path, `lastIndexOf` returns -1 and the whole path is used as the name.
        String dest = RecordVideoConfig.VIDEO_EDITOR_DIR + mVideoPath.substring(mVideoPath.lastIndexOf("/") + 1);
        LogUtil.d(TAG, "dest File: " + dest);
        setting.setDestFilepath(dest);

        mShortVideoEditor = new PLShortVideoEditor(mPlVideoCrop, setting);
        mShortVideoEditor.setPlaybackLoop(true);
        mDuration = mShortVideoEditor.getDurationMs();

        // 视频时长用String格式
        mTvStartTime.setText(TimeUtil.timeStrToSecond(0L));
        mTvEndTime.setText(TimeUtil.timeStrToSecond(mDuration));


        // 设置用于设置裁剪的区间.
        initRangeSeekBarView();
        // Measured sizes are zero until layout, so thumbnail loading and preview sizing wait for
        // the first global layout.
        mSvVideoFrameList.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so this body runs only once, even though later layout
                        // passes would fire it again.
                        mSvVideoFrameList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        LogUtil.d(TAG, "mSvVideoFrameList.getHeight() = " + mSvVideoFrameList.getHeight());
                        // Requests thumbnails eight to the visible strip width, each as tall as
                        // the strip.
                        mTrimVideoPresenter.loadFrame(mVideoPath, mSvVideoFrameList.getWidth() / 8,
                                mSvVideoFrameList.getHeight());
                        //设置视频宽高
                        int[] ints = VideoInfoUtil.getVideoWidth(mVideoPath);
                        int videoWidth = ints[0];
                        int videoHeight = ints[1];
                        LogUtil.d(TAG, "视频宽高为：" + videoWidth + "------" + videoHeight);
                        // 设置预览尺寸
                        if (videoWidth > videoHeight) {
                            ViewGroup.LayoutParams layoutParams = mPlVideoCrop.getLayoutParams();
                            // The cast needs the preview's parent in the layout to be a
                            // `RelativeLayout`.
                            RelativeLayout viewGroup = (RelativeLayout) mPlVideoCrop.getParent();
                            int parentWidth = viewGroup.getMeasuredWidth();

                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = videoHeight * parentWidth / videoWidth;
                            mPlVideoCrop.setLayoutParams(layoutParams);
                        } else {
                            ViewGroup.LayoutParams layoutParams = mPlVideoCrop.getLayoutParams();
                            RelativeLayout viewGroup = (RelativeLayout) mPlVideoCrop.getParent();
                            int parentHeight = viewGroup.getMeasuredHeight();
                            LogUtil.d(TAG, "measuredHeight = " + parentHeight);

                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.width = videoWidth * parentHeight / videoHeight;
                            mPlVideoCrop.setLayoutParams(layoutParams);


                        }
                    }
                });

        //设置播放或暂停
        mIvControlPlayback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the play button flips `mManualPause`, which lets callers tell a user pause
                // apart from `pauseVideo`.
                if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Playing) {
                    pausePlayback();
                    mManualPause = true;
                } else {
                    startPlayback();
                    mManualPause = false;
                }
            }
        });
        startPlayback();
    }

    /**
     * 初始化裁剪组件
     */
    private void initRangeSeekBarView() {
        // Guards against adding a second seek bar to `mSeekBarLayout` if `initVideoByPath` is
        // called again.
        if (mRangeSeekBarView != null) {
            return;
        }
        mLeftProgressPos = 0;

        int maxWidth = 0;
        // For 60 s or less the full video is selectable over 10 thumbnails and the fixed width.
        // For example, 30000 ms gives a right edge of 30000 and `mAverageMsPx` of 30000/60 = 500.
        if (mDuration <= 60 * 1000) {//如果视频时间短于60s
            mThumbsTotalCount = 10;

            maxWidth = mMaxWidth;//雷打不动
            mRightProgressPos = mDuration;//右边界是整个视频的最右边
        } else {
            // Ten thumbnails per minute, with the range capped at 60 s. For example, 90000 ms
            // gives 15 thumbnails, 6 px each, 90 px in all, and a right edge of 60000.
            mThumbsTotalCount = (int) ((mDuration * 1.0f / (60 * 1000)) * 10);
            int perWidth = mMaxWidth / 10;//每张帧图的宽度
            maxWidth = perWidth * mThumbsTotalCount;//总图像宽度
            mRightProgressPos = 60 * 1000;
        }
        LogUtil.d(TAG, "mRightProgressPos = " + mRightProgressPos);
        mRangeSeekBarView = new RangeSeekBarView(mContext, mLeftProgressPos, mRightProgressPos, true, false);
        mRangeSeekBarView.setSelectedMinValue(mLeftProgressPos);
        mRangeSeekBarView.setSelectedMaxValue(mRightProgressPos);
        mRangeSeekBarView.setStartEndTime(mLeftProgressPos, mRightProgressPos);
        // Keeps the selectable range at least 3000 ms long.
        mRangeSeekBarView.setMinShootTime(3000L);//3秒
        // Listener calls arrive during the drag as well, so the labels follow the thumb.
        mRangeSeekBarView.setNotifyWhileDragging(true);
        mRangeSeekBarView.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);
        mSeekBarLayout.addView(mRangeSeekBarView);

        mAverageMsPx = mDuration * 1.0f / maxWidth * 1.0f;
        // Pixels per millisecond over the selected range, e.g. 60 px over 60000 ms gives 0.001.
        averagePxMs = mMaxWidth * 1.0f / (mRightProgressPos - mLeftProgressPos);
    }

    private void startPlayback() {
        // Idle starts playback and Paused resumes it. When already Playing, neither call is made,
        // but the interval task is still started and the icon is reset.
        if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Idle) {
            mShortVideoEditor.startPlayback();
            mShortVideoEditorStatus = PLShortVideoEditorStatus.Playing;
        } else if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Paused) {
            mShortVideoEditor.resumePlayback();
            mShortVideoEditorStatus = PLShortVideoEditorStatus.Playing;
        }
        mTrimVideoPresenter.intervalTask();
        mIvControlPlayback.setImageResource(R.mipmap.ic_pause);
    }

    /**
     * Returns the state to Idle, so a later `startPlayback` would call `startPlayback` on the
     * editor rather than resume.
     */
    private void stopPlayback() {
        mShortVideoEditor.stopPlayback();
        mShortVideoEditorStatus = PLShortVideoEditorStatus.Idle;
    }

    private void pausePlayback() {
        // The interval task is paused before the player, so `intervalRun` stops moving the marker
        // along with playback.
        mTrimVideoPresenter.pauseInterval();
        mShortVideoEditor.pausePlayback();
        mShortVideoEditorStatus = PLShortVideoEditorStatus.Paused;
        mIvControlPlayback.setImageResource(R.mipmap.ic_play);
    }


    /**
     * Tears the view down in order: stops the player, destroys the presenter, then clears the
     * bound views. The bound fields are null afterwards, so no other method should be called on
     * this view.
     */
    public void destoryView() {
        stopPlayback();
        mTrimVideoPresenter.destroy();
        if (mBind != null) {
            mBind.unbind();
        }
    }

    private void seekTo(long pos) {
        // Narrows to int for the editor API; positions come from `mLeftProgressPos`.
        mShortVideoEditor.seekTo((int) pos);
    }

    /**
     * Stores the new range on every callback, then acts on the action code and sends the range
     * back to the bar for its time display.
     */
    private final RangeSeekBarView.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBarView.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minValue, long maxValue, int action,
                                                boolean isMin, RangeSeekBarView.Thumb pressedThumb) {
            Log.d(TAG, "-----minValue----->>>>>>" + minValue);
            Log.d(TAG, "-----maxValue----->>>>>>" + maxValue);
            mLeftProgressPos = minValue;
            mRedProgressBarPos = mLeftProgressPos;
            mRightProgressPos = maxValue;
            Log.d(TAG, "-----mLeftProgressPos----->>>>>>" + mLeftProgressPos);
            Log.d(TAG, "-----mRightProgressPos----->>>>>>" + mRightProgressPos);
            switch (action) {
                case 0:
                    mIsSeeking = false;
                    break;
                // Action 1 jumps playback to the new left edge.
                case 1:
                    mIsSeeking = false;
                    seekTo(mLeftProgressPos);
                    break;
                // Action 2 updates the labels. The crop time is worked out from the formatted
                // strings so that it matches what the labels show, e.g. "00:05" and "00:35" give
                // 30000 ms.
                case 2:
                    mIsSeeking = true;

                    String startStr = TimeUtil.timeStrToSecond(minValue);
                    String endStr = TimeUtil.timeStrToSecond(maxValue);
                    long leftTime = timeStrToLong(startStr);
                    long rightTime = timeStrToLong(endStr);

                    mTvStartTime.setText(startStr);
                    mTvEndTime.setText(endStr);
                    mTvCropTime.setTextColor(getResources().getColor(R.color.colorPink));
                    mTvCropTime.setText(TimeUtil.timeStrToSecond(rightTime - leftTime));
                    break;
                default:
                    break;
            }

            mRangeSeekBarView.setStartEndTime(mLeftProgressPos, mRightProgressPos);
        }
    };


    /**
     * Turns a "m:s" or "h:m:s" string into milliseconds. For example, "01:05" gives (60+5)*1000 =
     * 65000 and "1:02:03" gives 3723000. Any other field count reads only the first two fields,
     * and a non-numeric field makes `parseLong` throw.
     */
    private long timeStrToLong(String time) {
        String[] split = time.split(":");
        if (split.length == 3) {
            long hour = Long.parseLong(split[0]);
            long min = Long.parseLong(split[1]);
            long second = Long.parseLong(split[2]);

            return ((hour * 60 * 60) + (min * 60) + second) * 1000;
        }
        long min = Long.parseLong(split[0]);
        long second = Long.parseLong(split[1]);
        return ((min * 60) + second) * 1000;
    }

    /**
     * 把图片添加到滚动条
     *
     * @param frame
     */
    @Override
    public void addFrameToScrollView(PLVideoFrame frame) {
        LogUtil.d(TAG, "加载封面" + "---" + mCount++);

        // Inflated without a parent, so the `ImageView` keeps the layout params given by its own
        // parent in `item_frame`.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_frame, null);
        int rotation = frame.getRotation();
        ImageView imageView = (ImageView) view
                .findViewById(R.id.iv_frame);
        imageView.setImageBitmap(frame.toBitmap());
        imageView.setRotation(rotation);
        // The cast needs the image's parent in `item_frame` to be a `FrameLayout`.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // A frame rotated by 90 or 270 degrees is drawn turned, so the 2 dp gap goes on the left
        // and right instead of the top and bottom.
        if (rotation == 90 || rotation == 270) {
            layoutParams.leftMargin = layoutParams.rightMargin = mMrginPx;
        } else {
            layoutParams.topMargin = layoutParams.bottomMargin = mMrginPx;
        }
        imageView.setLayoutParams(layoutParams);
        mLlVideoFrame.addView(view);
    }

    /**
     * 计时器更新进度
     */
    @Override
    public void intervalRun() {
        // Does nothing unless playing. While playing, it loops playback within the selected range
        // by seeking to the left edge once the position passes either bound, except during
        // seek-bar action 2.
        if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Playing) {
            int currentPosition = mShortVideoEditor.getCurrentPosition();

            LogUtil.d(TAG, "播放进度----" + currentPosition + "线程---" + Thread.currentThread().getName());
            if (!mIsSeeking && (currentPosition > mRightProgressPos || currentPosition < mLeftProgressPos)) {
                LogUtil.d(TAG, "播放到" + (int) mLeftProgressPos + "秒");
                seekTo(mLeftProgressPos);
            }
            // Moves the bar's play marker to the editor's current position and redraws the bar.
            mRangeSeekBarView.setPlaying(currentPosition);
            mRangeSeekBarView.invalidate();
        }
    }

    public PLShortVideoEditorStatus getPlayState() {
        return mShortVideoEditorStatus;
    }

    public void pauseVideo() {
        // Unlike a play button click, this leaves `mManualPause` as it was.
        pausePlayback();
    }

    public void startVideo() {
        startPlayback();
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

    public interface OnPlayButtonListener {
        void pause();

        void play();
    }

    public OnPlayButtonListener mOnPlayButtonListener;

    public void setOnPlayButtonListener(OnPlayButtonListener onPlayButtonListener) {
        mOnPlayButtonListener = onPlayButtonListener;
    }

    private long mRedProgressBarPos;

    public void addSubtitle(PLTextView plTextView) {
        mShortVideoEditor.addTextView(plTextView);
    }
}
