/*
 * Runs a short-video recording screen. It asks for camera and microphone permission, builds a
 * recorder presenter and a draft presenter, restores a saved draft when one still has sections,
 * and routes taps to start, pause, delete or join recorded pieces. Recording state lives in the
 * presenter's ShortVideoRecordStatus, and the fragment reads it each time it recomputes which
 * controls are shown. Section breakpoints are mirrored in SectionProgressBar and
 * mDurationRecordStack, and a Handler drives hint timeouts, the countdown before recording and a
 * watchdog for joining pieces. When the joined file is saved in double-screen mode, a Transcoder
 * merges it with the companion video before the edit screen opens; otherwise the saved path goes
 * straight to the edit screen.
 */
package com.melvoro.aibanclient.view.fragment.record;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.base.config.record.RecordVideoConfig;
import com.melvoro.aibanclient.base.constants.PLErrorCodeMsg;
import com.melvoro.aibanclient.base.constants.RecordSettingConstants;
import com.melvoro.aibanclient.contract.ShortVideoRecordContract;
import com.melvoro.aibanclient.contract.UserDraftContract;
import com.melvoro.aibanclient.data.model.bean.BaseVoiceItemBean;
import com.melvoro.aibanclient.data.model.event.UploadVideoFinishEvent;
import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.model.video.ShortVideoRecordStatus;
import com.melvoro.aibanclient.data.model.video.VideoRecordSettingDraft;
import com.melvoro.aibanclient.data.source.db.object_box.VideoDraftDao;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestSaveVideoInfo;
import com.melvoro.aibanclient.presenters.PLShortVideoRecorderPresenter;
import com.melvoro.aibanclient.presenters.UserDraftPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.FileUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.utils.runtimepermission.PermissionUtil;
import com.melvoro.aibanclient.view.custom.DetectGestureRelativeLayout;
import com.melvoro.aibanclient.view.custom.dialog.ConfirmDialogFragment;
import com.melvoro.aibanclient.view.custom.dialog.DialogFactory;
import com.melvoro.aibanclient.view.custom.popwin.BeautifulToolsSelectPopView;
import com.melvoro.aibanclient.view.custom.popwin.PropToolsSelectedPopView;
import com.melvoro.aibanclient.view.custom.popwin.RecordVideoMoreSettingsPopView;
import com.melvoro.aibanclient.view.custom.popwin.SelectDoubleScreenModelPopView;
import com.melvoro.aibanclient.view.custom.popwin.VideoRecordDelayPopView;
import com.melvoro.aibanclient.view.custom.progress.ConcatShortVideoRecordPiecesProgressBar;
import com.melvoro.aibanclient.view.custom.progress.SectionProgressBar;
import com.melvoro.aibanclient.view.custom.video.RecordVideoDoubleScreen;
import com.melvoro.aibanclient.view.custom.video.RecordVideoSpeedChooseBar;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.ChooseVoiceFragment;
import com.melvoro.aibanclient.view.fragment.VideoEditNewFragment;
import com.qiniu.pili.droid.shortvideo.PLDraft;
import com.qiniu.pili.droid.shortvideo.PLDraftBox;
import com.mellelio.sffmpegandroidtranscoder.ConcatVideoBean;
import com.mellelio.sffmpegandroidtranscoder.Transcoder;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as the view for both the recorder contract and the draft contract, so presenter callbacks
 * such as onSaveVideoSuccess and onSectionDecreased land here. Several of these callbacks post
 * their UI work with runOnUiThread, so they do not rely on the thread they are called on.
 */
public class ShortVideoRecordSettingFragment extends BaseFragment implements ShortVideoRecordContract.View, UserDraftContract.VideoDraftView {

    private static final String TAG = "MelvoRo_" + ShortVideoRecordSettingFragment.class.getSimpleName();

    /**
     * Gesture source for the preview; initEventAndDataNow registers this fragment as its direction
     * listener, and scrolls reach onPreviewScroll.
     */
    @BindView(R.id.short_video_record_preview_rl)
    DetectGestureRelativeLayout mDetectGestureRelativeLayout;
    /**
     * Hosts the recorder's GL surface (handed to the presenter through getSquareGLSurfaceView) and
     * the companion video used in double-screen mode, including its model, path, duration and play
     * position.
     */
    @BindView(R.id.video_record_double_screen_root_rl)
    RecordVideoDoubleScreen video_record_double_screen_root_rl;
    /**
     * Shows the recorded sections as breakpoints against a total time; it also decides whether
     * recording may continue and whether enough time has been recorded.
     */
    @BindView(R.id.short_video_section_progress_bar)
    SectionProgressBar shortVideoSectionProgressBar;
    @BindView(R.id.short_video_total_time_tv)
    TextView            shortVideoTotalTimeTv;
    @BindView(R.id.short_video_record_speed_iv)
    ImageView                        shortVideoRecordSpeedIv;
    @BindView(R.id.short_video_record_speed_tv)
    TextView                         shortVideoRecordSpeedTv;
    @BindView(R.id.short_video_import_music_right_iv)
    ImageView                        shortVideoImportMusicRightIv;
    @BindView(R.id.short_video_import_music_right_tv)
    TextView                         shortVideoImportMusicRightTv;
    @BindView(R.id.short_video_import_resource_iv)
    ImageView                        shortVideoImportResourceIv;
    @BindView(R.id.short_video_import_resource_tv)
    TextView                         shortVideoImportResourceTv;
    @BindView(R.id.short_video_two_screen_iv)
    ImageView                        shortVideoTwoScreenIv;
    @BindView(R.id.short_video_two_screen_tv)
    TextView                         shortVideoTwoScreenTv;
    @BindView(R.id.short_video_beautify_tools_iv)
    ImageView                        shortVideoBeautifyToolsIv;
    @BindView(R.id.short_video_beautify_tools_tv)
    TextView                         shortVideoBeautifyToolsTv;
    @BindView(R.id.short_video_prop_tools_iv)
    ImageView                        shortVideoPropToolsIv;
    @BindView(R.id.short_video_prop_tools_tv)
    TextView                         shortVideoPropToolsTv;
    @BindView(R.id.short_video_delete_piece_iv)
    ImageView                        shortVideoDeletePieceIv;
    @BindView(R.id.short_video_delete_piece_tv)
    TextView                         shortVideoDeletePieceTv;
    @BindView(R.id.short_video_preview_tv)
    TextView                         shortVideoPreviewTv;
    @BindView(R.id.short_video_record_control_btn)
    ImageView                        shortVideoRecordControlBtn;
    @BindView(R.id.short_video_record_pause_btn)
    ImageView                        shortVideoRecordPauseBtn;
    /**
     * Hidden and shown by the speed icon, and always collapsed again by
     * refreshVideoRecordUIOnMainThread; its selection arrives in recordVideoSpeedChooseCallBack.
     */
    @BindView(R.id.short_video_record_slide_record_speed_bar)
    RecordVideoSpeedChooseBar        shortVideoRecordSlideRecordSpeedBar;
    @BindView(R.id.short_video_record_exit_iv)
    ImageView                        shortVideoRecordExitIv;
    @BindView(R.id.short_video_record_delay_iv)
    ImageView                        shortVideoRecordDelayIv;

    @BindView(R.id.short_video_record_filter_change_hint_tv)
    TextView short_video_record_filter_change_hint_tv;
    @BindView(R.id.short_video_record_simple_hint_tv)
    TextView short_video_record_simple_hint_tv;
    @BindView(R.id.short_video_record_click_to_start_iv)
    ImageView        short_video_record_click_to_start_iv;
    @BindView(R.id.short_video_record_min_duration_limit_iv)
    ImageView        short_video_record_min_duration_limit_iv;
    @BindView(R.id.short_video_record_settings_more_iv)
    ImageView        short_video_record_settings_more_iv;

    @BindView(R.id.short_video_record_boot_cl)
    ConstraintLayout short_video_record_boot_cl;

    @BindView(R.id.short_video_music_title_iv)
    ImageView   shortVideoMusicTitleIv;
    @BindView(R.id.short_video_music_title_tv)
    TextView    shortVideoMusicTitleTv;
    @BindView(R.id.short_video_record_switch_camera_iv)
    ImageView   shortVideoRecordSwitchCameraIv;

    private BeautifulToolsSelectPopView mBeautifulToolsSelectPopView;
    /**
     * Static, so the value is shared by every instance of the fragment. It is set to true when the
     * beauty or prop popup opens and back to false by onBeautifulToolPopviewDismiss, and the UI
     * refresh reads it to hide controls that would sit under the popup.
     */
    private static boolean isBeautifulToolsSelectPopViewShow;

    private PropToolsSelectedPopView mPropToolsSelectedPopView;

    /**
     * Output path of the double-screen merge; onSaveVideoSuccess assigns it before starting the
     * Transcoder, and onProgressSuccess hands it to finishRecordVideo.
     */
    private String                           mOutTransPath;
    private Transcoder                       transcoder;

    /**
     * Both presenters are created only in initEventAndDataNow, which runs after permission is
     * granted; until then they are null.
     */
    private ShortVideoRecordContract.Presenter mPLShortVideoRecorderPresenter;
    private UserDraftContract.DraftPresenter mUserDraftPresenter;

    private ConcatShortVideoRecordPiecesProgressBar mConcatShortVideoRecordPiecesProgressBar;
    /**
     * Entrance types given to newInstance. Only TYPE_ENTRANCE_WITH_MUSIC_INFO makes
     * initEventAndDataNow read a music argument, and every type other than
     * TYPE_ENTRANCE_WITH_TARGET_INFO clears two special-target keys at creation time.
     */
    public static final int TYPE_ENTRANCE_NORMAL = 1;
    public static final int TYPE_ENTRANCE_WITH_TARGET_INFO = 2;
    public static final int TYPE_ENTRANCE_WITH_MUSIC_INFO = 3;

    private int                         entranceType;
    /**
     * Holds the cumulative duration at each breakpoint. A value is pushed when a live section is
     * paused or a draft section is replayed, and popped when a section is deleted, so it grows and
     * shrinks in step with the progress bar's breakpoints.
     */
    private Stack<Long>                 mDurationRecordStack = new Stack<>();
    /**
     * The Handler(Callback) constructor binds to the looper of the thread that constructs the
     * fragment. Message codes: 1 hides the simple hint, 2 runs the recording countdown, 3 hides
     * the filter-name hint, 4 hides the click-to-start and minimum-duration images, and 6 is the
     * watchdog that closes the joining progress bar.
     */
    private Handler shortVideoRecordHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (short_video_record_simple_hint_tv != null) {
                        short_video_record_simple_hint_tv.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    // When arg1 reaches 0 the countdown is over: the panel and progress bar come
                    // back, the record state is toggled to start, and the countdown popup is
                    // dismissed and dropped so the next countdown builds a new one.
                    if (msg.arg1 == 0) {
                        shortVideoSectionProgressBar.setVisibility(View.VISIBLE);
                        short_video_record_boot_cl.setVisibility(View.VISIBLE);
                        onClickShortVideoRecordControl();
                        // 移除延时弹出窗
                        if (mVideoRecordDelayPopView != null) {
                            mVideoRecordDelayPopView.dismissNow();
                            mVideoRecordDelayPopView = null;
                        }
                    } else {
                        // 隐藏录制面板
                        boolean needShowDelayTime = true;
                        // The Boolean in obj chooses whether the countdown popup is shown; a null
                        // or non-Boolean obj keeps the default of showing it.
                        if (msg.obj != null && msg.obj instanceof Boolean) {
                            needShowDelayTime = (boolean) msg.obj;
                        }

                        shortVideoSectionProgressBar.setVisibility(View.INVISIBLE);
                        short_video_record_boot_cl.setVisibility(View.INVISIBLE);
                        if (needShowDelayTime) {
                            // The popup is built once per countdown, and touches outside it and
                            // the back key are both ignored, so the countdown cannot be cut short
                            // from the popup.
                            if (mVideoRecordDelayPopView == null) {
                                mVideoRecordDelayPopView = new VideoRecordDelayPopView(getActivity());
                                mVideoRecordDelayPopView.setDismissWhenTouchOutside(false);
                                mVideoRecordDelayPopView.setBackPressEnable(false);
                                mVideoRecordDelayPopView.showPopupWindow();
                            }
                            mVideoRecordDelayPopView.updateTimeHint(msg.arg1);
                        }

                        // Each tick posts the next one 1000 ms later with arg1 reduced by one and
                        // obj carried over. With a 3-second delay, messages with arg1 3, 2 and 1
                        // each update the popup, and the one with arg1 0 starts recording about 3
                        // s after the tap; with a delay of 0 recording starts at once.
                        Message m = Message.obtain();
                        m.what = 2;
                        m.arg1 = msg.arg1 - 1;
                        m.obj = msg.obj;
                        shortVideoRecordHandler.sendMessageDelayed(m, 1000);
                    }
                    break;
                case 3:
                    if (short_video_record_filter_change_hint_tv != null) {
                        short_video_record_filter_change_hint_tv.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    if (short_video_record_click_to_start_iv != null) {
                        short_video_record_click_to_start_iv.setVisibility(View.GONE);
                        short_video_record_min_duration_limit_iv.setVisibility(View.GONE);
                    }
                    break;
                // Fires only when no join progress has arrived for 10 s. If the bar had not
                // reached 100 a failure toast is shown; the bar is closed in both cases.
                case 6:
                    if (mConcatShortVideoRecordPiecesProgressBar != null) {
                        int currentProgress = mConcatShortVideoRecordPiecesProgressBar.getProgress();
                        if (currentProgress < 100) {
                            ToastUtils.s(getContext(), R.string.concat_video_pieces_fail_please_try_again_hint);
                        }
                        mConcatShortVideoRecordPiecesProgressBar.dismiss();
                    }
                    break;
            }

            // Returning false lets Handler.handleMessage run as well after the callback.
            return false;
        }
    });

    private long                            mSectionBeginTSMs;
    private ValueAnimator                   videoPauseBtnBgValueAnimator;
    private VideoRecordDelayPopView         mVideoRecordDelayPopView;
    private RecordVideoMoreSettingsPopView  mRecordVideoMoreSettingsPopView;

    private SelectDoubleScreenModelPopView selectDoubleScreenModelPopView;
    /**
     * 上一次修改的视频配置草稿
     */
    private VideoRecordSettingDraft latestVideoDraft;

    /**
     * Progress listener for the double-screen merge. Its methods push UI work to the UI thread
     * with runOnUiThread, and each progress report restarts the 10-second watchdog held in message
     * 6.
     */
    private Transcoder.OnProgressListener onConcatTwoScreenProgressListener = new Transcoder.OnProgressListener() {

        @Override
        public void onProgress(int progress) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mConcatShortVideoRecordPiecesProgressBar != null) {
                        mConcatShortVideoRecordPiecesProgressBar.setProgress(progress);
                    }
                }
            });

            // Removing the pending message before posting a new one means only the most recent
            // report counts; for example, reports at 0 s and 4 s move the deadline to 14 s.
            shortVideoRecordHandler.removeMessages(6);
            shortVideoRecordHandler.sendEmptyMessageDelayed(6, 10 * 1000);
        }


        @Override
        public void onProgressSuccess() {
            // finishRecordVideo posts to the UI thread itself. The watchdog is cancelled and the
            // progress bar is closed on the UI thread.
            finishRecordVideo(mOutTransPath);
            shortVideoRecordHandler.removeMessages(6);
            dismissConcatPiecesProgressBar();
        }


        @Override
        public void onProgressFail() {
            // A failed merge shows the retry toast, cancels the watchdog so it cannot show a
            // second toast, and closes the progress bar.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtils.s(getContext(), R.string.concat_video_pieces_fail_please_try_again_hint);
                }
            });
            shortVideoRecordHandler.removeMessages(6);
            dismissConcatPiecesProgressBar();
        }
    };

    /**
     * Applies a double-screen model chosen in the popup, only when the double-screen view accepts
     * the change. The recorder is paused, voice is turned off both in the status and in the
     * presenter, the model is switched, and recording resumes, in that order.
     */
    private SelectDoubleScreenModelPopView.OnSelectedDoubleScreenModelListener mOnSelectedDoubleScreenModelListener = new SelectDoubleScreenModelPopView.OnSelectedDoubleScreenModelListener() {


        @Override
        public void userSelectedDoubleScreenModelResult(int doubleScreenModel) {

            if (video_record_double_screen_root_rl.tryChangeRecordVideoDoubleScreenModel(doubleScreenModel)) {
                mPLShortVideoRecorderPresenter.pauseRecord();
                ShortVideoRecordStatus status = mPLShortVideoRecorderPresenter.getShortVideoRecordStatus();
                status.setVoiceEnabled(false);
                // 先关闭语音
                mPLShortVideoRecorderPresenter.setVoiceEnabled(false);
                video_record_double_screen_root_rl.changeRecordVideoDoubleScreenModel(doubleScreenModel);
                mPLShortVideoRecorderPresenter.resumeRecord();
            }
        }
    };

    /**
     * Shared by the beauty and prop popups: clearing the static flag and refreshing brings back
     * the controls that were hidden while the popup was up.
     */
    private BasePopupWindow.OnDismissListener onBeautifulToolPopviewDismiss = new BasePopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            isBeautifulToolsSelectPopViewShow = false;
            refreshVideoRecordUIOnMainThread();
        }
    };

    /**
     * Results 2 and 3 open the material picker. The current model is mapped to the picker's tag
     * (model 2 gives tag 1, model 1 gives tag 2, any other model gives 0), and the chosen file
     * comes back through onFragmentResult with REQUEST_CODE_LOAD_MATERIAL_VIDEO.
     */
    private RecordVideoDoubleScreen.DoubleScreenOperationResult mDoubleScreenOperationResult = new RecordVideoDoubleScreen.DoubleScreenOperationResult() {

        @Override
        public void onDoubleScreenOperationResult(int operationResult) {
            if (2 == operationResult || 3 == operationResult) {
                int tag = 0;
                int doubleScreenModel = video_record_double_screen_root_rl.getRecordVideoDoubleScreenModel();
                if (2 == doubleScreenModel) {
                    tag = 1;
                } else if (1 == doubleScreenModel) {
                    tag = 2;
                }
                startInNewActivityForResult(LoadVideoMaterialFragment.newInstance(0, tag), 3, REQUEST_CODE_LOAD_MATERIAL_VIDEO);
            }
        }
    };
    /**
     * Request codes checked in onFragmentResult: 10 routes to handleSelectedVideoPath and 11 to
     * handleSelectedMusicPath.
     */
    private static final int REQUEST_CODE_LOAD_MATERIAL_VIDEO = 10;
    private static final int REQUEST_CODE_LOAD_MATERIAL_MUSIC = 11;

    /**
     * Reports time from SectionProgressBar. onMaxVideoRecordTimeListener runs once the bar reaches
     * its total time: it shows the final total, pauses through the record toggle, and starts the
     * same preview path as the preview button.
     */
    private SectionProgressBar.OnVideoRecordTimeListener mOnVideoRecordTimeListener = new SectionProgressBar.OnVideoRecordTimeListener() {

        @Override
        public void onMaxVideoRecordTimeListener(long totalRecordTimeMs) {
            LogUtil.d(TAG, "Enter onMaxVideoRecordTimeListener");

            shortVideoTotalTimeTv.setText(TimeUtil.timeStrToSecond(Long.valueOf(totalRecordTimeMs)));
            pauseRecordVideo();
            // previewRecordVideo calls showConcatPiecesProgressBar again, but that method skips
            // creating a bar when one is already showing.
            showConcatPiecesProgressBar();
            // 开始转场
            previewRecordVideo();
        }


        // Adds the time of the section in progress to the committed total from the status, and
        // updates the label only when the formatted text changes. For example, 4000 ms committed
        // plus 1500 ms in progress is formatted from 5500 ms, and ticks that give the same text
        // leave the label alone.
        @Override
        public void onRecordTotalTimeChange(long currentRecordTotalTimeMs) {
            String oldTotalRecordTimeStr = shortVideoTotalTimeTv.getText().toString();

            long totalRecordTimeMs = mPLShortVideoRecorderPresenter.getShortVideoRecordStatus().getTotalRecordTime();
            String totalRecordTimeStr = TimeUtil.timeStrToSecond(totalRecordTimeMs + currentRecordTotalTimeMs);
            if (!totalRecordTimeStr.equals(oldTotalRecordTimeStr)) {
                shortVideoTotalTimeTv.setText(totalRecordTimeStr);
            }
        }
    };

    /**
     * Forwards voice and flash switches from the more-settings popup straight to the presenter.
     */
    private RecordVideoMoreSettingsPopView.RecordVideoMoreSettingListener mRecordVideoMoreSettingListener = new RecordVideoMoreSettingsPopView.RecordVideoMoreSettingListener() {

        @Override
        public void setVoiceEnabled(boolean enabled) {
            mPLShortVideoRecorderPresenter.setVoiceEnabled(enabled);
        }

        @Override
        public void setFlashEnabled(boolean enable) {
            mPLShortVideoRecorderPresenter.setFlashEnabled(enable);
        }
    };

    public static final String LOAD_MATERIAL_MUSIC_PATH = "LOAD_MATERIAL_VIDEO_PATH";
    /**
     * Bundle key for the BaseVoiceItemBean passed to newInstance; readTargetMusicInfo reads it
     * back.
     */
    public static final String RECORD_WITH_TARGET_MUSIC = "record_with_target_music";

    /**
     * Creates the fragment with no target music, so no arguments bundle is set.
     */
    public static ShortVideoRecordSettingFragment newInstance(int type) {
        return newInstance(type, null);
    }

    /**
     * The entrance type is stored in a field rather than in the arguments, and clearSpecialInfo
     * changes SPHelper as soon as the fragment is built. A bundle is attached only when a bean is
     * given.
     */
    public static ShortVideoRecordSettingFragment newInstance(int entranceType, BaseVoiceItemBean baseVoiceItemBean) {
        ShortVideoRecordSettingFragment mShortVideoRecordSettingFragment = new ShortVideoRecordSettingFragment();
        mShortVideoRecordSettingFragment.setEntranceType(entranceType);
        clearSpecialInfo(entranceType);
        if (baseVoiceItemBean != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(RECORD_WITH_TARGET_MUSIC, baseVoiceItemBean);
            mShortVideoRecordSettingFragment.setArguments(bundle);
        }
        return mShortVideoRecordSettingFragment;
    }

    /**
     * Default entry, TYPE_ENTRANCE_NORMAL with no music.
     */
    public static ShortVideoRecordSettingFragment newInstance() {

        return newInstance(TYPE_ENTRANCE_NORMAL);
    }

    /**
     * Left empty; setup runs in initEventAndDataNow once camera and audio permission is granted.
     */
    @Override
    protected void initEventAndData() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_record_video_setting;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so UploadVideoFinishEvent reaches the
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests camera and microphone together under request code 100. Granting starts the full
        // setup; denial only writes a log line and no presenter is created.
        PermissionUtil.requestPermission(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 100, new PermissionUtil.OnPermissionListener() {

            @Override
            public void onPermissionGranted() {
                initEventAndDataNow();
            }


            @Override
            public void onPermissionDenied() {
                LogUtil.d(TAG, getString(R.string.failed_to_get_camera_audio_oermission));
            }
        });
    }
    /**
     * A single ButterKnife click handler for every control; each id, or each icon and label pair,
     * is routed by view id below.
     */
    @OnClick({R.id.short_video_beautify_tools_iv, R.id.short_video_beautify_tools_tv, R.id.short_video_delete_piece_iv,
            R.id.short_video_delete_piece_tv, R.id.short_video_import_music_right_iv, R.id.short_video_import_music_right_tv,
            R.id.short_video_import_resource_iv, R.id.short_video_import_resource_tv, R.id.short_video_preview_tv,
            R.id.short_video_prop_tools_iv, R.id.short_video_prop_tools_tv, R.id.short_video_record_control_btn,
            R.id.short_video_record_delay_iv, R.id.short_video_record_exit_iv, R.id.short_video_record_pause_btn,
            R.id.short_video_record_settings_more_iv, R.id.short_video_record_speed_iv, R.id.short_video_record_switch_camera_iv,
            R.id.short_video_two_screen_iv, R.id.short_video_two_screen_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.short_video_beautify_tools_iv:  // 选择比美肌美体
            case R.id.short_video_beautify_tools_tv:
                // The beauty popup is built on first use with the presenter's settings and change
                // listener, then reused. The flag is set before the refresh so that the prop,
                // record, import, preview and delete controls are hidden while it is open.
                if (mBeautifulToolsSelectPopView == null) {
                    mBeautifulToolsSelectPopView = new BeautifulToolsSelectPopView(getContext(), mPLShortVideoRecorderPresenter.getFUSettings());
                    mBeautifulToolsSelectPopView.setOnDismissListener(onBeautifulToolPopviewDismiss);
                    mBeautifulToolsSelectPopView.setOnSelectedToolsItemValueChanged(mPLShortVideoRecorderPresenter.getOnSelectedToolsItemValueChangedListener());
                }
                mBeautifulToolsSelectPopView.showPopupWindow();
                isBeautifulToolsSelectPopViewShow = true;
                // 刷新美化工具控件显示状态
                refreshVideoRecordUIOnMainThread();
                break;
            case R.id.short_video_delete_piece_iv:
            case R.id.short_video_delete_piece_tv:
                // The last piece is deleted from the onCancel callback and onConfirm does nothing;
                // the button labels are passed as cancel then confirm, and DialogFactory decides
                // which button fires which callback.
                DialogFactory.showConfirmDialog(mActivity, AppResUtil.getResString(R.string.delete_video_piece_msg), true, new ConfirmDialogFragment.DialogFragmentInterface() {

                    @Override
                    public void onCancel() {
                        onClickShortVideoRecordConcatDel();
                    }

                    @Override
                    public void onConfirm() {
                    }
                }, getString(R.string.cancel), getString(R.string.confirm));
                break;
            case R.id.short_video_import_music_right_iv:
            case R.id.short_video_import_music_right_tv:
                // Music cannot be changed once any usable piece exists; otherwise the voice picker
                // opens with request code 11 and its result is handled in handleSelectedMusicPath.
                ShortVideoRecordStatus status = mPLShortVideoRecorderPresenter.getShortVideoRecordStatus();
                if (status != null && status.anyUsableVideoPieceExist()) {
                    ToastUtils.s(getContext(), "已经开始录制，不能切换音乐");
                } else {
                    //选择音乐
                    startInNewActivityForResult(ChooseVoiceFragment.newInstance(1), 2, REQUEST_CODE_LOAD_MATERIAL_MUSIC);
                }
                break;
            case R.id.short_video_import_resource_iv:
            case R.id.short_video_import_resource_tv:
                // Opens the material picker without asking for a result, unlike the double-screen
                // path.
                startInNewActivity(LoadVideoMaterialFragment.newInstance(1), 3);
                break;
            case R.id.short_video_preview_tv:
                // In any double-screen model (non-zero) the preview needs the progress bar to
                // report that enough time was recorded; this check runs before the 3-second
                // minimum.
                if ((0 != video_record_double_screen_root_rl.getRecordVideoDoubleScreenModel()) && !shortVideoSectionProgressBar.haveRecordEnoughTime()) {
                    ToastUtils.s(getContext(), R.string.need_record_video_enough_time_hint);
                    return;
                }

                // Under 3000 ms recorded, a toast with "3" is shown and the minimum-duration image
                // appears for 3 s. Removing message 4 first restarts the 3-second timer on
                // repeated taps instead of hiding the image early.
                if (mPLShortVideoRecorderPresenter.getShortVideoRecordStatus().getTotalRecordTime() < 3000L) {
                    String hint = String.format(getString(R.string.min_record_video_time_limit_hint), "3");
                    ToastUtils.s(getContext(), hint);
                    short_video_record_min_duration_limit_iv.setVisibility(View.VISIBLE);
                    shortVideoRecordHandler.removeMessages(4);
                    shortVideoRecordHandler.sendEmptyMessageDelayed(4, 3 * 1000);
                } else {
                    // 开始转场
                    previewRecordVideo();
                }
                break;
            case R.id.short_video_prop_tools_iv:
            case R.id.short_video_prop_tools_tv:
                // The prop popup reuses the beauty popup's dismiss listener and static flag, so
                // the same controls hide while either popup is open.
                if (mPropToolsSelectedPopView == null) {
                    mPropToolsSelectedPopView = new PropToolsSelectedPopView(getContext());
                    mPropToolsSelectedPopView.setOnDismissListener(onBeautifulToolPopviewDismiss);
                    mPropToolsSelectedPopView.setOnPropToolItemSelectedListener(mPLShortVideoRecorderPresenter.getOnPropToolItemSelectedListener());
                }
                mPropToolsSelectedPopView.showPopupWindow();
                isBeautifulToolsSelectPopViewShow = true;
                refreshVideoRecordUIOnMainThread();
                break;
            case R.id.short_video_record_control_btn:
                // Recording starts only once the double-screen view allows it, for example after a
                // companion video has been chosen in a double-screen model.
                if (video_record_double_screen_root_rl.canStartVideoRecord()) {
                    startRecordVideo();
                } else {
                    showToast(getString(R.string.need_set_record_interface_first_hint));
                }
                break;
            case R.id.short_video_record_pause_btn:
                pauseRecordVideo();
                break;
            case R.id.short_video_record_exit_iv:
                tryExitVideoRecord();
                break;
            case R.id.short_video_record_delay_iv:
                // The view's tag holds the delay state and cycles none, 3 s, 10 s, none; a null
                // tag counts as none. The presenter stores 3, 10 or 0, and startRecordVideo later
                // reads it back as the countdown length.
                if (shortVideoRecordDelayIv.getTag() == null || shortVideoRecordDelayIv.getTag().equals("TAG_RECORD_DELAY_NONE")) {

                    shortVideoRecordDelayIv.setImageDrawable(getResources().getDrawable(R.mipmap.video_record_delay_3s));
                    shortVideoRecordDelayIv.setTag("TAG_RECORD_DELAY_3S");
                    mPLShortVideoRecorderPresenter.setRecordDelay(3);

                } else if (shortVideoRecordDelayIv.getTag().equals("TAG_RECORD_DELAY_3S")) {

                    shortVideoRecordDelayIv.setImageDrawable(getResources().getDrawable(R.mipmap.video_record_delay_10s));
                    shortVideoRecordDelayIv.setTag("TAG_RECORD_DELAY_10S");
                    mPLShortVideoRecorderPresenter.setRecordDelay(10);

                } else if (shortVideoRecordDelayIv.getTag().equals("TAG_RECORD_DELAY_10S")) {

                    shortVideoRecordDelayIv.setImageDrawable(getResources().getDrawable(R.mipmap.video_record_delay_none));
                    shortVideoRecordDelayIv.setTag("TAG_RECORD_DELAY_NONE");
                    mPLShortVideoRecorderPresenter.setRecordDelay(0);
                }
                break;
            case R.id.short_video_record_settings_more_iv:
                // Built once with the live status object and reused on later taps.
                if (mRecordVideoMoreSettingsPopView == null) {
                    mRecordVideoMoreSettingsPopView = new RecordVideoMoreSettingsPopView(getActivity(), mRecordVideoMoreSettingListener, mPLShortVideoRecorderPresenter.getShortVideoRecordStatus());
                }
                mRecordVideoMoreSettingsPopView.showPopupWindow();
                break;
            case R.id.short_video_record_speed_iv:
                // Toggles the speed bar; any later UI refresh collapses it again.
                if (shortVideoRecordSlideRecordSpeedBar.getVisibility() == View.VISIBLE) {
                    shortVideoRecordSlideRecordSpeedBar.setVisibility(View.GONE);
                } else {
                    shortVideoRecordSlideRecordSpeedBar.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.short_video_record_switch_camera_iv:
                // While recording, the state is toggled once without a UI refresh. The pause
                // button stays visible, so isRecordingVideo still reports true and onReady toggles
                // the state back once the camera is ready.
                onClickShortVideoRecordSwitchCamera();
                if (isRecordingVideo()) {
                    onClickShortVideoRecordControl(false);
                }
                break;
            case R.id.short_video_two_screen_iv:
            case R.id.short_video_two_screen_tv:
                // The double-screen model is locked once any usable piece exists; the popup is
                // built once and reused.
                ShortVideoRecordStatus shortVideoRecordStatus = mPLShortVideoRecorderPresenter.getShortVideoRecordStatus();
                if (shortVideoRecordStatus != null && shortVideoRecordStatus.anyUsableVideoPieceExist()) {
                    ToastUtils.s(getContext(), "已经开始录制，不能切换同框模式");
                } else {
                    if (selectDoubleScreenModelPopView == null) {
                        selectDoubleScreenModelPopView = new SelectDoubleScreenModelPopView(getActivity(), mOnSelectedDoubleScreenModelListener);
                    }
                    selectDoubleScreenModelPopView.showPopupWindow();
                }
                break;
            default:
                break;
        }
    }
    /**
     * 开启预览
     */
    private void previewRecordVideo() {
        saveVideoDraft();
        // 保存贴纸信息
        saveVideoMaterialInfo();
        onClickShortVideoRecordConcat();
    }

    /**
     * Rebuilds the stored material list. Entries of effect types 3 and 1 are cleared, then the
     * current prop materials and the music material are added, skipping any entry that is null or
     * has an empty matterUuid, and the resulting list is logged.
     */
    private void saveVideoMaterialInfo() {
        SPHelper.getInstance().clearVideoMaterialInfoByEffectType(3);
        SPHelper.getInstance().clearVideoMaterialInfoByEffectType(1);

        ShortVideoRecordStatus status = mPLShortVideoRecorderPresenter.getShortVideoRecordStatus();
        // 清空原始数据中的贴纸数据，以便于将草稿中的贴纸数据重新保存进去
        Stack<RequestSaveVideoInfo.MaterialInfo> materialInfoList = new Stack<>();
        // Pushing the list onto a Stack and popping it adds the entries in reverse order; a list
        // A, B, C is stored as C, B, A.
        materialInfoList.addAll(status.getPropToolsMaterialInfoList());

        while (!materialInfoList.isEmpty()) {
            RequestSaveVideoInfo.MaterialInfo materialInfo = materialInfoList.pop();
            if (materialInfo != null && !TextUtils.isEmpty(materialInfo.matterUuid)) {
                SPHelper.getInstance().addVideoMaterialInfo(materialInfo);
            }
        }

        RequestSaveVideoInfo.MaterialInfo materialInfo = status.getMusicMaterialInfo();
        if (materialInfo != null && !TextUtils.isEmpty(materialInfo.matterUuid)) {
            SPHelper.getInstance().addVideoMaterialInfo(materialInfo);
        }

        List<RequestSaveVideoInfo.MaterialInfo> materialInfoList1 = SPHelper.getInstance().getVideoMaterialInfoList();
        if (materialInfoList1 != null) {
            Iterator<RequestSaveVideoInfo.MaterialInfo> materialInfoIterator = materialInfoList1.iterator();
            while (materialInfoIterator.hasNext()) {
                RequestSaveVideoInfo.MaterialInfo m = materialInfoIterator.next();
                LogUtil.d(TAG, "Enter saveVideoMaterialInfo materialInfo : " + m);
            }
        }

    }

    /**
     * 尝试退出视频录制
     */
    private void tryExitVideoRecord() {
        if (mPLShortVideoRecorderPresenter != null && mPLShortVideoRecorderPresenter.getShortVideoRecordStatus().anyUsableVideoPieceExist()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            if (mPLShortVideoRecorderPresenter.getShortVideoRecordStatus().anyUsableVideoPieceExist()) {
                builder.setNeutralButton(R.string.continue_record_later, new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveVideoDraft();
                        dialog.dismiss();
                        getActivity().finish();
                    }
                });
            }

            builder.setNegativeButton(R.string.drop_video_pices, new DialogInterface.OnClickListener() {


                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearVideoDraft(true);
                    dialog.dismiss();
                    getActivity().finish();
                }
            });

            builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {


                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setMessage(R.string.drop_video_pieces_msg);
            builder.create().show();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Does nothing when no draft snapshot is stored. With clearVideoCache true it also removes the
     * draft from PLDraftBox by tag, deletes the current record file and removes the database
     * record; the stored snapshot itself is removed in both cases.
     */
    private void clearVideoDraft(boolean clearVideoCache) {
        VideoRecordSettingDraft videoDraftTag = SPHelper.getInstance().getLatestVideoDraftTag();
        if (videoDraftTag != null) {
            if (clearVideoCache) {
                PLDraftBox.getInstance(getContext()).removeDraftByTag(videoDraftTag.latestVideoTag, true);
                FileUtil.deleteFile(videoDraftTag.currentRecordVideoPath);
                mUserDraftPresenter.removeVideoDraft(videoDraftTag.transIntoDao());
            }
            SPHelper.getInstance().deleLatestVideoDraft();
        }

    }

    /**
     * Each save gets a new tag, the MD5 of the user uuid joined with the current millisecond time,
     * so a later save never reuses an earlier tag. The snapshot in SPHelper is replaced only when
     * the presenter reports that the draft was saved to the box under that tag.
     */
    private void saveVideoDraft() {
        String userUuid = SPHelper.getInstance().getUserInfo().getUuid();
        long currentTS = System.currentTimeMillis();

        String latestVideoTag = StringUtils.toMD5(userUuid + currentTS);
        if (mPLShortVideoRecorderPresenter.saveDraftToBox(latestVideoTag)) {  // 保存草稿成功才更新缓存中的数据
            ShortVideoRecordStatus shortVideoRecordStatus = mPLShortVideoRecorderPresenter.getShortVideoRecordStatus();

            VideoRecordSettingDraft videoRecordSettingDraft = new VideoRecordSettingDraft();
            videoRecordSettingDraft.videoSaveTime = currentTS;
            videoRecordSettingDraft.latestVideoTag = latestVideoTag;
            videoRecordSettingDraft.doubleScreenModel = video_record_double_screen_root_rl.getRecordVideoDoubleScreenModel();
            videoRecordSettingDraft.videoFilePath = video_record_double_screen_root_rl.getVideoPath();
            videoRecordSettingDraft.videoDuration = video_record_double_screen_root_rl.getVideoDuration();
            videoRecordSettingDraft.doubleScreenUserOperation = video_record_double_screen_root_rl.getDoubleScreenUserOperation();
            // The breakpoint total is stored as the companion video's play time, the same value
            // onSectionDecreased seeks to.
            videoRecordSettingDraft.lastVideoPlayTime = shortVideoSectionProgressBar.getExistBreakPointTotalTime();
            videoRecordSettingDraft.hasReachMaxRecordTime = shortVideoSectionProgressBar.haveRecordEnoughTime();

            videoRecordSettingDraft.musicFilePath = shortVideoRecordStatus.getSelectedBgMusicPath();
            videoRecordSettingDraft.selectedBgMusicStartTime = shortVideoRecordStatus.getSelectedBgMusicStartTime();
            videoRecordSettingDraft.selectedBgMusicName = shortVideoRecordStatus.getSelectedBgMusicName();
            videoRecordSettingDraft.videoSectionDuration = shortVideoRecordStatus.getTotalRecordTime();

            videoRecordSettingDraft.propToolsMaterialInfoList = shortVideoRecordStatus.getPropToolsMaterialInfoListInfo();
            videoRecordSettingDraft.currentPropToolMaterialInfo = shortVideoRecordStatus.getCurrentPropToolMaterialInfoStr();
            videoRecordSettingDraft.currentMusicMaterialInfo = shortVideoRecordStatus.getCurrentMusicMaterialInfoStr();
            videoRecordSettingDraft.currentRecordVideoPath = shortVideoRecordStatus.getCurrentRecordVideoPath();
            videoRecordSettingDraft.isVoiceEnabled = shortVideoRecordStatus.isVoiceEnabled();
            videoRecordSettingDraft.isFlashEnabled = shortVideoRecordStatus.isFlashEnabled();
            // Reads back the PLDraft just saved under the same tag, so the snapshot and the box
            // draft are paired by latestVideoTag.
            videoRecordSettingDraft.readPLVideoDraftInfo(PLDraftBox.getInstance(getContext()).getDraftByTag(latestVideoTag));

            SPHelper.getInstance().setLatestVideoDraftTag(videoRecordSettingDraft);
        }
    }

    /**
     * Uses the delay chosen with the delay button and shows the countdown popup.
     */
    private void startRecordVideo() {
        int defaultRecordDelayTime = mPLShortVideoRecorderPresenter.getShortVideoRecordStatus().getRecordDelayTimeSecond();
        startRecordVideo(defaultRecordDelayTime, true);
    }

    /**
     * 开始录像
     * @param delayTimeSecond
     * @param needShowDelayTime
     */
    private void startRecordVideo(int delayTimeSecond, boolean needShowDelayTime) {
        // When the bar allows more recording, message 2 is sent at once with the delay in seconds.
        // Otherwise the toast shows the limit in whole seconds; a 15000 ms total gives "15".
        boolean canStartVideoRecord = shortVideoSectionProgressBar.canContinueRecordVideo();
        if (canStartVideoRecord) {
            Message message = Message.obtain();
            message.what = 2;
            message.arg1 = delayTimeSecond;
            message.obj = needShowDelayTime;
            shortVideoRecordHandler.sendMessage(message);
        } else {
            String hint = String.format(getResources().getString(R.string.max_record_video_time_limit_hint), (shortVideoSectionProgressBar.getTotalTime() / 1000) + "");
            ToastUtils.s(getContext(), hint);
        }
    }

    /**
     * Pausing goes through the same toggle as starting, so it has the intended effect only while
     * recording is active.
     */
    private void pauseRecordVideo() {
        onClickShortVideoRecordControl();
    }

    /**
     * Recording is read from the pause button's visibility, which only
     * refreshVideoRecordUIOnMainThread sets from the status; when the refresh is skipped, this
     * value stays as it was.
     */
    private boolean isRecordingVideo() {
        return shortVideoRecordPauseBtn != null && shortVideoRecordPauseBtn.getVisibility() == View.VISIBLE;
    }

    private boolean isBeautifulToolPopViewShow() {
        return isBeautifulToolsSelectPopViewShow;
    }

    /**
     * 点击短视频拍摄控制按钮
     */
    public void onClickShortVideoRecordControl() {
        onClickShortVideoRecordControl(true);
    }

    /**
     * The presenter flips its record state and reports whether recording is now running; the
     * companion video plays or pauses to match. The optional UI refresh is posted, while the
     * section bar is updated right away.
     */
    public void onClickShortVideoRecordControl(boolean needRefreshUI) {
        boolean shouldResumeVideo = mPLShortVideoRecorderPresenter.changeShortVideoRecordState();
        if (shouldResumeVideo) {
            video_record_double_screen_root_rl.resumePlayVideo();
        } else {
            video_record_double_screen_root_rl.pausePlayVideo();
        }

        if (needRefreshUI) {
            refreshVideoRecordUIOnMainThread();
        }
        refreshVideoSectionProgressBar();
    }

    /**
     * On start the wall-clock time is saved. On pause the breakpoint is the time since then plus
     * the committed total: with 4000 ms committed and a pause 2500 ms after the start, 6500 is
     * pushed onto the stack and added to the bar.
     */
    private void refreshVideoSectionProgressBar() {
        ShortVideoRecordStatus shortVideoRecordStatus = mPLShortVideoRecorderPresenter.getShortVideoRecordStatus();
        if (shortVideoRecordStatus.isShortVideoRecording()) {
            shortVideoSectionProgressBar.setCurrentState(SectionProgressBar.State.START);
            mSectionBeginTSMs = System.currentTimeMillis();
        } else {
            long timeDelta = System.currentTimeMillis() - mSectionBeginTSMs;
            long duration = timeDelta + shortVideoRecordStatus.getTotalRecordTime();
            mDurationRecordStack.push(duration);
            shortVideoSectionProgressBar.addBreakPointTime(duration);
            shortVideoSectionProgressBar.setCurrentState(SectionProgressBar.State.PAUSE);
        }
    }

    /**
     * 点击删除短视频拍摄分段
     */
    public void onClickShortVideoRecordConcatDel() {
        // Deletion is posted to the UI thread; the presenter reports the result through
        // onSectionDecreased.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mPLShortVideoRecorderPresenter.deleteLastShortVideoRecordPiece();
            }
        });
    }

    /**
     * 点击短视频拍摄分段后合成
     */
    public void onClickShortVideoRecordConcat() {
        // The bar is shown first, and the presenter's join result returns through onProgressUpdate
        // and then onSaveVideoSuccess, onSaveVideoFailed or onSaveVideoCanceled.
        showConcatPiecesProgressBar();
        mPLShortVideoRecorderPresenter.concatAllShortVideoRecordPieces();
    }

    private void showConcatPiecesProgressBar() {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A new bar replaces the reference whenever none exists or the old one is no
                // longer showing, so a dismissed bar is never shown again.
                if (mConcatShortVideoRecordPiecesProgressBar == null || !mConcatShortVideoRecordPiecesProgressBar.isShowing()) {
                    mConcatShortVideoRecordPiecesProgressBar = new ConcatShortVideoRecordPiecesProgressBar(getContext());
                    mConcatShortVideoRecordPiecesProgressBar.show();
                }
            }
        });
    }

    /**
     * The bar reference is kept after dismissal, so the watchdog and progress callbacks can still
     * reach it.
     */
    private void dismissConcatPiecesProgressBar() {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mConcatShortVideoRecordPiecesProgressBar != null) {
                    mConcatShortVideoRecordPiecesProgressBar.dismiss();
                }
            }
        });
    }

    /**
     * 点击短视频拍摄切换相机
     */
    public void onClickShortVideoRecordSwitchCamera() {
        mPLShortVideoRecorderPresenter.switchCamera();
    }

    /**
     * Forwards scrolls from the gesture layout to the presenter.
     */
    @Override
    public void onPreviewScroll(int visibleHeight) {
        mPLShortVideoRecorderPresenter.onPreviewScroll(visibleHeight);
    }

    /**
     * Forwards the speed chosen on the speed bar to the presenter.
     */
    @Override
    public void recordVideoSpeedChooseCallBack(double recordSpeed) {
        mPLShortVideoRecorderPresenter.resetVideoRecordSpeed(recordSpeed);
    }

    /**
     * The focus, section-recording and start or stop callbacks below are required by the contract
     * and do nothing here.
     */
    @Override
    public void onAutoFocusStart() {

    }

    @Override
    public void onAutoFocusStop() {

    }

    @Override
    public void onManualFocusStart(boolean result) {

    }

    @Override
    public void onManualFocusStop(boolean result) {

    }

    @Override
    public void onManualFocusCancel() {

    }

    @Override
    public void onSectionRecording(long l, long sectionDuration, int id) {

    }

    @Override
    public void onRecordStarted() {
    }

    @Override
    public void onRecordStopped() {
    }

    /**
     * If the status still says recording, one toggle stops it; the UI is not refreshed from here.
     */
    @Override
    public void onRecordCompleted() {
        if (mPLShortVideoRecorderPresenter.getShortVideoRecordStatus().isShortVideoRecording()) {
            mPLShortVideoRecorderPresenter.changeShortVideoRecordState();
        }
    }

    /**
     * The exception is created only to be caught, so the error message and a stack trace are
     * logged; the same message is logged once more from the UI thread.
     */
    @Override
    public void onError(final int errorCode) {
        try {
            throw new Exception("onError :" + PLErrorCodeMsg.getErrorMsg(errorCode));
        } catch (Exception e) {
            LogUtil.e(TAG, "onError : " + PLErrorCodeMsg.getErrorMsg(errorCode));
            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    LogUtil.e(TAG, "onError : " + PLErrorCodeMsg.getErrorMsg(errorCode));
                }
            });
        }
    }

    @Override
    public void onDurationTooShort() {
        // The toast is posted to the UI thread because this callback may arrive on another thread.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ToastUtils.s(getContext(), getString(R.string.too_short_video_hint));
            }
        });
    }

    /**
     * The stack is popped only when not empty, the last breakpoint is removed, and the companion
     * video seeks to the remaining breakpoint total. The duration is passed on negated, so a 2000
     * ms deletion reaches the presenter as -2000.
     */
    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int currentSectionCount) {
        if (!mDurationRecordStack.isEmpty()) {
            mDurationRecordStack.pop();
        }

        shortVideoSectionProgressBar.removeLastBreakPoint();
        video_record_double_screen_root_rl.seekToVideoTime(shortVideoSectionProgressBar.getExistBreakPointTotalTime());
        onVideoSectionChange(-decDuration, totalDuration, currentSectionCount);
    }

    /**
     * Sections replayed from a draft get their breakpoint here because no pause happens for them;
     * live sections get theirs in refreshVideoSectionProgressBar, which is why onSectionIncreased
     * adds none.
     */
    @Override
    public void onDraftSectionIncreased(long incDuration, long totalDuration, int currentSectionCount) {
        mDurationRecordStack.push(totalDuration);
        shortVideoSectionProgressBar.addBreakPointTime(totalDuration);
        onVideoSectionChange(incDuration, totalDuration, currentSectionCount);
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int currentSectionCount) {
        onVideoSectionChange(incDuration, totalDuration, currentSectionCount);
    }

    /**
     * Keeps the presenter's piece bookkeeping current on every change, and refreshes the controls
     * only when not recording, so the recording layout stays as set at start.
     */
    private void onVideoSectionChange(long incDuration, long totalDuration, int currentSectionCount) {
        mPLShortVideoRecorderPresenter.onShortVideoRecordPieceChange(incDuration, totalDuration, currentSectionCount);
        if (!isRecordingVideo()) {
            refreshVideoRecordUIOnMainThread();
        }
    }

    /**
     * The simple hint gives way to the filter name (or the no-filter text when the name is null),
     * and removing message 3 first restarts the 2-second hide timer on every change.
     */
    @Override
    public void onFilterNameChange(String filterName) {
        if (short_video_record_simple_hint_tv.getVisibility() == View.VISIBLE) {
            short_video_record_simple_hint_tv.setVisibility(View.GONE);
        }
        short_video_record_filter_change_hint_tv.setVisibility(View.VISIBLE);
        short_video_record_filter_change_hint_tv.setText(filterName == null ? getString(R.string.none_filter_hint) : filterName);

        shortVideoRecordHandler.removeMessages(3);
        shortVideoRecordHandler.sendEmptyMessageDelayed(3, 2 * 1000);
    }

    /**
     * Completes the camera switch: when the pause button still shows, the state is toggled back to
     * recording.
     */
    @Override
    public void onReady() {
        if (isRecordingVideo()) {
            onClickShortVideoRecordControl(false);
        }
    }

    @Override
    public void onPreviewTap(int status, MotionEvent motionEvent) {
    }

    /**
     * latestVideoDraft is non-null only after initEventAndDataNow has restored sections, and it is
     * cleared once used, so the draft is applied to the double-screen view a single time. A
     * companion duration above zero becomes the bar's total time, with the stored max-reached
     * flag.
     */
    @Override
    public void onSupportVisible() {
        if (latestVideoDraft != null) {
            video_record_double_screen_root_rl.recoverFromDraft(latestVideoDraft);
            long videoDuration = video_record_double_screen_root_rl.getVideoDuration();
            if (videoDuration > 0) {
                shortVideoSectionProgressBar.setTotalTime(getContext(), videoDuration);
                shortVideoSectionProgressBar.setNeedDrawFirstPoint(false);
                shortVideoSectionProgressBar.resetHaveRecordEnoughTime(latestVideoDraft.hasReachMaxRecordTime);
            }

            latestVideoDraft = null;
        }
        if (video_record_double_screen_root_rl != null) {
            video_record_double_screen_root_rl.onResume();
        }
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * Back is always consumed and goes through the same exit dialog as the exit icon.
     */
    @Override
    public boolean onBackPressedSupport() {
        tryExitVideoRecord();
        return true;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Detaches listeners and releases players, popups, the Transcoder listener and the draft
        // presenter so that no callback reaches this fragment after destruction.
        if (video_record_double_screen_root_rl != null) {
            video_record_double_screen_root_rl.setDoubleScreenOperationResult(null);
            video_record_double_screen_root_rl.destroyPlayManager();
        }

        // end() moves the animator to its final value, then cancel() and removing the listeners
        // stop it from touching the button again.
        if (videoPauseBtnBgValueAnimator != null) {
            videoPauseBtnBgValueAnimator.end();
            videoPauseBtnBgValueAnimator.cancel();
            videoPauseBtnBgValueAnimator.removeAllUpdateListeners();
            videoPauseBtnBgValueAnimator = null;
        }
        PermissionUtil.cancelRequestPermission();

        latestVideoDraft = null;
        // A null token removes every pending message and callback, so no countdown, hint or
        // watchdog message runs after destruction.
        shortVideoRecordHandler.removeCallbacksAndMessages(null);
        if (mDurationRecordStack != null) {
            mDurationRecordStack.clear();
        }

        if (mBeautifulToolsSelectPopView != null) {
            mBeautifulToolsSelectPopView.onDestroy();
            mBeautifulToolsSelectPopView.setOnSelectedToolsItemValueChanged(null);
        }

        if (mPropToolsSelectedPopView != null) {
            mPropToolsSelectedPopView.onDestroy();
            mPropToolsSelectedPopView.setOnPropToolItemSelectedListener(null);
        }

        if (selectDoubleScreenModelPopView != null) {
            selectDoubleScreenModelPopView.setOnSelectedDoubleScreenModelListener(null);
        }

        if (transcoder != null) {
            transcoder.ClearProgressListener();
        }

        if (mUserDraftPresenter != null) {
            mUserDraftPresenter.destroy();
        }

        if (mRecordVideoMoreSettingsPopView != null) {
            mRecordVideoMoreSettingsPopView.destory();
        }

        super.onDestroy();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        LogUtil.d(TAG, "Enter onFragmentResult : requestCode " + requestCode + " ; resultCode " + resultCode + " ;data :" + data);
        // Results other than RESULT_OK are ignored; the request code selects the video or music
        // handler.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_CODE_LOAD_MATERIAL_VIDEO == requestCode) {
                handleSelectedVideoPath(data);
            }
            if (REQUEST_CODE_LOAD_MATERIAL_MUSIC == requestCode) {
                handleSelectedMusicPath(data);
            }
        }
    }

    /**
     * 处理选择的音乐
     * @param data
     */
    private void handleSelectedMusicPath(Bundle data) {
        // Reads the bean under "choose_voice_item_bean"; a null bundle or bean leaves the music
        // unchanged.
        if (data != null) {
            BaseVoiceItemBean  baseVoiceItemBean = data.getParcelable("choose_voice_item_bean");
            if (baseVoiceItemBean != null) {
                setMaterialMusicInfo(baseVoiceItemBean);
            }
        }
    }

    /**
     * The label falls back to the default music text when the path is empty. The presenter gets
     * the path and start position, and the status keeps the name and material info that
     * saveVideoMaterialInfo and the UI refresh read later.
     */
    private void setMaterialMusicInfo(BaseVoiceItemBean baseVoiceItemBean) {
        String musicFilePath = baseVoiceItemBean.getFilePath();
        shortVideoImportMusicRightTv.setText(TextUtils.isEmpty(musicFilePath) ? getString(R.string.music) : baseVoiceItemBean.name);
        mPLShortVideoRecorderPresenter.setMusicFile(musicFilePath, baseVoiceItemBean.getSelectStartPosition());
        mPLShortVideoRecorderPresenter.getShortVideoRecordStatus().setSelectedBgMusicName(baseVoiceItemBean.name);
        mPLShortVideoRecorderPresenter.getShortVideoRecordStatus().setMusicMaterialInfo(baseVoiceItemBean);

    }

    /**
     * Only logs the result and passes it to the superclass; picker results are handled in
     * onFragmentResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "Enter onActivityResult : requestCode " + requestCode + " ; resultCode " + resultCode + " ;data :" + data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理选择的视频地址信息
     * @param data
     */
    private void handleSelectedVideoPath(Bundle data) {
        // A companion video under 3000 ms is rejected with a toast. Otherwise its duration becomes
        // the bar's total time, so in double-screen mode the maximum recording length equals that
        // video's length.
        if (data != null) {
            String selectVideoPath = data.getString("LOAD_MATERIAL_FOR_RECORD_FILE_PATH");
            if (!TextUtils.isEmpty(selectVideoPath)) {
                LocalMedia localMedia = LocalMedia.transIntoLocalMedia(selectVideoPath);
                if (localMedia.getDuration() < 3000L) {
                    showToast(String.format(getString(R.string.upload_video_min_duration_limit_hint), "3"));
                } else {
                    video_record_double_screen_root_rl.setVideoLocalMedia(localMedia);
                    shortVideoSectionProgressBar.setTotalTime(getContext(), video_record_double_screen_root_rl.getVideoDuration());
                    shortVideoSectionProgressBar.setNeedDrawFirstPoint(false);

                }
            }
        }
    }

    @Override
    public void showVideoDraft(List<VideoDraftDao> videoDraftList, int count) {

    }

    /**
     * Opens the edit screen with the final file path, posted to the UI thread so it can be called
     * from the Transcoder callback.
     */
    private void finishRecordVideo(final String targetFilePath) {
        LogUtil.d(TAG, "Enter finishRecordVideo videoFilePath : " + targetFilePath);

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                startInNewActivity(VideoEditNewFragment.newInstance(targetFilePath,1),
                        4);
            }
        });

    }

    /**
     * In double-screen mode with a companion video, the saved file is merged with it: the bar is
     * reset to 0 with a new message, and the merge output goes to a new path that
     * onConcatTwoScreenProgressListener hands on. Otherwise the bar is closed and the saved file
     * goes straight to the edit screen.
     */
    @Override
    public void onSaveVideoSuccess(String path) {
        LogUtil.d(TAG, "Enter onSaveVideoSuccess");
        // 文件齐 开始转码合成同体屏视频文件
        if (video_record_double_screen_root_rl.isDoubleScreenModelEnable() && !TextUtils.isEmpty(video_record_double_screen_root_rl.getVideoPath())) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mConcatShortVideoRecordPiecesProgressBar != null) {
                        mConcatShortVideoRecordPiecesProgressBar.setMessage("正在合成同框视频...");
                        mConcatShortVideoRecordPiecesProgressBar.setProgress(0);
                    }
                }
            });
            List<ConcatVideoBean> videoPathList = video_record_double_screen_root_rl.createConcatVideoBeanList(path);
            transcoder = new Transcoder();
            mOutTransPath = RecordVideoConfig.getNewRecordVideoConcatPath();

            // Only the first two entries of the list are used, so createConcatVideoBeanList must
            // return at least two.
            transcoder.begainToConcatVideo(videoPathList.get(0), videoPathList.get(1), mOutTransPath, onConcatTwoScreenProgressListener);
        } else {
            if (mConcatShortVideoRecordPiecesProgressBar != null) {
                mConcatShortVideoRecordPiecesProgressBar.dismiss();
            }
            finishRecordVideo(path);
        }
    }

    /**
     * The toast uses the application context and includes the error message; the progress bar is
     * closed.
     */
    @Override
    public void onSaveVideoFailed(final int errorCode) {
        ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, "onSaveVideoFailed : " + PLErrorCodeMsg.getErrorMsg(errorCode));
        if (mConcatShortVideoRecordPiecesProgressBar != null) {
            mConcatShortVideoRecordPiecesProgressBar.dismiss();
        }
    }

    @Override
    public void onSaveVideoCanceled() {
        ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, "onSaveVideoCanceled : ");
        if (mConcatShortVideoRecordPiecesProgressBar != null) {
            mConcatShortVideoRecordPiecesProgressBar.dismiss();
        }
    }

    /**
     * The fraction is scaled by 100 and truncated, so 0.456 becomes 45.
     */
    @Override
    public void onProgressUpdate(float percent) {
        if (mConcatShortVideoRecordPiecesProgressBar != null) {
            mConcatShortVideoRecordPiecesProgressBar.setProgress((int) (percent * 100));
        }
    }

    /**
     * Builds the breathing animation once, starting from the background's current alpha: at 255 it
     * swings between 127 and 51 every second, reversing forever. The KITKAT check matches the API
     * level where Drawable.getAlpha became available.
     */
    private void initPauseBtnAnim() {
        // 添加呼吸灯
        if (videoPauseBtnBgValueAnimator == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            int alpha = shortVideoRecordPauseBtn.getBackground().getAlpha();
            videoPauseBtnBgValueAnimator = ValueAnimator.ofInt(alpha / 2, alpha / 5);
            videoPauseBtnBgValueAnimator.setDuration(1000);
            videoPauseBtnBgValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {


                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The listener can fire after the bound view is cleared, so it stops when the
                    // button is null.
                    if (shortVideoRecordPauseBtn == null) {
                        return;
                    }
                    shortVideoRecordPauseBtn.getBackground().setAlpha((Integer) animation.getAnimatedValue());
                }
            });
            videoPauseBtnBgValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            videoPauseBtnBgValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            videoPauseBtnBgValueAnimator.start();
        }
    }

    /**
     * 刷新视频录制UI
     */
    private void refreshVideoRecordUIOnMainThread() {
        // Recomputes every control from the recording flag, the usable-piece flag and the popup
        // flag. While recording, most controls are hidden and the pause button is shown; the
        // double-screen entry and import controls disappear once pieces exist; preview and delete
        // show only when pieces exist, nothing is recording and no popup is open.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ShortVideoRecordStatus shortVideoRecordStatus = mPLShortVideoRecorderPresenter.getShortVideoRecordStatus();

                // 录屏状态记录的时候不允许切换录屏状态
                video_record_double_screen_root_rl.setCanSwitchDoubleScreenModel(!shortVideoRecordStatus.isShortVideoRecording() && !shortVideoRecordStatus.anyUsableVideoPieceExist());
                shortVideoRecordPauseBtn.setVisibility(shortVideoRecordStatus.isShortVideoRecording() ? View.VISIBLE : View.INVISIBLE);

                initPauseBtnAnim();

                shortVideoRecordExitIv.setVisibility(shortVideoRecordStatus.isShortVideoRecording() ? View.INVISIBLE : View.VISIBLE);
                shortVideoRecordSlideRecordSpeedBar.setVisibility(View.GONE);
                shortVideoRecordDelayIv.setVisibility(shortVideoRecordStatus.isShortVideoRecording() ? View.GONE : View.VISIBLE);
                shortVideoRecordSpeedIv.setVisibility(shortVideoRecordStatus.isShortVideoRecording() ? View.GONE : View.VISIBLE);
                shortVideoRecordSpeedTv.setVisibility(shortVideoRecordStatus.isShortVideoRecording() ? View.GONE : View.VISIBLE);
                short_video_record_settings_more_iv.setVisibility(shortVideoRecordStatus.isShortVideoRecording() ? View.INVISIBLE : View.VISIBLE);
                shortVideoTwoScreenIv.setVisibility((shortVideoRecordStatus.isShortVideoRecording() || shortVideoRecordStatus.anyUsableVideoPieceExist()) ? View.GONE : View.VISIBLE);
                shortVideoTwoScreenTv.setVisibility((shortVideoRecordStatus.isShortVideoRecording() || shortVideoRecordStatus.anyUsableVideoPieceExist()) ? View.GONE : View.VISIBLE);
                shortVideoPropToolsIv.setVisibility(shortVideoRecordStatus.isShortVideoRecording() || isBeautifulToolPopViewShow() ? View.INVISIBLE : View.VISIBLE);
                shortVideoPropToolsTv.setVisibility(shortVideoRecordStatus.isShortVideoRecording() || isBeautifulToolPopViewShow() ? View.INVISIBLE : View.VISIBLE);
                shortVideoBeautifyToolsIv.setVisibility(shortVideoRecordStatus.isShortVideoRecording() ? View.GONE : View.VISIBLE);
                shortVideoBeautifyToolsTv.setVisibility(shortVideoRecordStatus.isShortVideoRecording() ? View.GONE : View.VISIBLE);
                shortVideoRecordControlBtn.setVisibility(shortVideoRecordStatus.isShortVideoRecording() || isBeautifulToolPopViewShow() ? View.INVISIBLE : View.VISIBLE);
                shortVideoImportMusicRightIv.setVisibility(shortVideoRecordStatus.isShortVideoRecording() ? View.GONE : View.VISIBLE);
                shortVideoImportMusicRightTv.setVisibility(shortVideoRecordStatus.isShortVideoRecording() ? View.GONE : View.VISIBLE);
                String musicName = shortVideoRecordStatus.getSelectedBgMusicName();
                shortVideoImportMusicRightTv.setText(TextUtils.isEmpty(musicName) ? getString(R.string.music) : musicName);
                shortVideoImportMusicRightTv.requestFocus();
                shortVideoImportResourceIv.setVisibility(shortVideoRecordStatus.anyUsableVideoPieceExist() || shortVideoRecordStatus.isShortVideoRecording() || isBeautifulToolPopViewShow() ? View.INVISIBLE : View.VISIBLE);
                shortVideoImportResourceTv.setVisibility(shortVideoRecordStatus.anyUsableVideoPieceExist() || shortVideoRecordStatus.isShortVideoRecording() || isBeautifulToolPopViewShow() ? View.INVISIBLE : View.VISIBLE);
                shortVideoTotalTimeTv.setText(shortVideoRecordStatus.getTotalRecordTimeStr());
                shortVideoTotalTimeTv.setVisibility(shortVideoRecordStatus.isShortVideoRecording() || shortVideoRecordStatus.anyUsableVideoPieceExist() ? View.VISIBLE : View.INVISIBLE);
                shortVideoPreviewTv.setVisibility(shortVideoRecordStatus.isShortVideoRecording() || !shortVideoRecordStatus.anyUsableVideoPieceExist() || isBeautifulToolPopViewShow() ? View.INVISIBLE : View.VISIBLE);
                shortVideoDeletePieceTv.setVisibility(shortVideoRecordStatus.isShortVideoRecording() || !shortVideoRecordStatus.anyUsableVideoPieceExist() || isBeautifulToolPopViewShow() ? View.INVISIBLE : View.VISIBLE);
                shortVideoDeletePieceIv.setVisibility(shortVideoRecordStatus.isShortVideoRecording() || !shortVideoRecordStatus.anyUsableVideoPieceExist() || isBeautifulToolPopViewShow() ? View.INVISIBLE : View.VISIBLE);

                // The lighter preview background marks the 3-second minimum that the preview
                // button checks; under 3000 ms the delete icon and text also switch to the
                // disabled look.
                if (shortVideoPreviewTv.getVisibility() == View.VISIBLE) {
                    if (mPLShortVideoRecorderPresenter.getShortVideoRecordStatus().getTotalRecordTime() < 3000L) {
                        shortVideoPreviewTv.setBackground(getResources().getDrawable(R.drawable.bg_light_pink_corners_55dp));
                        shortVideoDeletePieceTv.setTextColor(getResources().getColor(R.color._FFFFFF));
                        shortVideoDeletePieceIv.setImageResource(R.mipmap.video_record_delete_piece_unable);
                    } else {
                        shortVideoPreviewTv.setBackground(getResources().getDrawable(R.drawable.bg_pink_corners_55dp));
                    }
                }
            }
        });
    }

    /**
     * Order matters: the presenters exist before anything reads status, and the presenter is added
     * as a lifecycle observer. The first breakpoint mark is the selected speed times 3000 ms, so a
     * speed of 1.0 gives 3000 and 0.5 gives 1500, and the bar starts with the default maximum
     * duration.
     */
    protected void initEventAndDataNow() {

        mDetectGestureRelativeLayout.setGestureDirectionListener(this);
        shortVideoRecordSlideRecordSpeedBar.setRecordVideoSpeedChooseListener(this);

        mPLShortVideoRecorderPresenter = new PLShortVideoRecorderPresenter(this);
        mUserDraftPresenter = new UserDraftPresenter(this);
        getLifecycle().addObserver(mPLShortVideoRecorderPresenter);
        shortVideoSectionProgressBar.setFirstPointTime((long) (mPLShortVideoRecorderPresenter.getShortVideoRecordStatus().getSelectedSpeed() * 3000.0));
        shortVideoSectionProgressBar.setTotalTime(getContext(), RecordSettingConstants.getDefaultMaxRecordDuration());
        shortVideoSectionProgressBar.setNeedDrawFirstPoint(true);
        // A missing or empty stored filter falls back to "none".
        String builtinFilter = SPHelper.getInstance().getString("USER_LV_JING_SETTINGS", "none");
        if (TextUtils.isEmpty(builtinFilter)) {
            builtinFilter = "none";
        }

        boolean isVideoSectionExist = false;
        // The double-screen model from the snapshot is applied even when the box draft turns out
        // to be empty; without a snapshot, model 0 and an empty tag are used.
        latestVideoDraft = SPHelper.getInstance().getLatestVideoDraftTag();
        String videoDraftTag = latestVideoDraft != null ? latestVideoDraft.latestVideoTag : "";
        int doubleScreenModel = latestVideoDraft != null ? latestVideoDraft.doubleScreenModel : 0;
        video_record_double_screen_root_rl.changeRecordVideoDoubleScreenModel(doubleScreenModel);
        video_record_double_screen_root_rl.setDoubleScreenOperationResult(mDoubleScreenOperationResult);
        if (!TextUtils.isEmpty(videoDraftTag)) {
            PLDraftBox draftBox = PLDraftBox.getInstance(getContext());
            PLDraft draft = draftBox.getDraftByTag(videoDraftTag);
            if (draft != null && draft.getSectionCount() > 0) {
                mPLShortVideoRecorderPresenter.recoverFromDraft(video_record_double_screen_root_rl.getSquareGLSurfaceView(), draft, latestVideoDraft);
                // The music restarts at the saved start plus the recorded duration, so with a
                // start of 10000 and 4000 recorded the presenter gets 14000 and playback continues
                // where recording stopped.
                mPLShortVideoRecorderPresenter.setMusicFile(latestVideoDraft.musicFilePath, latestVideoDraft.selectedBgMusicStartTime + (int) latestVideoDraft.videoSectionDuration);
                // The chosen start stays the draft's, for a rewind once every piece is deleted.
                mPLShortVideoRecorderPresenter.getShortVideoRecordStatus().setSelectedBgMusicStartTime(latestVideoDraft.selectedBgMusicStartTime);
                mPLShortVideoRecorderPresenter.getShortVideoRecordStatus().setSelectedBgMusicName(latestVideoDraft.selectedBgMusicName);
                if (draft.getSectionCount() > 0) {
                    isVideoSectionExist = true;
                }
            }
        }

        refreshVideoRecordUIOnMainThread();
        // When sections were restored, only the stored snapshot is removed; the box draft and
        // files stay in use, and latestVideoDraft is kept for onSupportVisible. Otherwise the
        // snapshot reference and stored material list are dropped and a fresh recording
        // environment is set up.
        if (isVideoSectionExist) {
            clearVideoDraft(false);
            shortVideoSectionProgressBar.setVisibility(View.VISIBLE);
        } else {
            latestVideoDraft = null;
            SPHelper.getInstance().clearVideoMaterialInfoListInfo();
            mPLShortVideoRecorderPresenter.initShortVideoRecordEnv(video_record_double_screen_root_rl.getSquareGLSurfaceView(), getContext());
        }

        // The filter is applied after the environment has been restored or created, and the time
        // listener is attached last.
        mPLShortVideoRecorderPresenter.setBuiltinFilter(builtinFilter);
        shortVideoSectionProgressBar.setOnVideoRecordTimeListener(mOnVideoRecordTimeListener);
        // On a first entry the hint images are hidden 3 s later and the flag is stored; on later
        // entries they are hidden at once.
        if (SPHelper.getInstance().hasEnterRecordVideoYet()) {
            short_video_record_click_to_start_iv.setVisibility(View.GONE);
            short_video_record_min_duration_limit_iv.setVisibility(View.GONE);
            short_video_record_simple_hint_tv.setVisibility(View.GONE);
        } else {
            shortVideoRecordHandler.removeMessages(4);
            shortVideoRecordHandler.sendEmptyMessageDelayed(4, 3 * 1000);
            SPHelper.getInstance().setEnterRecordVideoYet(true);
        }

        // Only the music entrance reads the target music from the arguments.
        if (TYPE_ENTRANCE_WITH_MUSIC_INFO == entranceType) {
            readTargetMusicInfo();
        }

    }

    /**
     * 读入目标音乐信息 设置到背景音乐选择框
     */
    private void readTargetMusicInfo() {
        // Missing arguments or a missing bean leave the music as restored or empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            BaseVoiceItemBean baseVoiceItemBean = bundle.getParcelable(RECORD_WITH_TARGET_MUSIC);
            if (baseVoiceItemBean != null) {
                setMaterialMusicInfo(baseVoiceItemBean);
            }
        }
    }


    /**
     * 清空特殊入口信息
     */
    private static void clearSpecialInfo(int entranceType) {

        // Runs from newInstance, before any view exists; the two stored special-target values
        // survive only for TYPE_ENTRANCE_WITH_TARGET_INFO.
        if (TYPE_ENTRANCE_WITH_TARGET_INFO != entranceType) {
            LogUtil.d(TAG, "Enter clearSpecialInfo really.");
            SPHelper.getInstance().clearInfoByKey("special_target_info_hobby_tag");
            SPHelper.getInstance().clearInfoByKey("special_target_info_topic");
        }
    }

    /**
     * Delivered on the main thread: once an upload finishes, the draft and its cached files are
     * removed, and the fragment and its activity close.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UploadVideoFinishEvent uploadVideoFinishEvent) {
        clearVideoDraft(true);
        pop();
        getActivity().finish();
    }

    /**
     * Called only from newInstance; initEventAndDataNow reads the value.
     */
    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }
}
