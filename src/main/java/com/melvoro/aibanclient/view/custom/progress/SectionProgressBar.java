/*
 * A segmented recording bar that paints a translucent track, the recorded length, a marker at each
 * kept breakpoint, and an optional minimum-length marker. setCurrentState(START) notes the section
 * start time and posts a tick every TICK_MS. Each tick redraws and reports the current section's
 * elapsed time. Once the kept total plus that section reaches mTotalTime, the tick marks the bar
 * full, switches to PAUSE, stops posting and reports the total. Callers add a breakpoint after
 * each section and can remove the last one to undo it.
 */
package com.melvoro.aibanclient.view.custom.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.melvoro.aibanclient.utils.common.DeviceUtils;

import java.util.LinkedList;

/**
 * 分段录制进度条: 已录分段(以各段结束时的累计时长作为断点)、正在录制的一段和最短时长标记;
 * 录制中每隔 TICK_MS 刷新一次, 报告当前段已录时长, 录满总时长时报告一次
 */
public class SectionProgressBar extends View {

    public enum State {
        START, PAUSE
    }

    public interface OnVideoRecordTimeListener {
        void onMaxVideoRecordTimeListener(long totalRecordTimeMs);

        void onRecordTotalTimeChange(long currentRecordTotalTimeMs);
    }

    private static final long TICK_MS = 50;

    /**
     * Breakpoints are cumulative times in milliseconds, not section lengths. The last one is the
     * total kept so far, so they must be added in increasing order.
     */
    private final LinkedList<Long> mBreakPointTimeList = new LinkedList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never below 1, because onDraw divides by it.
     */
    private long mTotalTime = 1;
    private long mFirstPointTime;
    private boolean mNeedDrawFirstPoint;
    private boolean mHaveRecordEnoughTime;
    private State mCurrentState = State.PAUSE;
    private long mSectionStartMs;
    private OnVideoRecordTimeListener mOnVideoRecordTimeListener;

    /**
     * The tick reposts itself only while the state is START and the total has not been reached, so
     * setCurrentState(PAUSE) or a full bar stops it.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != State.START) {
                return;
            }
            // This is the time since the current section started, not the overall total. For
            // example, 1200 ms into a section with 3000 ms already kept reports 1200.
            long current = SystemClock.uptimeMillis() - mSectionStartMs;
            invalidate();
            if (mOnVideoRecordTimeListener != null) {
                mOnVideoRecordTimeListener.onRecordTotalTimeChange(current);
            }
            // For example, with mTotalTime 15000, kept time 9000 and a section at 6020, the sum is
            // 15020, so recording stops and 15000 is reported.
            if (getExistBreakPointTotalTime() + current >= mTotalTime) {
                mHaveRecordEnoughTime = true;
                mCurrentState = State.PAUSE;
                if (mOnVideoRecordTimeListener != null) {
                    mOnVideoRecordTimeListener.onMaxVideoRecordTimeListener(mTotalTime);
                }
            } else {
                postDelayed(this, TICK_MS);
            }
        }
    };

    public SectionProgressBar(Context context) {
        super(context);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalTime(Context context, long totalTimeMs) {
        // A total of zero or below becomes 1 ms. The Context argument is not used.
        mTotalTime = Math.max(1, totalTimeMs);
        invalidate();
    }

    public long getTotalTime() {
        return mTotalTime;
    }

    public void setFirstPointTime(long firstPointTimeMs) {
        mFirstPointTime = firstPointTimeMs;
        invalidate();
    }

    public void setNeedDrawFirstPoint(boolean needDrawFirstPoint) {
        mNeedDrawFirstPoint = needDrawFirstPoint;
        invalidate();
    }

    public void addBreakPointTime(long timeMs) {
        mBreakPointTimeList.add(timeMs);
        invalidate();
    }

    /**
     * Removing a section always clears the full flag, so recording can resume after an undo.
     */
    public void removeLastBreakPoint() {
        if (!mBreakPointTimeList.isEmpty()) {
            mBreakPointTimeList.removeLast();
        }
        mHaveRecordEnoughTime = false;
        invalidate();
    }

    /**
     * 已保留分段的总时长, 即最后一个断点
     */
    public long getExistBreakPointTotalTime() {
        return mBreakPointTimeList.isEmpty() ? 0 : mBreakPointTimeList.getLast();
    }

    public boolean haveRecordEnoughTime() {
        return mHaveRecordEnoughTime;
    }

    public void resetHaveRecordEnoughTime(boolean haveRecordEnoughTime) {
        mHaveRecordEnoughTime = haveRecordEnoughTime;
    }

    /**
     * Both checks are needed. The flag is set by the tick, while the breakpoint check covers a
     * total reached through added breakpoints.
     */
    public boolean canContinueRecordVideo() {
        return !mHaveRecordEnoughTime && getExistBreakPointTotalTime() < mTotalTime;
    }

    public void setCurrentState(State state) {
        mCurrentState = state;
        // Pending ticks are removed first, so calling START again restarts the section clock
        // without running two ticks.
        removeCallbacks(mTick);
        if (state == State.START) {
            mSectionStartMs = SystemClock.uptimeMillis();
            postDelayed(mTick, TICK_MS);
        }
        invalidate();
    }

    public void setOnVideoRecordTimeListener(OnVideoRecordTimeListener listener) {
        mOnVideoRecordTimeListener = listener;
    }

    /**
     * Drops any pending tick so the runnable does not outlive the view.
     */
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth(), height = getHeight();
        long recorded = getExistBreakPointTotalTime();
        // While recording, the in-progress section is added live. After a pause, only the stored
        // breakpoints count.
        if (mCurrentState == State.START) {
            recorded += SystemClock.uptimeMillis() - mSectionStartMs;
        }
        mPaint.setColor(0x4DFFFFFF);
        canvas.drawRect(0, 0, width, height, mPaint);
        mPaint.setColor(0xFFFA628F);
        // This uses long arithmetic with integer division. For example, width 1000, recorded 3000
        // and total 15000 give 200 px. The result is capped at the width.
        canvas.drawRect(0, 0, Math.min(width, width * recorded / mTotalTime), height, mPaint);
        int pointWidth = DeviceUtils.dip2px(2);
        mPaint.setColor(0xFFFFFFFF);
        for (Long breakPoint : mBreakPointTimeList) {
            // Each breakpoint marker is drawn just to the left of its x, so it ends where the
            // section ends.
            float x = width * breakPoint / mTotalTime;
            canvas.drawRect(x - pointWidth, 0, x, height, mPaint);
        }
        // The yellow minimum-length marker is shown only until the recorded time reaches it, and
        // is drawn to the right of its x.
        if (mNeedDrawFirstPoint && recorded < mFirstPointTime) {
            mPaint.setColor(0xFFFFE000);
            float x = width * mFirstPointTime / mTotalTime;
            canvas.drawRect(x, 0, x + pointWidth, height, mPaint);
        }
    }
}
