/*
 * A RelativeLayout that centres a single child and, behind it, draws a filled pie sector that
 * sweeps clockwise from twelve o'clock as progress rises from 0 to 1. onMeasure sizes the view
 * from the child plus a margin and builds the square the sector is drawn in, so it must run before
 * onLayout and dispatchDraw. Every addView overload records the added view, which measuring and
 * layout then use as the single child. updateProgress turns a fraction into degrees and redraws
 * only when the angle changes.
 */
package com.melvoro.aibanclient.view.custom.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ViewFrameBackgroundLayout extends RelativeLayout {

    /** 方框的宽度 */
    private int frame_stoke_width = 30;

    /** 方框的圆弧 */
    private int frame_radius = 0;

    /** 圆形半径 */
    private int frame_bg_radius;

    /** 绘制中心点 */
    private int frame_center_x;
    private int frame_center_y;

    private RectF rectF;

    public static final int DEFAULT_COLOR = 0xFFFF0000;
    public static final int DEFAULT_ALPHA = 0xFF;

    /** 进度条绘制画笔 */
    private Paint mPaint;

    /** 进度默认为 0 */
    private int progress = 0;


    /**
     * 构造方法
     */
    public ViewFrameBackgroundLayout(Context context) {
        super(context);
        init();
    }

    public ViewFrameBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewFrameBackgroundLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(DEFAULT_COLOR);
        mPaint.setAlpha(DEFAULT_ALPHA);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The view most recently added through any addView overload.
     */
    private View mChild;

    /**
     * 添加View
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        this.mChild = child;
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        this.mChild = child;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        this.mChild = child;
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        this.mChild = child;
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
        this.mChild = child;
    }

    /**
     * 布局大小确定后
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // More than one child fails at layout time.
        if (getChildCount() > 1) {
            throw new IllegalStateException("ViewFrameBackgroundLayout can only host one child");
        } else {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            // Equal margins centre the child, e.g. a 200 px child in a 260 px view gets 30 px on
            // each side.
            int widthPadding = (width - mChild.getMeasuredWidth()) / 2;
            int heightPadding = (height - mChild.getMeasuredHeight()) / 2;

            mChild.layout(widthPadding, heightPadding, width - widthPadding, height - heightPadding);
        }
    }

    /**
     * 测量方法
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int expectWidth = MeasureSpec.getSize(widthMeasureSpec);
        int exceptHeight = MeasureSpec.getSize(heightMeasureSpec);
        measureChild(mChild, widthMeasureSpec, heightMeasureSpec);
        int childW_TB = mChild.getMeasuredWidth();
        int childH_TB = mChild.getMeasuredHeight();

        // UNSPECIFIED matches neither branch and keeps the spec size.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            expectWidth = MeasureSpec.getSize(widthMeasureSpec);
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            // E.g. 500 px available and a 200 px child gives min(500, 200 + 2 × 30) = 260.
            expectWidth = Math.min(expectWidth, childW_TB + frame_stoke_width * 2);
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            exceptHeight = MeasureSpec.getSize(heightMeasureSpec);
        }else if (heightSpecMode == MeasureSpec.AT_MOST){
            exceptHeight= Math.min(exceptHeight,childH_TB+frame_stoke_width*2);
        }
        //单独处理宽和高
        setMeasuredDimension(expectWidth,exceptHeight);
        // This is the view's diagonal, used as the side of the square the sector is drawn in, so a
        // full sector covers the corners.
        frame_bg_radius = (int) (Math.sqrt(expectWidth*expectWidth+exceptHeight*exceptHeight)-frame_radius);
        //遮罩层位置
        int _Offset_L=(frame_bg_radius-expectWidth)/2;
        int _Offset_T=(frame_bg_radius-exceptHeight)/2;
        // The square is centred on the view: for 300 × 400 the diagonal is 500, the offsets are
        // 100 and 50, and the rect is (-100, -50, 400, 450).
        rectF=new RectF(-_Offset_L,-_Offset_T,frame_bg_radius-_Offset_L,frame_bg_radius-_Offset_T);
        frame_center_x=expectWidth/2;
        frame_center_y=exceptHeight/2;

    }

    /**
     * 绘制层
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // -90 puts the start at the top, and useCenter = true fills a wedge. Drawing before super
        // keeps the children on top.
        canvas.drawArc(rectF,-90,progress,true,mPaint);
        super.dispatchDraw(canvas);

    }

    /**
     * 更新进度条
     * @param p 百分比
     */
    public void updateProgress(float p){
        // E.g. p = 0.25 gives 90 degrees. The cast truncates, and the result is clamped to 0–360.
        int orginProgress= (int) (360 *p);
        if(orginProgress<0){
            orginProgress=0;
        }
        if(orginProgress>360){
            orginProgress=360;
        }
        if(orginProgress !=progress){
            this.progress=orginProgress;
            invalidate();
        }

    }

    @Override
    public void invalidate() {
        super.invalidate();
    }
}
