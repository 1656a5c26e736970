/*
 * Horizontal scroll view that forwards every scroll change to a ScrollViewListener and reports
 * when scrolling comes to rest after the finger lifts. On ACTION_UP it records scrollX and checks
 * again every 200 ms. Once two consecutive checks see the same position, the
 * OnScrollStateChangeListener receives that position.
 */
package com.melvoro.aibanclient.view.custom.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ObservableScrollView extends HorizontalScrollView {

    private static final String TAG = "ObservableScrollView";
    /**
     * Interval in milliseconds between rest checks. A fling counts as stopped once scrollX stays
     * put for one interval.
     */
    private static final long DELAY = 200;


    // 滚动停止检测Task
    private Runnable scrollStateCheckTask;

    // 当前位置
    private int mCurrentScroll;

    // 滚动改变监听器
    private OnScrollStateChangeListener mOnScrollStateChangeListener;

    // 水平滑动监听器
     private ScrollViewListener scrollViewListener = null;

    public ObservableScrollView(Context context) {
        super(context);
        init();
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * @description 初始化
     */
    private void init() {
        // 拖动检测
        scrollStateCheckTask = new Runnable() {
            @Override
            public void run() {
                int newScroll = getScrollX();
                // An unchanged position ends polling and reports the stop; otherwise the new
                // position is stored and another check is posted. For example, a lift at 300, then
                // 420 after 200 ms and 420 again after 400 ms, reports 420.
                if (mCurrentScroll == newScroll) {
                    if (mOnScrollStateChangeListener != null) {
                        mOnScrollStateChangeListener.onScrollStopped(mCurrentScroll);
                    }
                } else {
                    mCurrentScroll = getScrollX();
                    postDelayed(scrollStateCheckTask, DELAY);
                }

            }
        };
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                // Only ACTION_UP starts rest detection. Returning false leaves the touch to
                // HorizontalScrollView, so scrolling and flinging still work.
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    mCurrentScroll = getScrollX();
                    postDelayed(scrollStateCheckTask, DELAY);
                }
                return false;
            }
        });
    }


    interface OnScrollStateChangeListener {
        /**
         * @param scrollX 停止滑动后的坐标
         * @description 滑动状态回调
         */
        void onScrollStopped(int scrollX);
    }

    /**
     * @param mOnScrollStateChangeListener
     * @description 设置滑动监听器
     */
    public void setOnScrollStateChangeListener(OnScrollStateChangeListener mOnScrollStateChangeListener) {
        this.mOnScrollStateChangeListener = mOnScrollStateChangeListener;
    }

    /**
     * @param scrollViewListener 监听
     * @description 水平滑动监听器设置
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Fires on every scroll change, including flings and programmatic scrolls, independently
        // of rest detection.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }


    interface ScrollViewListener {
        /**
         * @param scrollView   水平滑动view
         * @param x            当前水平位置
         * @param y            当前垂直位置
         * @param oldX         老的水平位置
         * @param oldY         老的垂直位置
         * @description 滚动回调
         */
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
    }

}
