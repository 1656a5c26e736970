/*
 * Shows a sticker image over a video frame that the user can drag, rotate and scale, with a delete
 * handle, built on PLImageView. The constructor reads only the image's pixel size. onMeasure adds
 * half of each handle icon to that size so the handles can sit on the frame's corners, and onDraw
 * draws the frame and both handles only while the sticker is selected. onTouchEvent sorts each
 * gesture by where the finger went down (delete handle, scale handle or body), then drags, or
 * rotates and scales, and on a tap reports select or delete through the listener. The translation,
 * scale, rotation and time setters all copy their values into mStickerDraftBean, so the bean
 * follows the view's current state.
 */
package com.melvoro.aibanclient.view.custom.eidtor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.StickerDraftBean;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.qiniu.pili.droid.shortvideo.PLImageView;

public class StickerImageView extends PLImageView {

    private static final String TAG = "StickerImageView";

    private final String mFilePath;
    private Paint mStrokePaint;
    /**
     * Decides whether onDraw shows the frame and handles, and whether a down can hit a handle; it
     * is changed only through setSelect.
     */
    private boolean mIsSelect;

    //删除图标
    private Bitmap mDeleteBitmap;
    //缩放图标
    private Bitmap mScaleBitmap;

    //图标区域
    private int mDeleteBitmapWidth;
    /**
     * Icon sizes are read in onMeasure and then used for layout, frame inset and the handle hit
     * areas, so they are zero until the first measure.
     */
    private int mDeleteBitmapHeight;
    private int mScaleBitmapWidth;
    private int mScaleBitmapHeight;
    /**
     * Screen position at ACTION_DOWN, compared exactly with the ACTION_UP position to tell a tap
     * from a drag.
     */
    private float mDownRawX;
    private float mDownRawY;
    private long mStartTime;
    private long mEndTime;
    /**
     * Kept apart from the live translation, but the setters also write the bean's translation
     * fields, which setTranslationX and setTranslationY overwrite on every drag.
     */
    private float mInitTranslationX;
    private float mInitTranslationY;
    private boolean mIsGone;

    /**
     * Holds the file path, times, translation, scale and rotation that the setters below copy in.
     */
    public StickerDraftBean mStickerDraftBean;

    /**
     * selectSticker is called while an unselected sticker is dragged or when it is tapped;
     * deleteSticker is called when the delete handle is tapped.
     */
    public interface OnStickerImageViewListener {
        void selectSticker(StickerImageView view);

        void deleteSticker(StickerImageView view);
    }

    @Override
    public void invalidate() {
        // mIsDrawing is true only inside the selected branch of onDraw, so invalidate calls made
        // while the frame is being drawn are dropped, unless the sticker is gone.
        if (!mIsDrawing || mIsGone) {
            super.invalidate();
        }
    }

    private GestureDetector mGestureDetector;

    public void setSelect(boolean select) {
        mIsSelect = select;
    }

    public boolean getSelect() {
        return mIsSelect;
    }

    /**
     * View-local down position, used only to hit-test the handle corners.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Last raw position, updated at the end of every event, so each move's delta is measured from
     * the previous event, and the first move's delta from the down point.
     */
    private float mLastTouchRawX;
    private float mLastTouchRawY;
    //点击时只是选中
    private boolean mCanSelect;
    // 记录编辑的是否是删除
    private boolean mDelete;
    //正在绘制选中框时忽略invalidate
    private boolean mIsDrawing;
    //是否允许编辑
    private boolean mEditEnable = true;
    private OnStickerImageViewListener mOnStickerImageViewListener;
    private boolean mIsViewMoved;
    private int mWidth;
    private int mHeight;
    private boolean mScale;

    //view中图片的尺寸
    private int mBitmapWidth;
    private int mBitmapHeight;

    public StickerImageView(Context context, String path) {
        super(context, (AttributeSet) null);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the header is read, so outWidth and outHeight give the
        // image size without allocating pixel memory.
        BitmapFactory.decodeFile(path, options);
        mBitmapWidth = options.outWidth;
        mBitmapHeight = options.outHeight;

        mFilePath = path;
        mStickerDraftBean = new StickerDraftBean();
        mStickerDraftBean.filePath = mFilePath;
        LogUtil.d(TAG, "图片宽---outWidth = " + mBitmapWidth + ", outHeight = " + mBitmapHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Both icons are decoded once and reused, since onMeasure can run many times.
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

        // The measure specs are ignored. For example, a 200x100 image with 40x40 icons measures
        // 240x140: half of each icon extends past opposite corners of the image area.
        mWidth = mBitmapWidth + mDeleteBitmapWidth / 2 + mScaleBitmapWidth / 2;
        mHeight = mBitmapHeight + mScaleBitmapHeight / 2 + mDeleteBitmapHeight / 2;
        setMeasuredDimension(mWidth, mHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (mIsGone) {
            return;
        }
        if (mIsSelect) {
            mIsDrawing = true;
            if (mDeleteBitmap == null) {
                mDeleteBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_view_delete_subtitle);
            }
            if (mScaleBitmap == null) {
                mScaleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_subtitle_scale);
            }
            if (mStrokePaint == null) {
                mStrokePaint = new Paint();
                mStrokePaint.setAntiAlias(true);
                mStrokePaint.setColor(Color.WHITE);
                mStrokePaint.setStyle(Paint.Style.STROKE);
                mStrokePaint.setStrokeWidth(DeviceUtils.dip2px(1f));
            }

            int deleteBitmapWidth = mDeleteBitmap.getWidth();
            int deleteBitmapHeight = mDeleteBitmap.getHeight();

            LogUtil.d(TAG,"mDeleteBitmap" + mDeleteBitmap.getScaledWidth(canvas));
            //调用父类的ondraw，画layer
            super.onDraw(canvas);
            //画出边框
            canvas.drawRect(
                    mDeleteBitmapWidth / 2,
                    mDeleteBitmapHeight / 2,
                    mWidth - mScaleBitmapWidth / 2,
                    mHeight - mScaleBitmapHeight / 2, mStrokePaint);
            //画出删除按钮
            canvas.drawBitmap(mDeleteBitmap, 0, 0, null);
            //画出缩放按钮
            canvas.drawBitmap(mScaleBitmap, mWidth - mScaleBitmapWidth, mHeight - mScaleBitmapHeight, null);
            mIsDrawing = false;
        } else {
            super.onDraw(canvas);
        }

    }

    public boolean isGone() {
        return mIsGone;
    }

    public void setGone(boolean isGone) {
        mIsGone = isGone;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets events pass to views below when editing is off; otherwise every
        // event is consumed.
        if (!mEditEnable) {
            return false;
        }
        LogUtil.d(TAG, "onTouch ----");
        final int action = event.getAction();
        //相对屏幕的横纵坐标
        final float currentRawX = event.getRawX();
        final float currentRawY = event.getRawY();

        //相对view的横纵坐标
        final float currentX = event.getX();
        final float currentY = event.getY();

        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = currentX;
            mDownY = currentY;
            mDownRawX = currentRawX;
            mDownRawY = currentRawY;
            if (mIsSelect) {
                // The delete hit area is the top-left icon rectangle, and the scale hit area the
                // bottom-right one; both are tested only on an already selected sticker.
                if (mDownX <= mDeleteBitmapWidth && mDownY <= mDeleteBitmapHeight) {
                    mDelete = true;
                }
                if (mDownX >= mWidth - mScaleBitmapWidth && mDownY > mHeight - mScaleBitmapHeight) {
                    mScale = true;
                }
            }
            LogUtil.d(TAG, "mDownRawX = " + mDownX);
            LogUtil.d(TAG, "mDownRawY = " + mDownY);
            //根据判断来得出该点击事件是点击的什么
            if (!mIsSelect) {
                //如果没有选中就直接选中该记录
                mCanSelect = true;
            } else if (!mDelete && !mScale) {
                // A down on a selected sticker outside both handles is treated as a body touch;
                // mCanSelect itself only matters while the sticker is unselected.
                mCanSelect = true;
            }
        }

        if (action == MotionEvent.ACTION_MOVE) {
            final float dx = currentRawX - mLastTouchRawX;
            final float dy = currentRawY - mLastTouchRawY;


            // mIsSelect is not changed here, so this fires on every move event until something
            // calls setSelect(true).
            if (!mIsSelect && mCanSelect) {
                mOnStickerImageViewListener.selectSticker(this);
            }
            if (mIsSelect && mDelete) {
                // Dragging from the delete handle neither moves nor scales the sticker.
                mIsViewMoved = false;
            } else if (mIsSelect && mScale) {
                mIsViewMoved = true;
                int[] parentLocation = new int[2];
                ((View) getParent()).getLocationOnScreen(parentLocation);
                // Screen-space centre of the view: parent's screen position plus getX (left plus
                // translation) plus half the unscaled size, which rotating or scaling about the
                // default centre pivot leaves in place.
                float x = parentLocation[0] + getX() + getWidth() / 2.0f;
                float y = parentLocation[1] + getY() + getHeight() / 2.0f;
                LogUtil.d(TAG, "getX = " + getX());
                LogUtil.d(TAG, "getY = " + getY());
                // Screen y grows downward, so the angle runs clockwise like View rotation: a
                // finger right of centre gives 0 degrees, directly below gives 90, so the sticker
                // turns to follow the finger.
                double dAngle = Math.atan2(currentRawY - y, currentRawX - x) * 180.0 / Math.PI;
                LogUtil.d(TAG, "angle = " + dAngle);
                setRotation((float) dAngle);
                float xDirection = dx;
                float yDirection = dy;
                // The sign flips so that moving away from the centre grows the sticker on either
                // side: left of centre, a move of dx = -10 becomes +10.
                if (currentRawX >= x) {
                    xDirection = dx;
                } else {
                    xDirection = -dx;

                }
                if (currentRawY >= y) {
                    yDirection = dy;
                } else {
                    yDirection = -dy;
                }

                // Deltas are taken as fractions of the measured size: with mWidth 240, 12 px gives
                // 0.05. With both scales at 1 and offsets 0.05 and 0.02, sf = (1.05 + 1.02) / 2 =
                // 1.035, and the same value is applied to both axes.
                float scaleXOffset = xDirection / mWidth;
                float scaleYOffset = yDirection / mHeight;

                float sf = (getScaleX() + scaleXOffset + getScaleY() + scaleYOffset) / 2;
                /**
                 * 将缩放比例限制在0.5到6倍之间
                 */
                LogUtil.d(TAG, "sf = " + sf);
                // Out of range, the scale stays as it is, but the rotation above has already been
                // applied.
                if (sf >= 0.5 && sf <= 6.0f) {
                    setScaleX(sf);
                    setScaleY(sf);
                }
            } else {
                // The overridden setters below also store the new translation in the bean.
                setTranslationX(getTranslationX() + dx);
                setTranslationY(getTranslationY() + dy);
                if (dx != 0 || dy != 0) {
                    mIsViewMoved = true;
                }
                LogUtil.d(TAG, "平移--" + getTranslationX() + dx);
                LogUtil.d(TAG, "平移了--" + getTranslationY() + dy);
            }
            mIsViewMoved = true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            final float gapX = event.getRawX();
            final float gapY = event.getRawY();
            // Raw coordinates must match exactly, so any movement between down and up counts as a
            // drag and triggers neither delete nor select.
            if (action == MotionEvent.ACTION_UP && gapX == mDownRawX && gapY == mDownRawY) {
                //确保是在编辑模式下
                if (mDelete) {
                    LogUtil.d(TAG, "删除这个View --- ");
                    if (mOnStickerImageViewListener != null) {
                        mOnStickerImageViewListener.deleteSticker(this);
                    }
                } else if (!mIsSelect) {
                    if (mOnStickerImageViewListener != null) {
                        mOnStickerImageViewListener.selectSticker(this);
                    }
                }
            }
            // The gesture flags are reset on every up or cancel event, so the next down starts from scratch.
            mCanSelect = false;
            mDelete = false;
            mIsViewMoved = false;
            mScale = false;
        }
        mLastTouchRawX = currentRawX;
        mLastTouchRawY = currentRawY;
        return true;
    }

    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Start and end times are stored both in the view and in the bean.
     */
    public void setStartTime(long startTime) {
        mStartTime = startTime;
        mStickerDraftBean.startTime = mStartTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
        mStickerDraftBean.endTime = mEndTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setInitTranslationX(float translationX) {
        mInitTranslationX = translationX;
        mStickerDraftBean.translationX = mInitTranslationX;
    }

    public void setInitTranslationY(float translationY) {
        mInitTranslationY = translationY;
        mStickerDraftBean.translationY = mInitTranslationY;
    }

    public float getInitTranslationX() {
        return mInitTranslationX;
    }

    public float getInitTranslationY() {
        return mInitTranslationY;
    }

    public void setEditEnable(boolean enable) {
        mEditEnable = enable;
    }

    public boolean isEditEnable() {
        return mEditEnable;
    }

    /**
     * Each transform setter is overridden so that any caller, including the gesture code, keeps
     * the bean in step with the view.
     */
    @Override
    public void setTranslationX(float translationX) {
        super.setTranslationX(translationX);
        mStickerDraftBean.translationX = translationX;
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        mStickerDraftBean.translationY = translationY;
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
        mStickerDraftBean.scaleX = scaleX;
    }

    @Override
    public void setScaleY(float scaleY) {
        super.setScaleY(scaleY);
        mStickerDraftBean.scaleY = scaleY;
    }

    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        mStickerDraftBean.rotation = rotation;
    }

    public void setOnStickerImageViewListener(OnStickerImageViewListener listener) {
        mOnStickerImageViewListener = listener;
    }

    public OnStickerImageViewListener getOnStickerImageViewListener() {
        return mOnStickerImageViewListener;
    }
}
