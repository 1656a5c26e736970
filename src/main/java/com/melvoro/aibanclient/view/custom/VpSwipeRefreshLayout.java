/*
 * A SwipeRefreshLayout that does not treat horizontal drags as a pull-to-refresh. Once a move goes
 * past the touch slop more sideways than down, the gesture is marked horizontal. For the rest of
 * that gesture, interception is refused and the event goes to the child.
 */
package com.melvoro.aibanclient.view.custom;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 内部含有横向滑动的ViewPager时使用的下拉刷新: 横向拖动交给子View, 不当作下拉
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * The system touch slop in pixels, so small jitters are not classed as horizontal drags.
     */
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mIsHorizontalDrag;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mIsHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is latched as horizontal, later moves skip super entirely, so the
                // refresh logic stays out until the next gesture.
                if (mIsHorizontalDrag) {
                    return false;
                }
                float distanceX = Math.abs(ev.getX() - mStartX);
                float distanceY = Math.abs(ev.getY() - mStartY);
                // For example, with a slop of 16, a move of dx 20 and dy 5 latches horizontal. dx
                // 10 is still under the slop, so super decides.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsHorizontalDrag = true;
                    return false;
                }
                break;
            // The latch is cleared when a gesture ends as well as on ACTION_DOWN, so no gesture
            // inherits the previous one's state.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsHorizontalDrag = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
