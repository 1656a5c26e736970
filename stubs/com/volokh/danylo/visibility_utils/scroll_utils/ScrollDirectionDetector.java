// A replacement, written for this project, of the forked visibility library's
// ScrollDirectionDetector.
package com.volokh.danylo.visibility_utils.scroll_utils;

import android.view.View;

/**
 * Tells from successive scroll reports whether the list moves on to later items (DOWN) or back to
 * earlier ones (UP).
 */
public class ScrollDirectionDetector {

    public enum ScrollDirection {
        UP, DOWN
    }

    private int mOldFirstVisibleItem = -1;
    private int mOldFirstTop;
    private ScrollDirection mScrollDirection = ScrollDirection.DOWN;

    public void onDetectedListScroll(ItemsPositionGetter itemsPositionGetter, int firstVisibleItem) {
        View first = itemsPositionGetter.getChildAt(0);
        int top = first == null ? 0 : first.getTop();
        if (mOldFirstVisibleItem >= 0) {
            if (firstVisibleItem != mOldFirstVisibleItem) {
                mScrollDirection = firstVisibleItem > mOldFirstVisibleItem ? ScrollDirection.DOWN : ScrollDirection.UP;
            } else if (top != mOldFirstTop) {
                mScrollDirection = top < mOldFirstTop ? ScrollDirection.DOWN : ScrollDirection.UP;
            }
        }
        mOldFirstVisibleItem = firstVisibleItem;
        mOldFirstTop = top;
    }

    public ScrollDirection getScrollDirection() {
        return mScrollDirection;
    }
}
