/*
 * Feeds every touch event to a GestureDetector while still dispatching it to the children as
 * usual. The detector turns taps into onPreviewTap calls with TAP_SINGLE or TAP_DOUBLE. It turns
 * mostly horizontal flings into onPreviewScroll calls with SCROLL_TO_RIGHT or SCROLL_TO_LEFT. The
 * listener is optional, and every callback checks it for null. The static helpers build
 * ObjectAnimators with a duration and start delay but leave starting them to the caller.
 */
package com.melvoro.aibanclient.view.custom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 识别横向滑动、单击、双击的RelativeLayout, 触摸事件照常分发给子View
 */
public class DetectGestureRelativeLayout extends RelativeLayout {

    /**
     * onPreviewScroll: 0 向右滑, 1 向左滑
     */
    public static final int SCROLL_TO_RIGHT = 0;
    public static final int SCROLL_TO_LEFT = 1;

    /**
     * onPreviewTap: 4 单击, 5 双击
     */
    public static final int TAP_SINGLE = 4;
    public static final int TAP_DOUBLE = 5;

    public interface IGestureDirectionListener {
        void onPreviewScroll(int directionX);

        void onPreviewTap(int previewTapEvent, MotionEvent motionEvent);
    }

    private IGestureDirectionListener mGestureDirectionListener;
    private final GestureDetector mGestureDetector;

    public DetectGestureRelativeLayout(Context context) {
        this(context, null);
    }

    public DetectGestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The detector is created once in the two-argument constructor, which the one-argument
        // constructor also reaches, so it is never null.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // Uses the confirmed single tap rather than onSingleTapUp, so the first tap of a
            // double tap is not also reported as a single tap.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mGestureDirectionListener != null) {
                    mGestureDirectionListener.onPreviewTap(TAP_SINGLE, e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mGestureDirectionListener != null) {
                    mGestureDirectionListener.onPreviewTap(TAP_DOUBLE, e);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only the horizontal component decides the direction, and only when it beats the
                // vertical one. For example, velocityX 800 and velocityY -300 gives
                // SCROLL_TO_RIGHT. 200 against 900 reports nothing and returns false.
                if (mGestureDirectionListener != null && Math.abs(velocityX) > Math.abs(velocityY)) {
                    mGestureDirectionListener.onPreviewScroll(velocityX > 0 ? SCROLL_TO_RIGHT : SCROLL_TO_LEFT);
                    return true;
                }
                return false;
            }
        });
    }

    public void setGestureDirectionListener(IGestureDirectionListener listener) {
        this.mGestureDirectionListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before the children do, and its return value is ignored,
        // so gestures are detected even when a child consumes the touch.
        mGestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        // Always returning true keeps the rest of each gesture coming to this layout even if no
        // child handled ACTION_DOWN. Without that, the detector would miss the MOVE and UP events
        // it needs for flings and taps.
        return true;
    }

    /**
     * propertyName is passed straight to ObjectAnimator.ofFloat, so it must name a float property
     * of the view, such as scaleX or scaleY.
     */
    public static ObjectAnimator scale(View view, String propertyName, float from, float to, long duration, long startDelay) {
        return animator(ObjectAnimator.ofFloat(view, propertyName, from, to), duration, startDelay);
    }

    public static ObjectAnimator rotation(View view, long duration, long startDelay, float... values) {
        return animator(ObjectAnimator.ofFloat(view, "rotation", values), duration, startDelay);
    }

    public static ObjectAnimator alpha(View view, float from, float to, long duration, long startDelay) {
        return animator(ObjectAnimator.ofFloat(view, "alpha", from, to), duration, startDelay);
    }

    public static ObjectAnimator translationY(View view, float from, float to, long duration, long startDelay) {
        return animator(ObjectAnimator.ofFloat(view, "translationY", from, to), duration, startDelay);
    }

    private static ObjectAnimator animator(ObjectAnimator animator, long duration, long startDelay) {
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }
}
