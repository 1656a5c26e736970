/*
 * Editing panel for picking the start and end of the part of the video to keep. A VideoControlView
 * plays the clip and reports the chosen range through its listener into mStartTime and mEndTime.
 * setLastStartAndEndTime seeds both the current range and the previous range, and isDiff compares
 * the two to decide whether cancel needs a confirm dialog. When the panel closes it always posts a
 * CropAreaEvent carrying the new range if confirmed, or the previous range otherwise. It then
 * releases the control view and runs the base dismissal.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.event.CropAreaEvent;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.custom.video.PlayStateListener;
import com.melvoro.aibanclient.view.custom.video.VideoControlView;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;

import org.greenrobot.eventbus.EventBus;

/**
 * 剪切视频总长度范围
 */
public class CropAreaPopView extends BaseEditPopWindow implements View.OnClickListener{

    private VideoControlView mVideoControlView;
    private TextView mTvEditTitle;
    private ImageView mIvConfirm, mIvCancel;
    /**
     * The range currently selected in the control view. It is updated on every seek-bar change and
     * starts equal to the previous range once setLastStartAndEndTime runs.
     */
    private long mStartTime;
    private long mEndTime;
    //上次剪切的时间范围
    private long mLastStartTime;
    private long mLastEndTime;

    public CropAreaPopView(BaseActivity activity, PLShortVideoEditor editor,
                           int playerWidth, int editPopHeight, String videoPath,
                           PlayStateListener playStateListener, int playerHeight,
                           long duration){
        super(activity, editor, playerWidth, editPopHeight, videoPath, playStateListener, playerHeight, duration);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        mVideoControlView = (VideoControlView) findViewById(R.id.video_control);
        mTvEditTitle =  (TextView) findViewById(R.id.tv_edit_title);
        mIvConfirm = (ImageView) findViewById(R.id.iv_edit_confirm);
        mIvCancel = (ImageView) findViewById(R.id.iv_edit_cancel);

        mTvEditTitle.setText(R.string.crop);
    }

    private void initData(){
        mVideoControlView.initVideoControl(mVideoPath, mShortVideoEditor, mPlayStateListener);
    }

    private void initListener(){
        mIvConfirm.setOnClickListener(this);
        mIvCancel.setOnClickListener(this);

        mVideoControlView.setOnRangeSeekBarViewListener(new VideoControlView.OnRangeSeekBarViewListener() {
            @Override
            public void setStartEndTime(long start, long end) {
                mStartTime = start;
                mEndTime = end;
            }
        });

    }

    @Override
    public boolean isDiff() {
        // For example, a previous range of 0 to 10000 and a current range of 2000 to 10000 returns
        // true, so cancel asks for confirmation. Moving back to 0 to 10000 returns false and
        // cancel closes at once.
        return mLastStartTime != mStartTime || mEndTime != mLastEndTime;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_win_crop_area);
    }

    @Override
    public void onDismiss() {
        // A discard re-posts the previous range, so listeners always receive a range event, even
        // when nothing changed.
        if (mIsConfirm) {
            EventBus.getDefault().post(new CropAreaEvent(mStartTime, mEndTime));
        } else {
            EventBus.getDefault().post(new CropAreaEvent(mLastStartTime, mLastEndTime));
        }
        // The control view is torn down before the base dismissal, which may restart playback
        // through the listener.
        mVideoControlView.destoryView();
        super.onDismiss();
    }

    /**
     * 设置上次剪切的时间范围
     */
    public void setLastStartAndEndTime(long startTime, long endTime){
        mLastStartTime = startTime;
        mLastEndTime = endTime;
        // Starting the current range equal to the previous one means isDiff is false until the
        // user moves the selection.
        mStartTime = mLastStartTime;
        mEndTime = mLastEndTime;
        // The seek bar is moved only when the previous range is not the whole file. With a
        // duration of 15000, a range of 0 to 15000 skips selectPlayRange, while 0 to 9000 applies
        // it.
        if(mLastStartTime != 0 || mLastEndTime != mDuration){
            mVideoControlView.selectPlayRange(mLastStartTime, mLastEndTime);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_edit_cancel:
                showCancelDialog();
                break;
            case R.id.iv_edit_confirm:
                // Set before dismiss so that onDismiss posts the newly chosen range.
                mIsConfirm = true;
                dismiss();
                break;
        }
    }


}
