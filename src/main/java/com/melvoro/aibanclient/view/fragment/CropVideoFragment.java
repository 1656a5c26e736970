/*
 * Lets the user choose an in/out range of a local video in a VideoTrimView, then either trims the
 * file with the short video SDK's PLShortVideoTrimmer or only records the chosen points, depending
 * on the mode in the arguments. initEventAndData reads the path, mode and optional earlier crop
 * info, loads the video and restores a saved range. The confirm click checks the range length
 * against upload limits, runs the trim behind a progress dialog and hands the output to
 * finishCropVideo. finishCropVideo returns a fragment result or opens the next screen, then pops
 * this fragment. A full-screen toggle resizes the trim view and hides the bottom bar, and back
 * presses leave full screen first.
 */
package com.melvoro.aibanclient.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.config.record.RecordVideoConfig;
import com.melvoro.aibanclient.base.constants.UploadVideoConstants;
import com.melvoro.aibanclient.data.model.bean.video.VideoCropInfo;
import com.melvoro.aibanclient.data.model.event.LocalVideoFragmentExitEvent;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.custom.dialog.CustomProgressDialog;
import com.melvoro.aibanclient.view.custom.video.VideoTrimView;
import com.pili.pldroid.player.PlayerState;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频裁剪Fragment
 */
public class CropVideoFragment extends BaseFragment {
    private static final String TAG = "CropVideoFragment";

    @BindView(R.id.trim_view)
    VideoTrimView mTrimView;
    @BindView(R.id.tv_edit_title)
    TextView mTvTitle;
    @BindView(R.id.cl_view_bottom_edit)
    ConstraintLayout mClTitleView;

    //资源视频地址
    private String mSourceVideoPath;
    //裁剪进度条对话框
    private CustomProgressDialog mProcessingDialog;
    //视频裁剪器
    private PLShortVideoTrimmer mShortVideoTrimmer;

    /**
     * The trim view's size, captured on entering full screen and restored on leaving it; zero
     * until the first switch.
     */
    private int mTrimWidth;
    private int mTrimHeight;

    //是否全屏
    private boolean mIsFull;

    /**
     * Earlier in/out points and speed from the caller; null when the fragment is created with only
     * a path. In ONLY_IN_OUT_POINT mode, finishCropVideo writes the new range back into this same
     * object, so that mode expects the VideoCropInfo newInstance.
     */
    private VideoCropInfo videoCropInfo;

    /**
     * Selects the outcome in finishCropVideo. initEventAndData overwrites this default from the
     * arguments, where a missing key yields 0, meaning THEN_RETURN.
     */
    private int resultCropVideo = RESULT_CROP_VIDEO_FOR_EDIT;

    /**
     * Keys shared by the argument bundle and the result bundle.
     */
    public static final String VIDEO_PATH = "video_path";
    public static final String VIDEO_SPEED = "video_speed";
    public static final String VIDEO_CROP_INFO = "video_crop_info";
    public static final String RESULT_CROP_VIDEO_FOR = "RESULT_CROP_VIDEO_FOR";
    /**
     * Modes: return path and speed as a result, open the editor, store only the in/out points, or
     * go to the upload screen.
     */
    public static final int RESULT_CROP_VIDEO_THEN_RETURN = 0;
    public static final int RESULT_CROP_VIDEO_FOR_EDIT = 1;
    public static final int RESULT_CROP_VIDEO_ONLY_IN_OUT_POINT = 2;
    public static final int RESULT_CROP_VIDEO_UPLOAD = 3;

    @Override
    protected void initEventAndData() {
        Bundle bundle = getArguments();
        // Without arguments no video is loaded; only the title and the full-screen listener are
        // set up.
        if (null != bundle) {
            mSourceVideoPath = bundle.getString(VIDEO_PATH);
            resultCropVideo = bundle.getInt(RESULT_CROP_VIDEO_FOR);
            videoCropInfo = bundle.getParcelable(VIDEO_CROP_INFO);
            // Speed is normal unless earlier crop info supplies one.
            float playSpeed = 1.0f;
            if (videoCropInfo != null) {
                playSpeed = videoCropInfo.playSpeed;
            }
            LogUtil.d(TAG, "playSpeed = " + playSpeed);
            // The duration in ms is read from the file so the trim view knows the full range.
            PLMediaFile plMediaFile = new PLMediaFile(mSourceVideoPath);
            long mDuration = plMediaFile.getDurationMs();
            mTrimView.initVideoByPath(mSourceVideoPath, playSpeed, mDuration);
            if (videoCropInfo != null) {
                // A right position of 0 means no end point was stored, so it becomes the full
                // length; for a 20000 ms video, (0, 0) becomes (0, 20000).
                if (0 == videoCropInfo.mRightProgressPos) {
                    videoCropInfo.mRightProgressPos = mDuration;
                }
                // Only a range narrower than the whole video is applied; (0, 20000) selects
                // nothing, while (2000, 20000) selects from 2 s to the end.
                if (0!= videoCropInfo.mLeftProgressPos || videoCropInfo.mRightProgressPos!=mDuration){
                    mTrimView.selectPlayRange(videoCropInfo.mLeftProgressPos, videoCropInfo.mRightProgressPos, playSpeed);
                }
            }
        }
        mTvTitle.setText(R.string.crop);
        // isBack is true when the trim view leaves full screen.
        mTrimView.setOnVideoChangeListener(new VideoTrimView.OnVideoChangeListener() {
            @Override
            public void changeVideo(boolean isBack) {
                //恢复初始状态
                if (isBack) {
                    mIsFull = false;
                    //还原到原来大小
                    ViewGroup.LayoutParams layoutParams = mTrimView.getLayoutParams();
                    // Restores the size saved on entry and shows the bottom bar again.
                    layoutParams.width = mTrimWidth;
                    layoutParams.height = mTrimHeight;
                    mTrimView.setLayoutParams(layoutParams);
                    mClTitleView.setVisibility(View.VISIBLE);
                    return;
                }
                // The current size is saved before the params grow, so leaving full screen can
                // restore it.
                mIsFull = true;
                //点击进入全屏获取VideoView的宽度
                mTrimWidth = mTrimView.getWidth();
                mTrimHeight = mTrimView.getHeight();
                LogUtil.d(TAG, "height = " + mTrimHeight);
                LogUtil.d(TAG, "Width = " + mTrimWidth);
                ViewGroup.LayoutParams layoutParams = mTrimView.getLayoutParams();
                // Fills the screen and hides the bottom edit bar.
                layoutParams.width = DeviceUtils.getScreenWidth();
                layoutParams.height = DeviceUtils.getScreenHeight();
                mTrimView.setLayoutParams(layoutParams);
                mClTitleView.setVisibility(View.GONE);
            }
        });
	}

    /**
     * 获取实例
     *
     * @param videoPath
     * @param resultCropVideo
     */
    public static CropVideoFragment newInstance(String videoPath, int resultCropVideo) {
        // No crop info is passed, so no earlier range is restored.
        Bundle bundle = new Bundle();
        bundle.putString(VIDEO_PATH, videoPath);
        bundle.putInt(RESULT_CROP_VIDEO_FOR, resultCropVideo);
        CropVideoFragment videoCropFragment = new CropVideoFragment();
        videoCropFragment.setArguments(bundle);
        return videoCropFragment;
    }

    /**
     * The path is read from videoCropInfo, so it must be non-null.
     */
    public static CropVideoFragment newInstance(VideoCropInfo videoCropInfo, int resultCropVideo) {
        Bundle bundle = new Bundle();
        bundle.putString(VIDEO_PATH, videoCropInfo.videoPath);
        bundle.putInt(RESULT_CROP_VIDEO_FOR, resultCropVideo);
        bundle.putParcelable(VIDEO_CROP_INFO, videoCropInfo);
        CropVideoFragment videoCropFragment = new CropVideoFragment();
        videoCropFragment.setArguments(bundle);
        return videoCropFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_crop;
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Pauses only a video that is actually playing; onSupportVisible restarts it.
        if (PlayerState.PLAYING.equals(mTrimView.getPlayState())){
            mTrimView.pauseVideo();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // In full screen, back only exits full screen and consumes the event; otherwise the
        // fragment pops itself.
        if (mIsFull) {
            mTrimView.changeVideoViewBack();
        } else {
            pop();
            return super.onBackPressedSupport();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        // Releases the trim view's player before the view hierarchy is torn down.
        mTrimView.destoryView();
        super.onDestroyView();
    }

    @Override
    public void onSupportVisible() {
        // Keeps the window full screen while this fragment is shown.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onSupportVisible();
        // Restarts playback on return unless the user paused it by hand or it is already playing.
        if (!mTrimView.isManualPause() && !PlayerState.PLAYING.equals(mTrimView.getPlayState())) {
            mTrimView.startVideo();
        }
    }


    @OnClick({R.id.iv_edit_cancel, R.id.iv_edit_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //退出编辑
            case R.id.iv_edit_cancel:
                pop();
                onBackPressedSupport();
                break;
            //选中点进入截取
            case R.id.iv_edit_confirm:
                // Positions are source ms, so dividing by speed gives the played length; 2000 to
                // 14000 at speed 2.0 is 6000 ms.
                float cropDuration = (mTrimView.getRightProgressPos() - mTrimView.getLeftProgressPos()) / mTrimView.getPlaySpeed();
                LogUtil.d(TAG, "cropDuration = " + cropDuration);
                // Rejects ranges over the upload maximum, quoting the limit in minutes.
                if (cropDuration > UploadVideoConstants.getMaxUploadVideoDuration()) {
                    ToastUtils.s(mActivity, String.format(getString(R.string.crop_max_time_hit), UploadVideoConstants.getMaxUploadVideoDurationInMinute() + ""));
                    return;
                }

                // The clip must be at least 3000 ms long.
                if (cropDuration < 3000.0f) {
                    ToastUtils.s(mActivity, R.string.crop_min_time_hit);
                    return;
                }
                //无需裁剪或只记录入出点时，直接完成
                if (mTrimView.noNeedVideoNeedCrop() || RESULT_CROP_VIDEO_ONLY_IN_OUT_POINT == resultCropVideo) {
                    // The source path is used unchanged; the range lives in the trim view's state.
                    finishCropVideo(mSourceVideoPath);
                    return;
                }
                //裁剪后的目的地址
                final PLShortVideoTrimmer shortVideoTrimmer = new PLShortVideoTrimmer(mActivity, mSourceVideoPath,
                        RecordVideoConfig.getVideoCropBakPath(mSourceVideoPath));
                // Kept in a field so that onDestroy can cancel a trim still running.
                mShortVideoTrimmer = shortVideoTrimmer;

                //裁剪进度条
                mProcessingDialog = new CustomProgressDialog(mActivity);
                // Cancelling the dialog stops the running trim.
                mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        shortVideoTrimmer.cancelTrim();
                    }
                });
                mProcessingDialog.show();
                // The trimmer uses the same speed as the duration check above.
                shortVideoTrimmer.setSpeed(mTrimView.getPlaySpeed());
                // Trims between the left and right positions; each callback does its UI work
                // through runOnUiThread.
                shortVideoTrimmer.trim(mTrimView.getLeftProgressPos(), mTrimView.getRightProgressPos(), new PLVideoSaveListener() {
                    @Override
                    public void onSaveVideoSuccess(final String path) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null dialog means onDestroy already ran, so the result is
                                // dropped.
                                if (mProcessingDialog == null) {
                                    return;
                                }
                                mProcessingDialog.dismiss();
                                finishCropVideo(path);
                            }
                        });
                    }

                    @Override
                    public void onSaveVideoFailed(final int errorCode) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mProcessingDialog == null) {
                                    return;
                                }
                                mProcessingDialog.dismiss();
                                // A failure only tells the user, so the fragment stays open for
                                // another try.
                                ToastUtils.s(mActivity, getResources().getString(R.string.crop_failed));
                                LogUtil.d(TAG, "裁剪失败---" + errorCode);
                            }
                        });
                    }

                    @Override
                    public void onSaveVideoCanceled() {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mProcessingDialog == null) {
                                    return;
                                }
                                // A cancelled trim only closes the dialog.
                                mProcessingDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onProgressUpdate(final float percentage) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mProcessingDialog == null) {
                                    return;
                                }
                                // Scales the fraction to a whole percent; 0.42 shows as 42.
                                mProcessingDialog.setProgress((int) (percentage * 100));
                            }
                        });
                    }
                });
                break;
            default:
        }
    }

    private void finishCropVideo(String path) {
        // Returns the trimmed path and speed to the caller with result code -1.
        if (resultCropVideo == RESULT_CROP_VIDEO_THEN_RETURN) {
            Bundle bundle = new Bundle();
            bundle.putFloat(VIDEO_SPEED, mTrimView.getPlaySpeed());
            bundle.putString(VIDEO_PATH, path);
            setFragmentResult(-1, bundle);
        } else if (RESULT_CROP_VIDEO_ONLY_IN_OUT_POINT == resultCropVideo) {
            // Stores the current range, speed and the trim view's noNeedVideoNeedCrop flag in the
            // passed-in crop info and returns it; the file itself is untouched.
            videoCropInfo.noNeedVideoNeedCrop = mTrimView.noNeedVideoNeedCrop();
            videoCropInfo.mLeftProgressPos = mTrimView.getLeftProgressPos();
            videoCropInfo.mRightProgressPos = mTrimView.getRightProgressPos();
            videoCropInfo.playSpeed = mTrimView.getPlaySpeed();
            LogUtil.d(TAG, "  videoCropInfo.playSpeed = " + videoCropInfo.playSpeed);
            Bundle bundle = new Bundle();
            bundle.putParcelable(VIDEO_CROP_INFO, videoCropInfo);
            setFragmentResult(-1, bundle);
        } else if (RESULT_CROP_VIDEO_UPLOAD ==  resultCropVideo) {
            // Opens the upload screen with the path and posts an event so the local video screen
            // exits.
            startInNewActivity(UploadEditFragment.newInstance(0, path));
            EventBus.getDefault().post(new LocalVideoFragmentExitEvent(true));
        }else {
            // Any other mode, including the FOR_EDIT default, opens the editor in a new activity.
            startInNewActivity(VideoEditNewFragment.newInstance(path), 4);
        }
        // Every branch then closes this fragment.
        pop();
        onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running trim and drops the dialog, so late callbacks find it null and do
        // nothing.
        if (mShortVideoTrimmer != null) {
            mShortVideoTrimmer.cancelTrim();
            mShortVideoTrimmer = null;
        }
        if (mProcessingDialog != null) {
            if (mProcessingDialog.isShowing()) {
                mProcessingDialog.dismiss();
            }
            mProcessingDialog.setOnCancelListener(null);
            mProcessingDialog = null;
        }
        if (videoCropInfo!=null){
            videoCropInfo = null;
        }
    }

}
