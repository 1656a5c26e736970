/*
 * Shows one editable subtitle on top of PLTextView: a touch can select it, drag it, rotate and
 * scale it from a bottom-right handle, or delete it from a top-left icon. Each overridden setter
 * also copies its value into mSubtitleDraftBean, so the bean follows every change made by code or
 * by gestures. onMeasure sizes the view to the text plus both icons, and onDraw paints the box and
 * icons only while selected. onTouchEvent picks a hit zone on ACTION_DOWN and acts on it through
 * MOVE and UP; the view never selects itself but asks its listener via onSelectSubtitle, and
 * selection is set back through setSelect.
 */
package com.melvoro.aibanclient.view.custom.eidtor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.SubtitleDraftBean;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.qiniu.pili.droid.shortvideo.PLTextView;

public class SubtitleTextView extends PLTextView {


    private static final String TAG = "SubtitleTextView";

    private Context mContext;

    private Rect mRect;

    private Bitmap mDeleteBitmap;
    private Bitmap mScaleBitmap;

    private float mDownX;
    private float mDownY;

    private int mTextWidth;
    private int mTextHeight;

    private int mDeleteBitmapWidth;
    private int mDeleteBitmapHeight;

    private int mScaleBitmapWidth;
    private int mScaleBitmapHeight;

    private int mWidth;
    private int mHeight;

    private Paint mRectPaint;

    private boolean mDelete;
    private boolean mScale;

    private boolean mIsSelect;
    //标记view移动过
    private boolean mIsMoved;

    private boolean mIsDrawing;

    private float mDownRawX;
    private float mDownRawY;
    private float lastTouchRawX;
    private float lastTouchRawY;
    private boolean isViewMoved;
    private boolean mCanSelect;

    // 该字幕的开始时间
    private long mStartTime;
    // 该字幕的结束时间
    private long mEndTime;

    // 是否可编辑
    private boolean mEditEnable = true;

    /**
     * Draft record kept in step by the overridden setters below; public so callers can read or
     * store it directly.
     */
    public SubtitleDraftBean mSubtitleDraftBean = new SubtitleDraftBean();

    public float initTranslationX;
    public float initTranslationY;

    /**
     * onDeleteSubtitle fires on a tap on the delete icon, onSelectSubtitle while an unselected
     * view is touched on its text, and onShowAddSubtitlePopView on a tap on an already selected
     * view.
     */
    public interface OnSubtitleTextViewListener {
        void onDeleteSubtitle(SubtitleTextView textView);

        void onSelectSubtitle(SubtitleTextView textView);

        void onShowAddSubtitlePopView(SubtitleTextView textView);
    }

    private OnSubtitleTextViewListener mOnSubtitleTextViewListener;


    public SubtitleTextView(Context context) {
        this(context, null);
    }

    public SubtitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * This is an overload, not an override: only calls whose argument is statically a String reach
     * it and update the bean, while a CharSequence argument goes straight to the inherited setText
     * and leaves the bean's text unchanged.
     */
    public void setText(String text) {
        super.setText(text);
        mSubtitleDraftBean.text = text;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        mSubtitleDraftBean.color = color;
    }

    @Override
    public void setTranslationX(float translationX) {
        super.setTranslationX(translationX);
        mSubtitleDraftBean.translationX = translationX;
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        mSubtitleDraftBean.translationY = translationY;
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
        mSubtitleDraftBean.scaleX = scaleX;
    }

    @Override
    public void setScaleY(float scaleY) {
        super.setScaleY(scaleY);
        mSubtitleDraftBean.scaleY = scaleY;
    }

    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        mSubtitleDraftBean.rotation = rotation;
    }

    /**
     * onDraw raises mIsDrawing around its work, so invalidations fired while drawing are dropped
     * instead of queuing another draw pass.
     */
    @Override
    public void invalidate() {
        //绘制的时候 也会触发invalidate
        if(mIsDrawing){
            return;
        }
        super.invalidate();
    }

    /**
     * Only stores the flag; it neither invalidates nor relayouts, so the handles appear or vanish
     * on the next draw.
     */
    public void setSelect(boolean select) {
        mIsSelect = select;
    }

    public boolean getSelect() {
        return mIsSelect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With editing off, touches are not consumed and fall through to views beneath; otherwise
        // every event is consumed.
        if (!mEditEnable) {
            return false;
        }

        LogUtil.d(TAG, "onTouch ----");
        final int action = event.getAction();
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {

            LogUtil.d(TAG, "mDownY = " + y);
            mDownX = x;
            mDownY = y;
            mDownRawX = rawX;
            mDownRawY = rawY;
            mDelete = false;
            mScale = false;
            mCanSelect = false;
            if (mIsSelect) {
                // The delete zone is a top-left square whose side is the icon width on both axes;
                // with a 48px icon, a touch at (30,40) hits it and (30,50) does not.
                if (mDownX <= mDeleteBitmapWidth && mDownY <= mDeleteBitmapWidth) {
                    mDelete = true;
                }
                // The scale zone is the bottom-right square of the scale icon's width, with a
                // strict bound on y.
                if (mDownX >= (getWidth() - mScaleBitmapWidth) && mDownY > (getHeight() - mScaleBitmapWidth)) {
                    mScale = true;
                }
            }

            LogUtil.d(TAG, "mDownRawX = " + mDownX);
            LogUtil.d(TAG, "mDownRawY = " + mDownY);
            LogUtil.d(TAG, "paddingLeft = " + getPaddingLeft());
            LogUtil.d(TAG, "width = " + getWidth());
            if (!mIsSelect) {
                //判断并标记选中
                if (mDownX >= (getWidth() - mTextWidth) / 2 && mDownX <= (getWidth() + mTextWidth) / 2 && mDownY >= (getHeight() - mTextHeight) / 2 && mDownY <= (getHeight() + mTextHeight) / 2) {
                    LogUtil.d(TAG, "可以拖动并标记为选中状态");
                    mCanSelect = true;
                }
            } else {
                //判断并移动
                if (mDelete || mScale) {
                } else {
                    mCanSelect = true;
                }
            }
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // Deltas are measured from the previous event, whose raw position is stored at the end
            // of every call, including ACTION_DOWN, so the first MOVE is relative to the down
            // point.
            float deltaX = rawX - lastTouchRawX;
            float deltaY = rawY - lastTouchRawY;
            // Fires on every MOVE until the listener's response makes mIsSelect true.
            if (!mIsSelect && mCanSelect && mOnSubtitleTextViewListener != null) {
                mOnSubtitleTextViewListener.onSelectSubtitle(this);
            }


            // A drag that began on the delete icon changes nothing, and moving the finger also
            // stops the UP branch from treating it as a tap.
            if (mIsSelect && mDelete) {
                isViewMoved = false;
            } else if (mIsSelect && mScale) {
                mIsMoved = true;
                mSubtitleDraftBean.isMoved = true;
                isViewMoved = true;

                // 中心点x坐标
                int[] parentLoc = new int[2];
                ((View) getParent()).getLocationOnScreen(parentLoc);
                // The center is built in screen coordinates (parent position plus getX, which
                // includes translation, plus half the width) so it compares directly with the raw
                // touch position.
                float x_oc = parentLoc[0] + getX() + getWidth() / 2f;
                // 中心点y坐标
                float y_oc = parentLoc[1] + getY() + getHeight() / 2f;
                // 旋转角度
                double angle = Math.atan2((rawY - y_oc), (rawX - x_oc)) * 180d / Math.PI;
                LogUtil.d(TAG, "angle = " + angle);
                setRotation((float) angle);

                //模拟一个坐标系，
                // 右下方区域为第一象限 区域为正，x,y轴动态变化，根据这个轴来判断是放大缩小
                if (rawX < x_oc) {
                    deltaX = -deltaX;
                }
                if (rawY < y_oc) {
                    deltaY = -deltaY;
                }
                float sx = getScaleX();
                float sy = getScaleY();
                // Growth is per pixel of unscaled size; from scale 1 with width 200, height 100
                // and deltas 20 and 10, sx and sy both become 1.1, so sf is 1.1. Values outside
                // 1..6 are ignored, not clamped, so the view never shrinks below its measured
                // size.
                sx += deltaX / getWidth();
                sy += deltaY / getHeight();
                float sf = (sx + sy) / 2;
                LogUtil.d(TAG, "sf = " + sf);
                if (sf >= 1 && sf <= 6) {
                    setScaleX(sf);
                    setScaleY(sf);
                }
            } else {
                // Dragging goes through the overridden translation setters, so the bean records
                // the new position.
                if (mCanSelect) {
                    setTranslationX(getTranslationX() + deltaX);
                    setTranslationY(getTranslationY() + deltaY);

                    if (deltaX != 0 || deltaY != 0) {
                        mIsMoved = true;
                        mSubtitleDraftBean.isMoved = true;
                    }

                    LogUtil.d(TAG, "平移--" + getTranslationX() + deltaX);
                    LogUtil.d(TAG, "平移了--" + getTranslationY() + deltaY);
                }
            }

            isViewMoved = true;
        }
        if (action == MotionEvent.ACTION_UP) {
            float upX = event.getRawX();
            float upY = event.getRawY();
            LogUtil.d(TAG, "upY = " + upY + ",mDownY = " + mDownRawY);

            // Asking again on UP lets a plain tap with no MOVE still select the view.
            if (!mIsSelect && mCanSelect) {
                LogUtil.d(TAG, "mIsSelect = mCanSelect");
                if (mOnSubtitleTextViewListener != null) {
                    mOnSubtitleTextViewListener.onSelectSubtitle(this);
                }
            }

            // A tap needs raw up and down positions to match exactly; any movement counts as a
            // drag. mIsSelect is read after the select callback above, so it reflects whatever
            // that callback set.
            if (upX == mDownRawX && upY == mDownRawY) {
                if (mDelete) {
                    LogUtil.d(TAG, "删除这个View --- ");
                    if (mOnSubtitleTextViewListener != null) {
                        mOnSubtitleTextViewListener.onDeleteSubtitle(this);
                    }

                } else if (mIsSelect) {
                    LogUtil.d(TAG, "up = down");
                    if (mOnSubtitleTextViewListener != null) {
                        mOnSubtitleTextViewListener.onShowAddSubtitlePopView(this);
                    }
                }
            }
            // Per-gesture flags are cleared for the next touch; mIsMoved is kept.
            mCanSelect = false;
            mDelete = false;
            isViewMoved = false;
            mScale = false;

        }
        lastTouchRawX = rawX;
        lastTouchRawY = rawY;
        return true;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TextPaint textPaint = getPaint();
        // textWidth is only logged; layout uses the bounds below.
        float textWidth = textPaint.measureText(getText().toString());

        if (mRect == null) {
            mRect = new Rect();
        }

        // Width comes from the drawn bounds of the current text, while height comes from a fixed
        // sample glyph so it does not vary with the content.
        textPaint.getTextBounds(getText().toString(), 0, getText().length(), mRect);

        mTextWidth = mRect.width();

        textPaint.getTextBounds("大", 0, "大".length(), mRect);
        mTextHeight = mRect.height();

        LogUtil.d(TAG, "w = " + mTextWidth);
        LogUtil.d(TAG, "h = " + mTextHeight);

        LogUtil.d(TAG, "measureText = " + textWidth);
        // Icons are decoded once and reused; onDraw does the same check, so either method may run
        // first.
        if (mDeleteBitmap == null) {
            mDeleteBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_view_delete_subtitle);
        }
        if (mScaleBitmap == null) {
            mScaleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_subtitle_scale);
        }
        mDeleteBitmapWidth = mDeleteBitmap.getWidth();
        mDeleteBitmapHeight = mDeleteBitmap.getHeight();
        LogUtil.d(TAG, "mDeleteBitmap.getHeight() = " + mDeleteBitmap.getHeight());
        LogUtil.d(TAG, "mDeleteBitmap.getWidth() = " + mDeleteBitmap.getWidth());
        mScaleBitmapWidth = mScaleBitmap.getWidth();
        mScaleBitmapHeight = mScaleBitmap.getHeight();
        // The size ignores the measure specs: with 40px icons, 16px for each 8dp gap and text
        // 200x30, it is 312 by 110.
        mWidth = mDeleteBitmapWidth + DeviceUtils.dip2px(8f) + mTextWidth + DeviceUtils.dip2px(8f) + mScaleBitmapWidth;
        mHeight = mScaleBitmapHeight + mDeleteBitmapHeight + mTextHeight;
        setMeasuredDimension(mWidth, mHeight);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The box and icons are drawn only while selected; otherwise just the text.
        if (mIsSelect) {
            mIsDrawing = true;

            if (mDeleteBitmap == null) {
                mDeleteBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_view_delete_subtitle);
            }
            if (mScaleBitmap == null) {
                mScaleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_subtitle_scale);
            }

            if (mRectPaint == null) {
                mRectPaint = new Paint();
                mRectPaint.setAntiAlias(true);
                mRectPaint.setColor(AppResUtil.getColor(R.color._33000000));
                mRectPaint.setStyle(Paint.Style.FILL);
            }
            LogUtil.d(TAG, "mDeleteBitmap.gets" + mDeleteBitmap.getScaledWidth(canvas));
            // The box runs from the delete icon's center to the scale icon's center so each icon
            // straddles a corner; with the sizes above, (20,20) to (292,90).
            canvas.drawRect(mDeleteBitmapWidth / 2, mDeleteBitmapHeight / 2, mWidth - mScaleBitmapWidth / 2, mHeight - mScaleBitmapHeight / 2, mRectPaint);
            canvas.drawBitmap(mDeleteBitmap, 0, 0, null);
            // Since the height is both icon heights plus the text height, this places the scale
            // icon flush in the bottom-right corner.
            canvas.drawBitmap(mScaleBitmap, mWidth - mScaleBitmapWidth, mDeleteBitmapHeight + mTextHeight, null);

            // The text is drawn last so it sits over the box.
            super.onDraw(canvas);
            mIsDrawing = false;

        } else {
            super.onDraw(canvas);
        }

    }

    /**
     * Icon sizes are set in onMeasure and are 0 until the first measure.
     */
    public int getDeleteBitmapWidth() {
        return mDeleteBitmapWidth;
    }

    public int getScaleBitmapWidth() {
        return mScaleBitmapWidth;
    }

    /**
     * Sets only the flag; mSubtitleDraftBean.isMoved is not touched here.
     */
    public void setMoved(boolean mIsMoved) {
        this.mIsMoved = mIsMoved;
    }

    public boolean getMoved() {
        return mIsMoved;
    }


    /**
     * The time range is copied into the bean as well, like the visual setters.
     */
    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
        mSubtitleDraftBean.startTime = mStartTime;
    }

    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
        mSubtitleDraftBean.endTime = mEndTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }


    public void setEditEnable(boolean editEnable) {
        mEditEnable = editEnable;
    }

    public boolean isEditEnable() {
        return mEditEnable;
    }


    public void setOnSubtitleTextViewListener(final OnSubtitleTextViewListener onSubtitleTextViewListener) {
        mOnSubtitleTextViewListener = onSubtitleTextViewListener;
    }
}
