/*
 * Hosts a two-area recording preview in which one area holds a camera GL surface and the other
 * plays a chosen material video, arranged as a single full screen, side by side, stacked, or a
 * draggable picture-in-picture window. The host registers a DoubleScreenOperationResult, picks an
 * arrangement with changeRecordVideoDoubleScreenModel, and is told of import taps from onClick.
 * The operation code kept in doubleScreenUserOperation then decides in addVideoViewToTargetScreen
 * which area gets the player and which gets the GL surface. Choosing a video or restoring a draft
 * sets the shared path, duration and start time and plays through a SingleVideoPlayerManager,
 * whose callbacks pause on the first frame until playing is allowed. Before merging,
 * createConcatVideoBeanList converts each area's on-screen rectangle to 720x1280 coordinates, and
 * destroyPlayManager detaches the views and shuts the player down.
 */
package com.melvoro.aibanclient.view.custom.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.event.RecyclerViewVideoMata;
import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.data.model.video.VideoRecordSettingDraft;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.FileUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.volokh.danylo.video_player_manager.manager.SingleVideoPlayerManager;
import com.volokh.danylo.video_player_manager.ui.MediaPlayerWrapper;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;
import com.mellelio.sffmpegandroidtranscoder.ConcatVideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is its own click listener for the four buttons and for whichever screen root is made
 * tappable. It is also the player's listener, which it uses only to hold playback at the first
 * frame.
 */
public class RecordVideoDoubleScreen extends RelativeLayout implements
        View.OnClickListener, MediaPlayerWrapper.MainThreadMediaPlayerListener {
    private static final String TAG = "Recorder_" + RecordVideoDoubleScreen.class.getSimpleName();
    /**
     * Arrangement codes for changeRecordVideoDoubleScreenModel. getTypeConcat passes the same
     * numbers 0 to 3 on to the merge step.
     */
    public static final int MODEL_DOUBLE_SCREEN_DEFAULT = 0;
    public static final int MODEL_DOUBLE_SCREEN_LEFT_RIGHT = 1;
    public static final int MODEL_DOUBLE_SCREEN_TOP_BOTTOM = 2;
    public static final int MODEL_DOUBLE_SCREEN_IN_OUT = 3;
    /**
     * Marks whether a screen area shows the imported material video or the live recorded piece.
     * createConcatVideoBeanList reads this to decide which area each merge entry describes.
     */
    public static final int TYPE_VIDEO_MATERIALS = 0;
    public static final int TYPE_VIDEO_RECORD_PIECE = 1;
    /**
     * Values taken by importVideoScreenNumber, which onClick sets from the import button that was
     * tapped.
     */
    public static final int NUMBER_SCREEN_ONE = 1;
    public static final int NUMBER_SCREEN_TWO = 2;

    /**
     * 在onClick时使用
     */
    private DoubleScreenOperationResult mDoubleScreenOperationResult;
    /**
     * Per-screen buttons from the inflated layout. addVideoViewToTargetScreen and
     * changeRecordVideoDoubleScreenModel switch their visibility to match the current arrangement
     * and operation.
     */
    private TextView merge_video_record_screen_one_import_source_tv, merge_video_record_screen_one_start_record_tv,
                    merge_video_record_screen_two_import_source_tv, merge_video_record_screen_two_start_record_tv,
                    merge_video_record_screen_two_drag_hint;


    /**
     * mRecordVideoDoubleScreenModel starts at -1, which matches no arrangement, so
     * tryChangeRecordVideoDoubleScreenModel accepts the first model the host asks for.
     */
    private int screenOneVideoSourceType, screenTwoVideoSourceType,
                mRecordVideoDoubleScreenModel = -1, importVideoScreenNumber = RecordVideoDoubleScreen.NUMBER_SCREEN_ONE;

    /**
     * The operation code from the last tap or draft, and the playback start position handed to
     * playNewVideo. OPERATION_DEFAULT means the user has not acted yet (see
     * isDoubleScreenModelEnable).
     */
    private int doubleScreenUserOperation = DoubleScreenOperationResult.OPERATION_DEFAULT, videoPlayTime = 0;
    /**
     * Only placed into a screen area here and handed out by getSquareGLSurfaceView. No renderer is
     * set on it in this class.
     */
    private GLSurfaceView mGLSurfaceView;
    private RelativeLayout merge_video_record_screen_one_root_rl, merge_video_record_screen_two_root_rl;
    /**
     * Clone of the selected media, or the media rebuilt from a draft path. adapterPreviewWindow
     * reads its direction type and size.
     */
    private LocalMedia videoLocalMedia;
    private String videoPath;
    private long videoDuration = -1;//视频时长
    /**
     * Every play, pause, reset and exit call goes through this single manager, always with
     * mVideoPlayerView as the target.
     */
    private SingleVideoPlayerManager mSingleVideoPlayerManager;
    /**
     * 是否允许切换视频分屏模型以及拖动画中画窗口
     */
    private boolean canSwitchDoubleScreenModel = true, canPlayVideo = false;
    /**
     * A single player view that moves between the two screen roots. It must be removed from one
     * root before it is added to the other.
     */
    private VideoPlayerView mVideoPlayerView;

    public RecordVideoDoubleScreen(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout, finds the buttons and creates the GL surface,
     * player view and manager. The other constructors leave all of these fields null.
     */
    public RecordVideoDoubleScreen(Context context, AttributeSet attrs){
        super(context, attrs);
        // Inflates with attachToRoot true, so the returned view is this layout itself and the
        // lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.merge_video_record_double_screen_view,
                this,
                true);
        merge_video_record_screen_one_root_rl = (RelativeLayout) view.findViewById(R.id.merge_video_record_screen_one_root_rl);
        merge_video_record_screen_two_root_rl = (RelativeLayout) view.findViewById(R.id.merge_video_record_screen_two_root_rl);

        merge_video_record_screen_one_start_record_tv = (TextView) view.findViewById(R.id.merge_video_record_screen_one_start_record_tv);
        merge_video_record_screen_one_import_source_tv = (TextView) view.findViewById(R.id.merge_video_record_screen_one_import_source_tv);

        merge_video_record_screen_two_start_record_tv = (TextView) view.findViewById(R.id.merge_video_record_screen_two_start_record_tv);
        merge_video_record_screen_two_import_source_tv = (TextView) view.findViewById(R.id.merge_video_record_screen_two_import_source_tv);
        merge_video_record_screen_two_drag_hint = (TextView) view.findViewById(R.id.merge_video_record_screen_two_drag_hint);

        merge_video_record_screen_one_start_record_tv.setOnClickListener(this);
        merge_video_record_screen_one_import_source_tv.setOnClickListener(this);

        merge_video_record_screen_two_start_record_tv.setOnClickListener(this);
        merge_video_record_screen_two_import_source_tv.setOnClickListener(this);


        // Both rendering views are created here but not attached. The arrangement and operation
        // later decide which root receives each one.
        mGLSurfaceView = new GLSurfaceView(getContext());
        mVideoPlayerView = new VideoPlayerView(getContext());
        // Registers this view for callbacks. onInfoMainThread relies on this to pause on the first
        // rendered frame.
        mVideoPlayerView.addMediaPlayerListener(this);
        // Asks the player view for exact seeking, which matters for resuming from a draft's last
        // play time.
        mVideoPlayerView.setSeek_play_time_accurate(true);
        mSingleVideoPlayerManager = new SingleVideoPlayerManager();
    }

    /**
     * Like the one-argument constructor, this inflates nothing and leaves the view fields null.
     */
    public RecordVideoDoubleScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Every case that notifies the host calls mDoubleScreenOperationResult directly, so
        // setDoubleScreenOperationResult must have been called before any tap arrives.
        switch (v.getId()){
            // Importing into screen one records the operation and which screen asked, then leaves
            // choosing the file to the host. The host later calls setVideoLocalMedia, which places
            // the views according to this stored operation.
            case R.id.merge_video_record_screen_one_import_source_tv:
                doubleScreenUserOperation = DoubleScreenOperationResult.OPERATION_IMPORT_PLAY_VIDEO_SCREEN_ONE;
                importVideoScreenNumber = 1;
                mDoubleScreenOperationResult.onDoubleScreenOperationResult(doubleScreenUserOperation);
                break;
            // A screen root is only clickable after addVideoViewToTargetScreen has given it this
            // listener. Tapping it then re-opens import for that screen, unless switching is
            // locked, and importVideoScreenNumber is left unchanged.
            case R.id.merge_video_record_screen_one_root_rl:
                if(canSwitchDoubleScreenModel) {
                    doubleScreenUserOperation = DoubleScreenOperationResult.OPERATION_IMPORT_PLAY_VIDEO_SCREEN_ONE;
                    mDoubleScreenOperationResult.onDoubleScreenOperationResult(doubleScreenUserOperation);
                }
                break;
            case R.id.merge_video_record_screen_one_start_record_tv:
                // Recording needs a material video first. Without a path the user sees a hint, and
                // both the operation and the layout stay as they were.
                if(TextUtils.isEmpty(videoPath)) {
                    ToastUtils.s(getContext(), com.melvoro.aibanclient.R.string.need_select_material_video_hint);
                    return;
                }
                // Starting on screen one puts the camera surface into screen one and the player
                // into screen two.
                doubleScreenUserOperation = DoubleScreenOperationResult.OPERATION_START_PLAY_VIDEO_SCREEN_ONE;
                addVideoViewToTargetScreen();
                break;

            case R.id.merge_video_record_screen_two_import_source_tv:
                doubleScreenUserOperation = DoubleScreenOperationResult.OPERATION_IMPORT_PLAY_VIDEO_SCREEN_TWO;
                importVideoScreenNumber = 2;
                mDoubleScreenOperationResult.onDoubleScreenOperationResult(doubleScreenUserOperation);
                break;
            case R.id.merge_video_record_screen_two_root_rl:
                if(canSwitchDoubleScreenModel) {
                    doubleScreenUserOperation = DoubleScreenOperationResult.OPERATION_IMPORT_PLAY_VIDEO_SCREEN_TWO;
                    mDoubleScreenOperationResult.onDoubleScreenOperationResult(doubleScreenUserOperation);
                }
                break;
            // The mirror of the screen-one case: the camera goes into screen two and the player
            // into screen one.
            case R.id.merge_video_record_screen_two_start_record_tv:
                if(TextUtils.isEmpty(videoPath)) {
                    ToastUtils.s(getContext(), com.melvoro.aibanclient.R.string.need_select_material_video_hint);
                    return;
                }
                doubleScreenUserOperation = DoubleScreenOperationResult.OPERATION_START_PLAY_VIDEO_SCREEN_TWO;
                addVideoViewToTargetScreen();
                break;
        }
    }

    /**
     * Hands the camera surface to the host, which supplies the renderer; this class only moves it
     * between screens.
     */
    public GLSurfaceView getSquareGLSurfaceView(){
        return mGLSurfaceView;
    }

    /**
     * 设置视频素材，并在对应的分屏上开始播放
     */
    public void setVideoLocalMedia(LocalMedia localMedia){
        // When a video was already set, playback is stopped and the player view is removed from
        // both roots. Without the removal, tryToAddView would skip a root that already holds the
        // view, and adding it under the other root would fail because it still has a parent.
        if(!TextUtils.isEmpty(videoPath)){
            // Setting this to false makes onInfoMainThread pause the new video on its first frame
            // until resumePlayVideo allows playing.
            canPlayVideo = false;
            pausePlayVideo();
            stopAnyPlayback();
            merge_video_record_screen_two_root_rl.removeView(mVideoPlayerView);
            merge_video_record_screen_one_root_rl.removeView(mVideoPlayerView);
        }
        // startPlayVideo passes videoPlayTime as the start position, so a newly chosen video
        // starts from the beginning rather than from the previous video's position.
        videoPlayTime = 0;//new video select and start play from zero pos
        videoPath = localMedia.getPath();
        videoDuration = localMedia.getDuration();
        // Keeps a clone rather than the caller's object, so later changes by the caller do not
        // alter the size used by adapterPreviewWindow.
        videoLocalMedia = localMedia.clone();
        // Only the picture-in-picture arrangement sizes its window from the video, so the window
        // is recomputed for the new video's aspect before the view is attached.
        if(MODEL_DOUBLE_SCREEN_IN_OUT == mRecordVideoDoubleScreenModel){
            adapterPreviewWindow();
        }
        // Attaches the views according to doubleScreenUserOperation, which is usually set by the
        // import tap that led here, and then starts playback from position 0.
        addVideoViewToTargetScreen();
        startPlayVideo();
    }

    /**
     * Sizes and places the picture-in-picture window (screen two root) from the screen size and
     * the video's aspect. It changes only LayoutParams, so a layout request is needed for the
     * change to show; changeRecordVideoDoubleScreenModel issues one.
     */
    private void adapterPreviewWindow(){
        // Any direction type other than 2 gets a window sized from screen height. Direction type
        // 2, or no media at all, falls to the width-based branch.
        if(videoLocalMedia != null
                && 2 != videoLocalMedia.getVideoDirectionType()){
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) merge_video_record_screen_two_root_rl.getLayoutParams();
            //set default height and width to video display on preview window
            int videoHeight = DeviceUtils.getScreenHeight() / 4, videoWidth = videoHeight * 16 / 9;
            if(videoLocalMedia != null) {
                // Keeps the 16:9-based width and scales the height by the media's aspect. For
                // example, a 1920 px screen height gives a height of 480 and a width of 853, and a
                // 1280x720 video then gives a height of 720*853/1280 = 479. A media width of 0
                // would throw ArithmeticException.
                videoHeight = videoLocalMedia.getHeight() * videoWidth / videoLocalMedia.getWidth();
            }
            layoutParams.width = videoWidth;
            layoutParams.height = videoHeight;
            // Drops the end and bottom rules that the side-by-side and stacked arrangements add,
            // so the margins below place the window from the top-left corner.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Insets the window by a third of its height on both the left and the top, for example
            // 159 px for a 479 px height.
            layoutParams.setMargins(videoHeight / 3, videoHeight/3, 0, 0);
        } else {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) merge_video_record_screen_two_root_rl.getLayoutParams();
            //set default height and width to video display on preview window
            int videoWidth = DeviceUtils.getScreenWidth() / 3, videoHeight = videoWidth * 16 / 9;
            // With media, the 360 px default width below is kept and the height follows the
            // media's aspect. Without media, the 16:9 default height stays, for example 360x640 on
            // a 1080 px wide screen.
            if(videoLocalMedia != null) {
                // Example: a 1080 px wide screen gives a width of 360, and a 720x1280 video gives
                // a height of 1280*360/720 = 640.
                videoHeight = videoLocalMedia.getHeight() * videoWidth / videoLocalMedia.getWidth();
            }
            layoutParams.width = videoWidth;
            layoutParams.height = videoHeight;
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Offsets the window by one third of its width from the left and two thirds from the
            // top, for example 120 and 240 for a width of 360.
            layoutParams.setMargins(videoWidth / 3, videoWidth * 2/3, 0, 0);
        }
    }

    /**
     * Makes re-attaching idempotent. The add is skipped when v is already a child of parent,
     * because adding it again would throw IllegalStateException since it already has a parent.
     */
    public void tryToAddView(ViewGroup parent, View v){
        // indexOfChild returns -1 when v is not a direct child, so 0 or more means it is already
        // attached.
        if(parent.indexOfChild(v) >= 0){
            return;
        }
        parent.addView(v);
    }

    /**
     * 通过视频播放选择操作类型，视频或者视频分片显示到指定的WidgetSurface上
     */
    private void addVideoViewToTargetScreen(){

        // Each branch puts the player in one root and the camera surface in the other, and records
        // which is which for createConcatVideoBeanList. OPERATION_DEFAULT matches no branch and
        // changes nothing.
        if(RecordVideoDoubleScreen.DoubleScreenOperationResult.OPERATION_IMPORT_PLAY_VIDEO_SCREEN_ONE == doubleScreenUserOperation){
            tryToAddView(merge_video_record_screen_one_root_rl, mVideoPlayerView);
            // tryToAddView does not remove a view from its other root, so callers clear the roots
            // first (setVideoLocalMedia, unbindVideoViewToScreen). Otherwise adding a view that
            // still has a parent throws.
            tryToAddView(merge_video_record_screen_two_root_rl, mGLSurfaceView);

            screenOneVideoSourceType = TYPE_VIDEO_MATERIALS;
            screenTwoVideoSourceType = TYPE_VIDEO_RECORD_PIECE;
            // Only the screen holding the material video gets a click listener, so tapping it can
            // replace the video through onClick. The camera screen is made unclickable.
            merge_video_record_screen_one_root_rl.setOnClickListener(this);
            merge_video_record_screen_two_root_rl.setOnClickListener(null);
            merge_video_record_screen_two_root_rl.setClickable(false);

            // After an import, every button and the drag hint are hidden so that only the two live
            // views show.
            merge_video_record_screen_one_start_record_tv.setVisibility(View.GONE);
            merge_video_record_screen_one_import_source_tv.setVisibility(View.GONE);
            merge_video_record_screen_two_start_record_tv.setVisibility(View.GONE);
            merge_video_record_screen_two_import_source_tv.setVisibility(View.GONE);
            merge_video_record_screen_two_drag_hint.setVisibility(View.GONE);

        } else if(RecordVideoDoubleScreen.DoubleScreenOperationResult.OPERATION_IMPORT_PLAY_VIDEO_SCREEN_TWO == doubleScreenUserOperation){
            // The mirror of the branch above: the camera is in screen one, and screen two holds
            // the material and is the tappable one.
            tryToAddView(merge_video_record_screen_one_root_rl, mGLSurfaceView);
            tryToAddView(merge_video_record_screen_two_root_rl, mVideoPlayerView);

            screenOneVideoSourceType = TYPE_VIDEO_RECORD_PIECE;
            screenTwoVideoSourceType = TYPE_VIDEO_MATERIALS;
            merge_video_record_screen_one_root_rl.setOnClickListener(null);
            merge_video_record_screen_one_root_rl.setClickable(false);
            merge_video_record_screen_two_root_rl.setOnClickListener(this);

            merge_video_record_screen_one_start_record_tv.setVisibility(View.GONE);
            merge_video_record_screen_one_import_source_tv.setVisibility(View.GONE);
            merge_video_record_screen_two_start_record_tv.setVisibility(View.GONE);
            merge_video_record_screen_two_import_source_tv.setVisibility(View.GONE);
            merge_video_record_screen_two_drag_hint.setVisibility(View.GONE);

        } else if(RecordVideoDoubleScreen.DoubleScreenOperationResult.OPERATION_START_PLAY_VIDEO_SCREEN_TWO == doubleScreenUserOperation){
            // The start-record cases leave the screen roots' click listeners as they were and
            // change only the button visibility.
            tryToAddView(merge_video_record_screen_one_root_rl, mVideoPlayerView);
            tryToAddView(merge_video_record_screen_two_root_rl, mGLSurfaceView);

            screenOneVideoSourceType = TYPE_VIDEO_MATERIALS;
            screenTwoVideoSourceType = TYPE_VIDEO_RECORD_PIECE;
            merge_video_record_screen_one_start_record_tv.setVisibility(View.GONE);
            merge_video_record_screen_two_start_record_tv.setVisibility(View.GONE);
            merge_video_record_screen_two_import_source_tv.setVisibility(View.GONE);
            // Keeps the import button over the material screen, so the video can still be replaced
            // after recording has been placed in screen two.
            merge_video_record_screen_one_import_source_tv.setVisibility(View.VISIBLE);

        } else if(RecordVideoDoubleScreen.DoubleScreenOperationResult.OPERATION_START_PLAY_VIDEO_SCREEN_ONE == doubleScreenUserOperation){
            // Recording in screen one puts the player into screen two.
            tryToAddView(merge_video_record_screen_one_root_rl, mGLSurfaceView);
            tryToAddView(merge_video_record_screen_two_root_rl, mVideoPlayerView);

            screenOneVideoSourceType = TYPE_VIDEO_RECORD_PIECE;
            screenTwoVideoSourceType = TYPE_VIDEO_MATERIALS;
            merge_video_record_screen_one_start_record_tv.setVisibility(View.GONE);
            merge_video_record_screen_two_start_record_tv.setVisibility(View.GONE);
            merge_video_record_screen_one_import_source_tv.setVisibility(View.GONE);
            // The import button stays visible on screen two, which now holds the material video.
            merge_video_record_screen_two_import_source_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes both views from both roots, so either can then be added anywhere without a parent
     * conflict. Removing a view that is not a child has no effect.
     */
    private void unbindVideoViewToScreen(){
        merge_video_record_screen_one_root_rl.removeView(mVideoPlayerView);
        merge_video_record_screen_one_root_rl.removeView(mGLSurfaceView);
        merge_video_record_screen_two_root_rl.removeView(mVideoPlayerView);
        merge_video_record_screen_two_root_rl.removeView(mGLSurfaceView);
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Returns -1 when no video is set or its file no longer exists. Otherwise it returns the
     * duration taken from the media or the draft.
     */
    public long getVideoDuration(){
        if(TextUtils.isEmpty(videoPath)){
            return -1;
        }
        // The existence check means a file deleted after it was selected reads as having no
        // duration.
        return FileUtil.isFileExist(videoPath) ? videoDuration : -1;
    }

    /**
     * Does nothing until a video path is set. The position is passed unchanged to the player view.
     */
    public void seekToVideoTime(long seekPos){
        if(!TextUtils.isEmpty(videoPath)){
            mVideoPlayerView.seekTo(seekPos);
        }
    }
    /**
     * 开始播放<p/><p/>
     *
     * try to call this API when want to play video easily
     */
    public void startPlayVideo(){
        // Starts the stored path in the player view from videoPlayTime, which is 0 after a new
        // selection or the draft's saved time. Each call passes a fresh RecyclerViewVideoMata.
        if(!TextUtils.isEmpty(videoPath)){
            // If canPlayVideo is false, onInfoMainThread pauses this playback again once the first
            // frame renders.
            mSingleVideoPlayerManager.playNewVideo(new RecyclerViewVideoMata(), mVideoPlayerView, videoPath, videoPlayTime);
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayVideo(){
        // Like the other player controls, this does nothing before a video path exists.
        if(!TextUtils.isEmpty(videoPath)){
            mSingleVideoPlayerManager.pauseVideo(mVideoPlayerView);
        }
    }

    /**
     * 继续播放
     */
    public void resumePlayVideo(){
        // Resumes the paused player.
        if(!TextUtils.isEmpty(videoPath)){
            mSingleVideoPlayerManager.startVideo(mVideoPlayerView);
            // Allows playing from now on, so a later first-frame callback (for example after
            // onResume restarts the player) no longer pauses it.
            canPlayVideo = true;
        }
    }

    /**
     * 重置播放器
     */
    public void resetMediaPlayer(){
        // Called from changeRecordVideoDoubleScreenModel before views are moved between roots.
        if(!TextUtils.isEmpty(videoPath)){
            mSingleVideoPlayerManager.resetMediaPlayer();
        }
    }

    /**
     * Used by setVideoLocalMedia before the old video is swapped out.
     */
    public void stopAnyPlayback() {
        if(!TextUtils.isEmpty(videoPath)){
            mSingleVideoPlayerManager.stopAnyPlayback();
        }
    }

    /**
     * 设置是否可以切换视频播放分屏模型
     */
    public void setCanSwitchDoubleScreenModel(boolean canSwitchDoubleScreenModel) {
        this.canSwitchDoubleScreenModel = canSwitchDoubleScreenModel;
    }

    /**
     * False makes the next first-frame callback pause playback, and true lets it run.
     */
    public void setCanPlayVideo(boolean canPlayVideo) {
        this.canPlayVideo = canPlayVideo;
    }

    /**
     * Teardown for when the host is done. The null checks let it run even when a constructor that
     * skips initialisation was used.
     */
    public void destroyPlayManager(){
        // The views are detached before the player is reset and exited.
        if(merge_video_record_screen_two_root_rl != null) {
            merge_video_record_screen_two_root_rl.removeView(mGLSurfaceView);
            merge_video_record_screen_two_root_rl.removeView(mVideoPlayerView);
        }
        if(merge_video_record_screen_one_root_rl != null) {
            merge_video_record_screen_one_root_rl.removeView(mGLSurfaceView);
            merge_video_record_screen_one_root_rl.removeView(mVideoPlayerView);
        }
        // Steps run in this order: reset the player, clear this view's listener, call
        // waitPlayerExit, then call ExitPlayer.
        if(mSingleVideoPlayerManager != null){
            mSingleVideoPlayerManager.resetMediaPlayer();
            if(mVideoPlayerView != null){
                mVideoPlayerView.clearMediaPlayerListener();
                mVideoPlayerView.waitPlayerExit();
            }
            mSingleVideoPlayerManager.ExitPlayer();
        }
    }

    /**
     * Must be called before the first tap, because onClick calls it with no null check.
     */
    public void setDoubleScreenOperationResult(DoubleScreenOperationResult mDoubleScreenOperationResult) {
        this.mDoubleScreenOperationResult = mDoubleScreenOperationResult;
    }

    /**
     * 视频分屏切换前测试是否可以切换
     */
    public boolean tryChangeRecordVideoDoubleScreenModel(int recordVideoDoubleScreenModel){
        // Refused while switching is locked or when the requested model equals the current one.
        // For example, asking for 1 while 1 is active returns false, and at start (-1) any
        // arrangement returns true.
        if(!canSwitchDoubleScreenModel || recordVideoDoubleScreenModel == mRecordVideoDoubleScreenModel){
            return false;
        }
        return true;
    }

    /**
     * 取得用户在视频分屏上的操作
     */
    public int getDoubleScreenUserOperation() {
        // One of the DoubleScreenOperationResult codes, or OPERATION_DEFAULT before any tap or
        // draft.
        return doubleScreenUserOperation;
    }

    /**
     * 获得视频分屏模式
     */
    public int getRecordVideoDoubleScreenModel() {
        // Returns -1 until changeRecordVideoDoubleScreenModel has been called.
        return mRecordVideoDoubleScreenModel;
    }

    /**
     * 获得用户选择的视频，是与每一屏相对应的；
     *
     * 例如：用户选择一个视频源时，返回的结果是只跟双屏模型中的一屏相关；
     */
    public int getImportVideoScreenNumber(){
        // Returns 1 or 2 depending on which import button was tapped last, and starts at 1.
        return importVideoScreenNumber;
    }

    /* *****************************************interface start*****************************************/
    public static interface DoubleScreenOperationResult{
        /**
         * The start codes place the camera in the named screen. The import codes place the
         * material video in the named screen (see addVideoViewToTargetScreen).
         */
        public static final int OPERATION_START_PLAY_VIDEO_SCREEN_ONE = 0;
        public static final int OPERATION_START_PLAY_VIDEO_SCREEN_TWO = 1;
        public static final int OPERATION_IMPORT_PLAY_VIDEO_SCREEN_ONE = 2;
        public static final int OPERATION_IMPORT_PLAY_VIDEO_SCREEN_TWO = 3;
        /**
         * Means no user action yet, and matches no branch in addVideoViewToTargetScreen.
         */
        public static final int OPERATION_DEFAULT = -1;

        /**
         * Called from onClick with the new operation code after an import tap or a tap on the
         * material screen.
         */
        public void onDoubleScreenOperationResult(int doubleScreenUserOperation);
    }
    /* *****************************************interface end*****************************************/

    /* *****************************************init operation for draft recover start*****************************************/
    /**
     * 判断用户是否已在视频分屏上进行过操作
     */
    public boolean isDoubleScreenModelEnable(){
        // True once a tap or a draft has set any operation code.
        return !(doubleScreenUserOperation == DoubleScreenOperationResult.OPERATION_DEFAULT);
    }

    /**
     * 从草稿还原视频分屏操作
     */
    public void recoverFromDraft(VideoRecordSettingDraft draft){
        // A null draft changes nothing.
        LogUtil.d(TAG, "Enter recoverFromDraft : " + draft);
        if(draft != null){
            // Narrows the saved play time to int, and playback restarts from it.
            videoPlayTime = (int) draft.lastVideoPlayTime;
            videoPath = draft.videoFilePath;
            // The media is rebuilt from the path alone, so adapterPreviewWindow uses whatever size
            // and direction that conversion provides.
            videoLocalMedia = LocalMedia.transIntoLocalMedia(videoPath);
            videoDuration = draft.videoDuration;

            // The arrangement itself is not restored here. changeRecordVideoDoubleScreenModel
            // unbinds both views, so it has to run before this method or the restored player view
            // would be detached again.
            doubleScreenUserOperation = draft.doubleScreenUserOperation;

            // Attaches the views from the restored operation code and then plays from the saved
            // time.
            addVideoViewToTargetScreen();

            startPlayVideo();
        }
    }
    /* *****************************************init operation for draft recover end*****************************************/

    /* *****************************************handle the click result for double screen operation start*****************************************/
    @SuppressLint("ClickableViewAccessibility")
    public void changeRecordVideoDoubleScreenModel(int recordVideoDoubleScreenModel){
        // Rebuilds the layout for the requested arrangement. It does not check
        // tryChangeRecordVideoDoubleScreenModel itself.
        LogUtil.d(TAG, "Enter changeRecordVideoDoubleScreenModel; recordVideoDoubleScreenModel : "
                + recordVideoDoubleScreenModel + "; mRecordVideoDoubleScreenModel : " + mRecordVideoDoubleScreenModel);
        // Stored first, so the getTypeConcat and adapterPreviewWindow calls made during this
        // method see the new model.
        mRecordVideoDoubleScreenModel = recordVideoDoubleScreenModel;
        // Resets playback because the views are about to be removed from their roots.
        resetMediaPlayer();
        // Single-screen mode: screen two is hidden and screen one fills the view with only the
        // camera surface. The margins and rules from earlier arrangements are left in place.
        if(mRecordVideoDoubleScreenModel == MODEL_DOUBLE_SCREEN_DEFAULT){
            merge_video_record_screen_two_root_rl.setVisibility(View.GONE);
            merge_video_record_screen_one_root_rl.setVisibility(View.VISIBLE);

            merge_video_record_screen_one_start_record_tv.setVisibility(View.GONE);
            merge_video_record_screen_one_import_source_tv.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) merge_video_record_screen_one_root_rl.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Both views are detached before the camera surface is added, because addView throws
            // if the surface is still inside screen two.
            unbindVideoViewToScreen();
            merge_video_record_screen_one_root_rl.addView(mGLSurfaceView);
            requestLayout();
        }

        // Side by side: two equal portrait panes, with screen one at the start edge and screen two
        // at the end edge.
        if(RecordVideoDoubleScreen.MODEL_DOUBLE_SCREEN_LEFT_RIGHT == mRecordVideoDoubleScreenModel){
            unbindVideoViewToScreen();
            // The horizontal gap left between the two panes.
            int vDistance = 20;
            // Example: a 1080 px wide screen gives panes of (1080-20)/2 = 530 wide and 530*16/9 =
            // 942 tall.
            int widgetViewWidth = (DeviceUtils.getScreenWidth() - vDistance) / 2, widgetViewHeight = widgetViewWidth * 16 / 9;

            RelativeLayout.LayoutParams layoutParams = (LayoutParams) merge_video_record_screen_one_root_rl.getLayoutParams();
            layoutParams.width = widgetViewWidth;
            layoutParams.height = widgetViewHeight;
            // Removes the top rule from the stacked arrangement so the start rule alone places
            // screen one.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.setMargins(0, 0, 0, 0);

            // The same LayoutParams variable is reused for screen two.
            layoutParams = (LayoutParams) merge_video_record_screen_two_root_rl.getLayoutParams();
            layoutParams.width = widgetViewWidth;
            layoutParams.height = widgetViewHeight;
            // Removes the stacked arrangement's bottom rule so screen two sits at the end edge.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.setMargins(0, 0, 0, 0);

            merge_video_record_screen_one_root_rl.setVisibility(VISIBLE);
            merge_video_record_screen_two_root_rl.setVisibility(VISIBLE);

            // Both import buttons are shown so the user can choose which pane gets the material
            // video.
            merge_video_record_screen_one_import_source_tv.setVisibility(VISIBLE);
            merge_video_record_screen_two_import_source_tv.setVisibility(VISIBLE);
            merge_video_record_screen_two_root_rl.setOnTouchListener(null);//reset double screen model must be remove onTouchListener function
            requestLayout();
        }

        // Stacked: two full-width 16:9 bands, with screen one pinned to the top and screen two to
        // the bottom, both pulled towards the middle.
        if(RecordVideoDoubleScreen.MODEL_DOUBLE_SCREEN_TOP_BOTTOM == mRecordVideoDoubleScreenModel){
            unbindVideoViewToScreen();
            // The gap the margin calculation keeps from the vertical centre.
            int vDistance = 5;
            // Example: a 1080 px wide screen gives bands 1080*9/16 = 607 tall.
            int widgetViewWidth = ViewGroup.LayoutParams.MATCH_PARENT, widgetViewHeight = DeviceUtils.getScreenWidth() * 9 / 16;

            RelativeLayout.LayoutParams layoutParams = (LayoutParams) merge_video_record_screen_one_root_rl.getLayoutParams();
            layoutParams.width = widgetViewWidth;
            layoutParams.height = widgetViewHeight;
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The space above the band when the band sits just above the centre. With a 1920 px
            // screen height: 960 - 607 - 5 = 348.
            int extraDistance = DeviceUtils.getScreenHeight() / 2 - widgetViewHeight - vDistance;
            // Top margin of 348 - 34 = 314, so the band ends a little above the centre.
            layoutParams.setMargins(0, extraDistance - extraDistance / 10, 0, 0);

            layoutParams = (LayoutParams) merge_video_record_screen_two_root_rl.getLayoutParams();
            layoutParams.width = widgetViewWidth;
            layoutParams.height = widgetViewHeight;
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The same space, computed for the lower band.
            extraDistance = DeviceUtils.getScreenHeight() / 2 - widgetViewHeight - vDistance;
            // Bottom margin of 348 + 34 = 382, so the lower band also sits a little off the
            // centre.
            layoutParams.setMargins(0, 0, 0, extraDistance + extraDistance / 10);

            merge_video_record_screen_one_root_rl.setVisibility(VISIBLE);
            merge_video_record_screen_two_root_rl.setVisibility(VISIBLE);

            merge_video_record_screen_one_import_source_tv.setVisibility(VISIBLE);
            merge_video_record_screen_two_import_source_tv.setVisibility(VISIBLE);
            merge_video_record_screen_two_root_rl.setOnTouchListener(null);//reset double screen model must be remove onTouchListener function
            requestLayout();
        }

        // Picture in picture: the camera fills screen one and the material video plays in a small
        // window (screen two) that can be dragged.
        if(RecordVideoDoubleScreen.MODEL_DOUBLE_SCREEN_IN_OUT == mRecordVideoDoubleScreenModel){
            unbindVideoViewToScreen();
            // Only the camera is attached here. The player view is added later by
            // setVideoLocalMedia or addVideoViewToTargetScreen.
            merge_video_record_screen_one_root_rl.addView(mGLSurfaceView);
            // Fixed here because in this arrangement the roles of the two screens never swap.
            screenOneVideoSourceType = TYPE_VIDEO_RECORD_PIECE;
            screenTwoVideoSourceType = TYPE_VIDEO_MATERIALS;
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) merge_video_record_screen_one_root_rl.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.setMargins(0, 0, 0, 0);

            // Sizes the window from the currently held media, or uses the default size when none
            // is held yet.
            adapterPreviewWindow();

            // Moves screen two's import button by removing its bottom rule and zeroing its
            // margins.
            layoutParams = (LayoutParams) merge_video_record_screen_two_import_source_tv.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.setMargins(0, 0, 0, 0);

            merge_video_record_screen_one_root_rl.setVisibility(VISIBLE);
            merge_video_record_screen_two_root_rl.setVisibility(VISIBLE);

            merge_video_record_screen_one_start_record_tv.setVisibility(GONE);
            merge_video_record_screen_one_import_source_tv.setVisibility(GONE);

            merge_video_record_screen_two_start_record_tv.setVisibility(GONE);
            merge_video_record_screen_two_import_source_tv.setVisibility(VISIBLE);
            // Shows the drag hint, which addVideoViewToTargetScreen hides again after an import.
            merge_video_record_screen_two_drag_hint.setVisibility(VISIBLE);
            // Drags the window with the finger and turns a touch that ends where it started into a
            // click. The listener returns true for every event it handles, so the normal click
            // path never fires.
            merge_video_record_screen_two_root_rl.setOnTouchListener(new View.OnTouchListener() {
                // Raw screen coordinates from the last event and from the press, plus the window's
                // new edges.
                private int lastX, lastY, startX, startY, left, top;
                // The clamp bounds come from the full device screen, not this view's parent.
                private int screenWidth = DeviceUtils.getScreenWidth(), screenHeight = DeviceUtils.getScreenHeight();
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // While switching is locked, events are declined and the window stays put.
                    if(!canSwitchDoubleScreenModel){
                        LogUtil.d(TAG, "Exit onTouch because move action is forbidden.");
                        return false;
                    }
                    int right, bottom;
                    // Actions not handled below, such as ACTION_CANCEL, fall through and are still
                    // consumed.
                    switch (event.getAction()){
                        // Remembers the press point both for move deltas and for the tap test on
                        // release.
                        case MotionEvent.ACTION_DOWN:
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            startX = lastX;
                            startY = lastY;
                            break;
                        // Moves the window by the finger's change since the last event.
                        case MotionEvent.ACTION_MOVE:
                            int dx = (int) event.getRawX() - lastX;
                            int dy = (int) event.getRawY() - lastY;

                            // Raw coordinates are used so the delta does not change as the window
                            // moves under the finger.
                            left = v.getLeft() + dx;
                            top = v.getTop() + dy;
                            right = v.getRight() + dx;
                            bottom = v.getBottom() + dy;
                            // Clamps each edge and keeps the size. For example, with a 1080 px
                            // screen and a window 360 px wide at left 800, moving right by 100
                            // gives right 1260, which is clamped to 1080, so left becomes 720.
                            if(left < 0){
                                left = 0;
                                right = left + v.getWidth();
                            }
                            // The right edge is clamped after the left, so a window wider than the
                            // screen ends up aligned right.
                            if(right > screenWidth){
                                right = screenWidth;
                                left = right - v.getWidth();
                            }
                            if(top < 0){
                                top = 0;
                                bottom = top + v.getHeight();
                            }
                            if(bottom > screenHeight){
                                bottom = screenHeight;
                                top = bottom - v.getHeight();
                            }
                            // Moves the view directly with layout() and leaves its LayoutParams
                            // unchanged. A later layout pass places it back by its margins, while
                            // getLeft/getTop, which createConcatVideoBeanList reads, show the
                            // dragged position until then.
                            v.layout(left, top, right, bottom);
                            // Updated after every move so the next delta is relative to this
                            // event.
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                        // A release at exactly the press point counts as a tap, and even a
                        // one-pixel move counts as a drag.
                        case MotionEvent.ACTION_UP:
                            int xAbs = (int) event.getRawX(), yAbs = (int) event.getRawY();
                            //未移动则视为点击
                            if(xAbs == startX && yAbs == startY){
                                // Invokes the listener set by addVideoViewToTargetScreen, if any,
                                // so onClick offers re-import for screen two.
                                merge_video_record_screen_two_root_rl.callOnClick();
                            }
                            break;
                    }
                    // Consuming every event is needed to keep receiving MOVE and UP after DOWN.
                    return true;
                }
            });
            requestLayout();
        }
    }
    /* *****************************************handle the click result for double screen operation end*****************************************/

    /* *****************************************MediaPlayerListener method start*****************************************/
    @Override
    public void onVideoSizeChangedMainThread(int width, int height) {
        LogUtil.d(TAG, "Enter onVideoSizeChangedMainThread");
    }

    @Override
    public void onVideoPreparedMainThread() {
        LogUtil.d(TAG, "Enter onVideoPreparedMainThread");
    }

    @Override
    public void onVideoCompletionMainThread() {
        LogUtil.d(TAG, "Enter onVideoCompletionMainThread");
    }

    @Override
    public void onErrorMainThread(int what, int extra) {
        LogUtil.d(TAG, "Enter onErrorMainThread");
    }

    @Override
    public void onBufferingUpdateMainThread(int percent) {
        LogUtil.d(TAG, "Enter onBufferingUpdateMainThread");
    }

    @Override
    public void onInfoMainThread(int what) {
        LogUtil.d(TAG, "Enter onInfoMainThread what： " + what);
        // The first rendered frame is the point at which a paused preview still shows a picture.
        if(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what){
            LogUtil.e(TAG, "Enter MEDIA_INFO_VIDEO_RENDERING_START");
            // Unless resumePlayVideo or setCanPlayVideo(true) has allowed playing, the video stops
            // on its first frame.
            if(!canPlayVideo){
                pausePlayVideo();
            }
        }
    }

    @Override
    public void onVideoStoppedMainThread() {
        LogUtil.d(TAG, "Enter onVideoStoppedMainThread");
    }

    @Override
    public void onVideoStart() {
        LogUtil.d(TAG, "Enter onVideoStart");
    }

    @Override
    public void onVideoPause() {
        LogUtil.d(TAG, "Enter onVideoPause");
    }

    @Override
    public void onVideoPlayTimeChanged(long currentPlayTime) {
        LogUtil.d(TAG, "Enter onVideoPlayTimeChanged");
    }
    /* *****************************************MediaPlayerListener method end*****************************************/

    /**
     * 构建视频分屏合成所需参数结构
     */
    public List<ConcatVideoBean> createConcatVideoBeanList(String moduleConcatPath){
        // Builds two entries for the merge: one for the material video and one for
        // moduleConcatPath. Screen one's entry always comes first in the list.
        List<ConcatVideoBean> concatVideoBeanList = new ArrayList<ConcatVideoBean>();
        // The moduleConcatPath entry is built with constructor argument 1 and the material entry
        // with 0.
        ConcatVideoBean concatVideoBean = new ConcatVideoBean(1);
        concatVideoBean.videoPath = moduleConcatPath;
        // Both entries carry the same arrangement code from getTypeConcat.
        concatVideoBean.typeConcat = getTypeConcat();

        // The screen marked as material supplies the material entry, and the other screen supplies
        // the moduleConcatPath entry.
        if(screenOneVideoSourceType == TYPE_VIDEO_MATERIALS){
            ConcatVideoBean concatVideoBean1 = new ConcatVideoBean(0);
            concatVideoBean1.videoPath = getVideoPath();
            concatVideoBean1.typeConcat = getTypeConcat();
            //将分屏界面分辨率换算至与拼接视频一致
            concatVideoBean1.videoViewIndex_X = zoomWidth(merge_video_record_screen_one_root_rl.getLeft());
            // Example: on a 1080x1920 screen a root at top 960 maps to 960*1280/1920 = 640, and a
            // left of 540 maps to 540*720/1080 = 360.
            concatVideoBean1.videoViewIndex_Y = zoomHeight(merge_video_record_screen_one_root_rl.getTop());
            concatVideoBean1.videoContatTargetWidth = zoomWidth(merge_video_record_screen_one_root_rl.getWidth());
            concatVideoBean1.videoContatTargetHeight = zoomHeight(merge_video_record_screen_one_root_rl.getHeight());

            // In this branch the material entry is added first because it belongs to screen one.
            concatVideoBeanList.add(concatVideoBean1);

            // The moduleConcatPath entry takes screen two's rectangle.
            concatVideoBean.videoViewIndex_X = zoomWidth(merge_video_record_screen_two_root_rl.getLeft());
            concatVideoBean.videoViewIndex_Y = zoomHeight(merge_video_record_screen_two_root_rl.getTop());
            concatVideoBean.videoContatTargetWidth = zoomWidth(merge_video_record_screen_two_root_rl.getWidth());
            concatVideoBean.videoContatTargetHeight = zoomHeight(merge_video_record_screen_two_root_rl.getHeight());
            // The moduleConcatPath entry's Y is moved up by half its scaled height, for example
            // from 640 to 640 - 320 = 320 for a 640-high rectangle. The material entry is not
            // shifted.
            concatVideoBean.videoViewIndex_Y -= concatVideoBean.videoContatTargetHeight/2;

            // The moduleConcatPath entry comes second because it belongs to screen two.
            concatVideoBeanList.add(concatVideoBean);
        } else {
            //将分屏界面分辨率换算至与拼接视频一致
            concatVideoBean.videoViewIndex_X = zoomWidth(merge_video_record_screen_one_root_rl.getLeft());
            // Here screen one holds the recorded piece, so the moduleConcatPath entry takes screen
            // one's rectangle and is added first.
            concatVideoBean.videoViewIndex_Y = zoomHeight(merge_video_record_screen_one_root_rl.getTop());
            concatVideoBean.videoContatTargetWidth = zoomWidth(merge_video_record_screen_one_root_rl.getWidth());
            concatVideoBean.videoContatTargetHeight = zoomHeight(merge_video_record_screen_one_root_rl.getHeight());
            // The same half-height shift as in the other branch, again applied only to the
            // moduleConcatPath entry.
            concatVideoBean.videoViewIndex_Y -= concatVideoBean.videoContatTargetHeight/2;
            concatVideoBeanList.add(concatVideoBean);

            // The material entry is built from screen two's rectangle and added second.
            ConcatVideoBean concatVideoBean1 = new ConcatVideoBean(0);
            concatVideoBean1.videoPath = getVideoPath();
            concatVideoBean1.typeConcat = getTypeConcat();

            //将分屏界面分辨率换算至与拼接视频一致
            concatVideoBean1.videoViewIndex_X = zoomWidth(merge_video_record_screen_two_root_rl.getLeft());
            // In picture-in-picture mode these edges reflect the window's dragged position.
            concatVideoBean1.videoViewIndex_Y = zoomHeight(merge_video_record_screen_two_root_rl.getTop());
            concatVideoBean1.videoContatTargetWidth = zoomWidth(merge_video_record_screen_two_root_rl.getWidth());
            concatVideoBean1.videoContatTargetHeight = zoomHeight(merge_video_record_screen_two_root_rl.getHeight());

            concatVideoBeanList.add(concatVideoBean1);
        }
        // The list always has two entries, even in single-screen mode or before a video is chosen.
        // In those cases the material path may be null.
        return concatVideoBeanList;
    }

    /**
     * Returns the same number as the current arrangement constant, and 0 for the default or unset
     * (-1) model.
     */
    private int getTypeConcat(){
        if(MODEL_DOUBLE_SCREEN_LEFT_RIGHT == mRecordVideoDoubleScreenModel){
            return 1;
        } else if(MODEL_DOUBLE_SCREEN_TOP_BOTTOM == mRecordVideoDoubleScreenModel) {
            return 2;
        } else if(MODEL_DOUBLE_SCREEN_IN_OUT == mRecordVideoDoubleScreenModel) {
            return 3;
        }
        return 0;
    }

    /**
     * Scales a preview length to the target frame with integer math, multiplying before dividing
     * to keep precision. A preview size of 0 throws ArithmeticException.
     */
    public static int zoomPreviewSize2RealSize(int screenPreviewSize, int screenRealSize, int SourceSize2SpecifyScreenSize){
        // Example: 530 px on a 1080 px screen scaled to 720 gives 530*720/1080 = 353.
        return (SourceSize2SpecifyScreenSize * screenRealSize) / screenPreviewSize;
    }
    /**
     * Maps horizontal screen pixels onto a frame 720 wide.
     */
    private int zoomWidth(int screenWidth){
        // The device screen width, not this view's width, is the reference.
        return zoomPreviewSize2RealSize(DeviceUtils.getScreenWidth(), 720, screenWidth);
    }

    /**
     * Maps vertical screen pixels onto a frame 1280 tall, using the device screen height.
     */
    private int zoomHeight(int screenHeight){
        // Example: 942 px on a 1920 px screen gives 942*1280/1920 = 628.
        return zoomPreviewSize2RealSize(DeviceUtils.getScreenHeight(), 1280, screenHeight);
    }

    /**
     * 判断当前界面是否有可视化界面用户录制采集
     */
    public boolean hasRecordScreenSet(){
        // True only when the camera surface is a child of either screen root at an index above
        // zero, meaning it is not that root's first child.
        return merge_video_record_screen_one_root_rl.indexOfChild(mGLSurfaceView) > 0
                || merge_video_record_screen_two_root_rl.indexOfChild(mGLSurfaceView) > 0;
    }

    /**
     * Recording needs the camera surface placed. In picture-in-picture mode a material video must
     * also be set.
     */
    public boolean canStartVideoRecord(){
        boolean canStartVideoRecord = hasRecordScreenSet();
        // Outside picture in picture, the camera-placement check alone decides.
        if(MODEL_DOUBLE_SCREEN_IN_OUT != mRecordVideoDoubleScreenModel){
            return canStartVideoRecord;
        }
        // Example: in picture-in-picture mode with the surface placed but no video chosen, the
        // result is false.
        canStartVideoRecord = canStartVideoRecord && !TextUtils.isEmpty(videoPath);
        return canStartVideoRecord;
    }

    /**
     * Host lifecycle hook. If the player's surface was destroyed while the host was in the
     * background, the video is re-attached and started again.
     */
    public void onResume(){
        // Nothing is restored unless a camera surface is placed and a video is set.
        if(hasRecordScreenSet() && !TextUtils.isEmpty(videoPath)){
            //播放界面已被销毁，需要重新绑定并播放
            if(mVideoPlayerView.isSurfaceTextureDestroyed()){
                // Re-applies the stored operation. tryToAddView skips the roots where the views
                // are still attached.
                addVideoViewToTargetScreen();
                // Restarts from videoPlayTime, which this class sets only on a new selection or a
                // draft recovery, not from playback progress.
                startPlayVideo();
            }
        }
    }
}
