/*
 * A nested ViewPager that can stop its ancestors from taking over its horizontal swipes. When the
 * flag is set, each new gesture on it asks the parent chain not to intercept, so the outer pager
 * does not page.
 */
package com.melvoro.aibanclient.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在ViewPager里的ViewPager: 可禁止外层ViewPager拦截本页面的横向滑动
 */
public class ViewPagerOfViewPager extends ViewPager {

    private boolean mForbidParentViewPagerIntercept;

    public ViewPagerOfViewPager(Context context) {
        super(context);
    }

    public ViewPagerOfViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param forbid true 触摸本ViewPager时外层ViewPager不拦截
     */
    public void setForbidParentViewPagerIntercept(boolean forbid) {
        mForbidParentViewPagerIntercept = forbid;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request is made on ACTION_DOWN of every gesture because the parent clears it when a
        // new gesture starts. It is passed up through all ancestors, not just the direct parent.
        if (mForbidParentViewPagerIntercept && getParent() != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
