/*
 * Reserves and paints gaps only between grid items, so no gap is left at the list's outer edges.
 * getItemOffsets works out each item's space from its adapter position and the layout's span
 * count. onDraw fills that reserved band around each visible child with one solid paint. Instances
 * come only from the nested Builder, which reads spacing from dimension resources and color from a
 * color resource or a raw value.
 */
package com.melvoro.aibanclient.view.custom.recycle_divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 网格列表的分割线: 只画在条目之间, 列表四周不留边
 */
public class NoSideGridItemDivider extends RecyclerView.ItemDecoration {

    private final int mHorizontalSpan;
    private final int mVerticalSpan;
    private final Paint mPaint = new Paint();

    private NoSideGridItemDivider(int horizontalSpan, int verticalSpan, int color) {
        this.mHorizontalSpan = horizontalSpan;
        this.mVerticalSpan = verticalSpan;
        mPaint.setColor(color);
    }

    /**
     * The column count comes from grid or staggered grid managers. Any other layout manager, or
     * none, counts as one column, so every item sits in column 0.
     */
    private static int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    /**
     * 每列分到的左右间距之和相同, 所以各列一样宽: 第 column 列左边 column*span/spanCount, 右边 span - (column+1)*span/spanCount
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        // The column comes from the position alone, which assumes every item takes one cell and
        // items fill rows in order.
        int column = position % spanCount;
        // Example with span 30 and 3 columns: column 0 gets left 0 and right 20, column 1 gets 10
        // and 10, and column 2 gets 20 and 0. Each column gives up 20 px, so all columns are
        // equally wide, and each pair of neighbours adds up to a 30 px gap.
        int left = column * mHorizontalSpan / spanCount;
        int right = mHorizontalSpan - (column + 1) * mHorizontalSpan / spanCount;
        // Only rows after the first get a top gap, so the list's top edge has none. Nothing is
        // reserved below any item.
        int top = position >= spanCount ? mVerticalSpan : 0;
        outRect.set(left, top, right, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // For each child, paints the left, right and top bands between its decorated bounds and
        // its own edges. No bottom band is painted because no bottom offset is ever reserved.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            // Fills the rect with the child's bounds widened by its decoration offsets and
            // margins, so the painted bands include any margin area.
            parent.getDecoratedBoundsWithMargins(child, offsets);
            c.drawRect(offsets.left, offsets.top, child.getLeft(), offsets.bottom, mPaint);
            c.drawRect(child.getRight(), offsets.top, offsets.right, offsets.bottom, mPaint);
            c.drawRect(child.getLeft(), offsets.top, child.getRight(), child.getTop(), mPaint);
        }
    }

    public static class Builder {

        private final Context mContext;
        private int mHorizontalSpan;
        private int mVerticalSpan;
        /**
         * Transparent by default, so the gaps are reserved but look empty until a color is set.
         */
        private int mColor = 0x00000000;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setColor(int color) {
            this.mColor = color;
            return this;
        }

        public Builder setColorResource(int colorResId) {
            // Resolves through Resources.getColor(int), which does not apply a theme.
            return setColor(mContext.getResources().getColor(colorResId));
        }

        /**
         * @param dimenResId 列之间的间距
         */
        public Builder setHorizontalSpan(int dimenResId) {
            // Takes a dimension resource id rather than a pixel count, and converts the value to
            // whole pixels.
            this.mHorizontalSpan = mContext.getResources().getDimensionPixelSize(dimenResId);
            return this;
        }

        /**
         * @param dimenResId 行之间的间距
         */
        public Builder setVerticalSpan(int dimenResId) {
            this.mVerticalSpan = mContext.getResources().getDimensionPixelSize(dimenResId);
            return this;
        }

        /**
         * A span that was never set stays 0, which gives no gap in that direction.
         */
        public NoSideGridItemDivider build() {
            return new NoSideGridItemDivider(mHorizontalSpan, mVerticalSpan, mColor);
        }
    }
}
