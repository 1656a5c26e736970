/*
 * A record-style disc view that spins its own rotation property with one reusable animator.
 * startAnim builds an endless linear 0–360° turn on first use; on later calls it resumes a paused
 * animator or restarts a stopped one. stopAnim pauses at the current angle, and clearStatus
 * cancels the animator, drops it and snaps back to 0°. Detaching from the window runs clearStatus,
 * so no animator is left driving a detached view.
 */
package com.melvoro.aibanclient.view.custom.video;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * 视频页右下角的音乐唱片, 视频播放时匀速旋转, 暂停时停在当前角度
 */
public class RotateNoteView extends FrameLayout {

    /**
     * One full turn takes 4000 ms, which is 90° per second.
     */
    private static final long ROTATE_DURATION = 4000L;

    private ObjectAnimator mRotateAnimator;

    public RotateNoteView(Context context) {
        super(context);
    }

    public RotateNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
        if (mRotateAnimator == null) {
            mRotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            mRotateAnimator.setDuration(ROTATE_DURATION);
            mRotateAnimator.setInterpolator(new LinearInterpolator());
            mRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mRotateAnimator.start();
        } else if (mRotateAnimator.isPaused()) {
            // After stopAnim the animator is paused, so resume continues from the held angle
            // rather than jumping back to 0°.
            mRotateAnimator.resume();
        } else if (!mRotateAnimator.isStarted()) {
            // A running, unpaused animator matches no branch and is left alone, so calling
            // startAnim twice does not reset the angle.
            mRotateAnimator.start();
        }
    }

    public void stopAnim() {
        if (mRotateAnimator != null) {
            mRotateAnimator.pause();
        }
    }

    /**
     * Only a started animator that is not paused counts as playing; after stopAnim this returns
     * false.
     */
    public boolean isAnimPlaying() {
        return mRotateAnimator != null && mRotateAnimator.isRunning() && !mRotateAnimator.isPaused();
    }

    /**
     * 停止旋转并回到初始角度
     */
    public void clearStatus() {
        if (mRotateAnimator != null) {
            // Cancel before dropping the reference so the old animator stops setting rotation; the
            // next startAnim then builds a fresh one from 0°.
            mRotateAnimator.cancel();
            mRotateAnimator = null;
        }
        setRotation(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        clearStatus();
        super.onDetachedFromWindow();
    }
}
