/*
 * A RecyclerView that, while the flag is set, keeps an enclosing ViewPager from taking a
 * horizontal drag the list can still scroll itself. The list records where each gesture starts and
 * judges each move against that point. Once the list reaches its edge in the drag direction, the
 * outer pager may take over.
 */
package com.melvoro.aibanclient.view.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在ViewPager里的RecyclerView: 可禁止外层ViewPager拦截本列表的横向滑动
 */
public class ViewPagerRecyclerView extends RecyclerView {

    private boolean mForbidViewPagerIntercept;
    private float mStartX;
    private float mStartY;

    public ViewPagerRecyclerView(Context context) {
        super(context);
    }

    public ViewPagerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param forbid true 列表还能横向滚动时, 外层ViewPager不拦截横向滑动
     */
    public void setForbidViewPagerIntercept(boolean forbid) {
        mForbidViewPagerIntercept = forbid;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mForbidViewPagerIntercept && getParent() != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mStartX = ev.getX();
                    mStartY = ev.getY();
                    break;
                // A drag counts as horizontal only when its x distance from the start exceeds its
                // y distance. A rightward finger move (distanceX > 0) scrolls toward the start, so
                // it checks direction -1. For example, at the first item a rightward swipe cannot
                // scroll, so the outer pager can change page.
                case MotionEvent.ACTION_MOVE:
                    float distanceX = ev.getX() - mStartX;
                    if (Math.abs(distanceX) > Math.abs(ev.getY() - mStartY) && canScrollHorizontally(distanceX > 0 ? -1 : 1)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
