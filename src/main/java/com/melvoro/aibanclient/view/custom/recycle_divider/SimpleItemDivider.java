/*
 * Pads the items of a horizontal list. Every item gets vertical space above and below and a gap on
 * its right, and the first and last items get edge space on their outer side.
 */
package com.melvoro.aibanclient.view.custom.recycle_divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表的留白: 条目之间留 itemSpace, 上下各留 verticalSpace, 列表两端各留 edgeSpace
 */
public class SimpleItemDivider extends RecyclerView.ItemDecoration {

    private final int mItemSpace;
    private final int mVerticalSpace;
    private final int mEdgeSpace;

    public SimpleItemDivider(int itemSpace, int verticalSpace, int edgeSpace) {
        this.mItemSpace = itemSpace;
        this.mVerticalSpace = verticalSpace;
        this.mEdgeSpace = edgeSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Only the first item gets left space. Later items rely on the gap to the right of the
        // item before them.
        int left = position == 0 ? mEdgeSpace : 0;
        // The last item gets edge space instead of the item gap. With a single item, both of its
        // sides get edge space.
        int right = position == count - 1 ? mEdgeSpace : mItemSpace;
        outRect.set(left, mVerticalSpace, right, mVerticalSpace);
    }
}
