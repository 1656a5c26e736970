/*
 * Base class for the bottom-anchored video-editing panels that sit under a short-video player and
 * share one editor, listener and clip duration. It holds the editing range for the whole file,
 * which starts out as 0 to the full duration. Closing a panel goes through two gates. The back key
 * and each subclass's cancel control call showCancelDialog, which asks isDiff whether anything
 * changed and only asks for confirmation when it did. On dismissal the panel posts an
 * EditVideoBackEvent and restarts playback if it is not already playing. Subclasses set mIsConfirm
 * before dismissing so that their own onDismiss can tell apply from discard.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.event.EditVideoBackEvent;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.custom.dialog.ConfirmDialogFragment;
import com.melvoro.aibanclient.view.custom.dialog.DialogFactory;
import com.melvoro.aibanclient.view.custom.video.PLShortVideoEditorStatus;
import com.melvoro.aibanclient.view.custom.video.PlayStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public abstract class BaseEditPopWindow extends BasePopupWindow {

    private static final String TAG = "BaseEditPopWindow";

    protected final BaseActivity mActivity;
    protected final String mVideoPath;
    protected final PLShortVideoEditor mShortVideoEditor;

    protected final PlayStateListener mPlayStateListener;

    protected final int mPlayerWidth;
    protected final int mPlayerHeight;
    protected final int mEditPopHeight;
    protected final long mDuration;
    private boolean mIsFullScreen;

    protected long mWholeFileStartTime;
    protected long mWholeFileEndTime;


    protected boolean mIsConfirm;

    // 是否退出PopWin
    protected boolean mRealDismiss = true;

    /**
     * Width always fills the parent and height is the given panel height. Touches outside neither
     * dismiss the panel nor are intercepted, so the player above stays usable while editing.
     */
    public BaseEditPopWindow(BaseActivity activity, PLShortVideoEditor editor, int playerWidth, int editPopHeight, String videoPath, PlayStateListener playStateListener, int playerHeight, long duration) {
        super(activity, ViewGroup.LayoutParams.MATCH_PARENT, editPopHeight);
        setAdjustInputMethod(false);
        setDismissWhenTouchOutside(false);
        setInterceptTouchEvent(false);
        this.mActivity = activity;
        this.mShortVideoEditor = editor;
        this.mVideoPath = videoPath;
        this.mPlayStateListener = playStateListener;
        this.mPlayerWidth = playerWidth;
        this.mPlayerHeight = playerHeight;
        this.mEditPopHeight = editPopHeight;
        this.mDuration = duration;
        mWholeFileStartTime = 0;
        // The default range covers the whole clip, from 0 to duration, in the same unit as the
        // duration passed in.
        mWholeFileEndTime = this.mDuration;
        this.setPopupGravity(Gravity.BOTTOM);
        setPopupAnimaStyle(R.style.PopWindowStyle);
    }

    @Override
    protected Animation initShowAnimation() {
        // No animation is built in code here; the constructor sets a window animation style
        // instead.
        return null;
    }


    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View initAnimaView() {
        return null;
    }


    @Override
    public void onDismiss() {
        // The event is posted before playback resumes and before the base dismissal. A subclass
        // that overrides onDismiss and calls super last therefore has its own event delivered
        // before this one.
        EventBus.getDefault().post(new EditVideoBackEvent());
        // 开始播放
        if (null != mPlayStateListener &&
                mPlayStateListener.getPlayState() != PLShortVideoEditorStatus.Playing){
            mPlayStateListener.manualStart();
        }
        super.onDismiss();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back key, so the panel only closes through the cancel dialog
        // flow.
        showCancelDialog();
        return true;
    }

    /**
     * 判断修改是否有变化
     */
    public abstract boolean isDiff();

    /**
     * 弹出取消对话框
     */
    protected void showCancelDialog() {
        // With no changes the panel closes at once. With changes it shows a non-cancelable confirm
        // dialog whose result decides the outcome.
        if (isDiff()) {
            String content = AppResUtil.getResString(R.string.do_you_want_to_give_up_this_edit);
            DialogFactory.showConfirmDialog(mActivity, content, false, new ConfirmDialogFragment.DialogFragmentInterface() {
                // Nothing happens in this callback, so the panel stays open and the edit
                // continues.
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    // mIsConfirm is cleared first so that the subclass onDismiss treats the close
                    // as a discard.
                    mIsConfirm = false;
                    BaseEditPopWindow.this.dismiss();
                }
            }, AppResUtil.getResString(R.string.no), AppResUtil.getResString(R.string.yes));
        } else {
            dismiss();
        }
    }


    /**
     * mRealDismiss starts as true and is only read or written through this getter and setter.
     */
    public boolean isRealDismiss() {
        return mRealDismiss;
    }

    public void setRealDismiss(boolean realDismiss) {
        mRealDismiss = realDismiss;
    }


}
