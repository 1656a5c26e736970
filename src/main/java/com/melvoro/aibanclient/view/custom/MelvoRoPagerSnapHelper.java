/*
 * A PagerSnapHelper that attaches itself to the given RecyclerView and remembers the position
 * returned by each findTargetSnapPosition call. Callers compare that position with the page they
 * were on to tell whether a fling moved to a new page.
 */
package com.melvoro.aibanclient.view.custom;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

/**
 * 整页滚动的SnapHelper, 记录最近一次吸附的目标位置
 */
public class MelvoRoPagerSnapHelper extends PagerSnapHelper {

    /**
     * Starts as NO_POSITION, so haveBeenPageSnap is false until a target has been computed.
     */
    private int mLastTargetSnapPosition = RecyclerView.NO_POSITION;

    public MelvoRoPagerSnapHelper(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // The parent may itself return NO_POSITION. That value is stored as well, which also makes
        // haveBeenPageSnap false.
        mLastTargetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        return mLastTargetSnapPosition;
    }

    /**
     * @return 最近一次吸附的目标不是 lastPosition, 即翻到了新的一页
     */
    public boolean haveBeenPageSnap(int lastPosition) {
        // For example, lastPosition 3 with a stored target of 4 returns true, and a stored target
        // of 3 returns false.
        return mLastTargetSnapPosition != RecyclerView.NO_POSITION && mLastTargetSnapPosition != lastPosition;
    }

    public int getLastTargetSnapPosition() {
        return mLastTargetSnapPosition;
    }
}
