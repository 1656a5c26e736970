/*
 * Reserves and paints a solid divider after each item of a linear list: below the item for
 * vertical lists, and to its right otherwise. getItemOffsets and onDraw both decide through
 * hasDivider, so the painted band matches the reserved space. The last item is skipped unless
 * showLastDivider is set.
 */
package com.melvoro.aibanclient.view.custom.recycle_divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvoro.aibanclient.R;

/**
 * 线性列表的纯色分割线: 竖向列表画在条目下方, 横向列表画在条目右侧
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mDividerSize;
    private final boolean mShowLastDivider;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 1px 的默认分割线
     */
    public RecycleViewDivider(Context context, int orientation) {
        // The default divider is 1 pixel, not 1 dp. It takes its color from the divider_color
        // resource and is not drawn after the last item.
        this(context, orientation, 1, context.getResources().getColor(R.color.divider_color), false);
    }

    /**
     * @param orientation     LinearLayoutManager.VERTICAL 或 HORIZONTAL
     * @param dividerSize     分割线宽度(px)
     * @param dividerColor    分割线颜色
     * @param showLastDivider 最后一个条目之后也画分割线
     */
    public RecycleViewDivider(Context context, int orientation, int dividerSize, int dividerColor, boolean showLastDivider) {
        this.mOrientation = orientation;
        this.mDividerSize = dividerSize;
        this.mShowLastDivider = showLastDivider;
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Detached views (NO_POSITION) never get a divider. With no adapter the count is 0, so an
        // item can only get one when showLastDivider is set. Example with 5 items and the flag
        // off: positions 0 to 3 get a divider and position 4 does not.
        return position != RecyclerView.NO_POSITION && (mShowLastDivider || position < count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The divider starts past the child's bottom margin and spans the parent's width
                // inside its padding, not just the child's width.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerSize, mPaint);
            } else {
                // Mirrors the vertical case: starts past the right margin and spans the parent's
                // height inside its padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
