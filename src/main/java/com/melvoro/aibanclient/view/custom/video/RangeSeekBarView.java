/*
 * Draws two drag handles that select a time range in milliseconds over a fixed absolute span, and
 * handles dragging them. Values map to x positions with a thumb-width inset on each side. onDraw
 * shades outside the selection, paints handles and frame only while thumbs are enabled, and can
 * draw a play line. A touch picks the nearer handle, moveThumb clamps it against the absolute
 * bounds, draggable area and minimum gap, and the listener hears the down, optional moves, and the
 * final up or cancel.
 */
package com.melvoro.aibanclient.view.custom.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.common.DeviceUtils;

/**
 * 裁剪区域选择条: 左右两个滑块在 [absoluteMin, absoluteMax] (毫秒) 之间选出一段, 两滑块至少相距 minShootTime,
 * 且只能在可拖动区域内移动. 选中区域外的部分加暗, 可选地画出当前播放位置.
 */
public class RangeSeekBarView extends View {

    public enum Thumb {
        MIN, MAX
    }

    public interface OnRangeSeekBarChangeListener {
        /**
         * @param action MotionEvent.ACTION_DOWN / ACTION_MOVE / ACTION_UP / ACTION_CANCEL
         */
        void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minValue, long maxValue, int action, boolean isMin, Thumb pressedThumb);
    }

    private final long mAbsoluteMinValue;
    private final long mAbsoluteMaxValue;
    private final boolean mShowPlayLine;
    private long mSelectedMinValue;
    private long mSelectedMaxValue;
    private long mDraggableMinValue;
    private long mDraggableMaxValue;
    private long mMinShootTime;
    /**
     * -1 means no playing position. The line is drawn only when the value falls inside the
     * selection.
     */
    private long mPlayingValue = -1;
    private boolean mNotifyWhileDragging;
    private boolean mThumbEnable;
    private Thumb mPressedThumb;
    private OnRangeSeekBarChangeListener mListener;

    private final int mThumbWidth = DeviceUtils.dip2px(10);
    private final int mFrameHeight = DeviceUtils.dip2px(2);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();
    private final Paint mPlayPaint = new Paint();

    /**
     * @param showPlayLine 画出 setPlaying 给出的播放位置
     * @param lockThumbs   滑块开始时不可拖动, 直到 setThumbEnable(true)
     */
    public RangeSeekBarView(Context context, long absoluteMinValue, long absoluteMaxValue, boolean showPlayLine, boolean lockThumbs) {
        super(context);
        mAbsoluteMinValue = absoluteMinValue;
        // Max is forced above min so the value-to-pixel division never divides by zero.
        mAbsoluteMaxValue = Math.max(absoluteMaxValue, absoluteMinValue + 1);
        mShowPlayLine = showPlayLine;
        mThumbEnable = !lockThumbs;
        mSelectedMinValue = mDraggableMinValue = mAbsoluteMinValue;
        mSelectedMaxValue = mDraggableMaxValue = mAbsoluteMaxValue;
        mThumbPaint.setColor(context.getResources().getColor(R.color.colorPink));
        mShadePaint.setColor(0x99000000);
        mPlayPaint.setColor(Color.WHITE);
        mPlayPaint.setStrokeWidth(DeviceUtils.dip2px(2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width falls back to the screen width, and an unspecified height to 48 dp.
        // Otherwise the given size is used as is, whether exact or at-most.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? DeviceUtils.getScreenWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? DeviceUtils.dip2px(48) : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float valueToX(long value) {
        float usable = getWidth() - 2 * mThumbWidth;
        // The handles sit outside the range: the min value maps to x equal to the thumb width, and
        // the max value to width minus thumb width. Example: width 620, thumb 10 and range 0 to
        // 60000 map 30000 to x 310.
        return mThumbWidth + usable * (value - mAbsoluteMinValue) / (mAbsoluteMaxValue - mAbsoluteMinValue);
    }

    private long xToValue(float x) {
        // The inverse of valueToX. The usable width is at least 1, so nothing divides by zero
        // before layout. Results can fall outside the range; moveThumb clamps them.
        float usable = Math.max(1, getWidth() - 2 * mThumbWidth);
        return mAbsoluteMinValue + (long) ((x - mThumbWidth) / usable * (mAbsoluteMaxValue - mAbsoluteMinValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = valueToX(mSelectedMinValue);
        float right = valueToX(mSelectedMaxValue);
        int height = getHeight();
        // The shading stops at the outer edges of the handles, so the handles themselves stay
        // unshaded.
        canvas.drawRect(0, 0, left - mThumbWidth, height, mShadePaint);
        canvas.drawRect(right + mThumbWidth, 0, getWidth(), height, mShadePaint);
        // While thumbs are locked, no handles or frame are drawn and touches are ignored.
        if (mThumbEnable) {
            canvas.drawRect(left - mThumbWidth, 0, left, height, mThumbPaint);
            canvas.drawRect(right, 0, right + mThumbWidth, height, mThumbPaint);
            canvas.drawRect(left, 0, right, mFrameHeight, mThumbPaint);
            canvas.drawRect(left, height - mFrameHeight, right, height, mThumbPaint);
        }
        if (mShowPlayLine && mPlayingValue >= mSelectedMinValue && mPlayingValue <= mSelectedMaxValue) {
            float x = valueToX(mPlayingValue);
            canvas.drawLine(x, 0, x, height, mPlayPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mThumbEnable || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches that start away from both handles are declined so parent views can
                // handle them.
                mPressedThumb = thumbAt(event.getX());
                if (mPressedThumb == null) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                notifyChange(MotionEvent.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPressedThumb != null) {
                    // Each move updates the selection. The listener is told only when
                    // notify-while-dragging is set.
                    moveThumb(xToValue(event.getX()));
                    if (mNotifyWhileDragging) {
                        notifyChange(MotionEvent.ACTION_MOVE);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPressedThumb != null) {
                    moveThumb(xToValue(event.getX()));
                    notifyChange(event.getAction());
                    mPressedThumb = null;
                }
                // Released on every up or cancel, even when no handle was pressed.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    /**
     * 按下点离哪个滑块近(两个滑块宽度以内)就拖哪个
     */
    private Thumb thumbAt(float x) {
        // Distances are measured to each handle's center: the min handle lies left of its value
        // and the max handle right of it. Example: thumb 10 and min at x 100 put the center at 95.
        // A touch at 110 is 15 away, within 20, so it can pick MIN. Ties go to MIN.
        float minDistance = Math.abs(x - (valueToX(mSelectedMinValue) - mThumbWidth / 2f));
        float maxDistance = Math.abs(x - (valueToX(mSelectedMaxValue) + mThumbWidth / 2f));
        if (Math.min(minDistance, maxDistance) > 2 * mThumbWidth) {
            return null;
        }
        return minDistance <= maxDistance ? Thumb.MIN : Thumb.MAX;
    }

    private void moveThumb(long value) {
        if (mPressedThumb == Thumb.MIN) {
            // MIN stays between the larger of the absolute and draggable minimums and the max
            // value minus the gap. If the gap cannot fit, upper equals lower and the handle stays
            // at lower. Example: max 20000 and gap 3000 keep min at or below 17000.
            long lower = Math.max(mAbsoluteMinValue, mDraggableMinValue);
            long upper = Math.max(lower, mSelectedMaxValue - mMinShootTime);
            mSelectedMinValue = Math.min(Math.max(value, lower), upper);
        } else {
            // MAX mirrors this: no higher than the smaller upper limit and no lower than min plus
            // the gap.
            long upper = Math.min(mAbsoluteMaxValue, mDraggableMaxValue);
            long lower = Math.min(upper, mSelectedMinValue + mMinShootTime);
            mSelectedMaxValue = Math.max(Math.min(value, upper), lower);
        }
        invalidate();
    }

    private void notifyChange(int action) {
        if (mListener != null) {
            mListener.onRangeSeekBarValuesChanged(this, mSelectedMinValue, mSelectedMaxValue, action,
                    mPressedThumb == Thumb.MIN, mPressedThumb);
        }
    }

    /**
     * Sets the value directly with no clamping or gap check; only drags are constrained.
     */
    public void setSelectedMinValue(long value) {
        mSelectedMinValue = value;
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        mSelectedMaxValue = value;
        invalidate();
    }

    public void setStartEndTime(long startTime, long endTime) {
        mSelectedMinValue = startTime;
        mSelectedMaxValue = endTime;
        invalidate();
    }

    public void setMinShootTime(long minShootTime) {
        mMinShootTime = minShootTime;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        mNotifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * Stores the value without invalidating, so the line moves at the next redraw.
     */
    public void setPlaying(long playingValue) {
        mPlayingValue = playingValue;
    }

    public boolean isThumbEnable() {
        return mThumbEnable;
    }

    public void setThumbEnable(boolean thumbEnable) {
        mThumbEnable = thumbEnable;
        invalidate();
    }

    /**
     * 滑块只能在 [minValue, maxValue] 内拖动
     */
    public void setDraggableArea(long minValue, long maxValue) {
        // Limits only later drags; the current selection is not moved into the new area.
        mDraggableMinValue = minValue;
        mDraggableMaxValue = maxValue;
    }
}
