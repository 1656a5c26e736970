// A replacement, written for this project, of the forked visibility library's
// SingleListViewItemActiveCalculator.
package com.volokh.danylo.visibility_utils.calculator;

import android.view.View;

import com.volokh.danylo.visibility_utils.items.ListItem;
import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;
import com.volokh.danylo.visibility_utils.scroll_utils.OnRecyclerViewIndexListener;
import com.volokh.danylo.visibility_utils.scroll_utils.ScrollDirectionDetector;

import java.util.List;

/**
 * Keeps one item of a list active: when the list comes to rest, the most visible item becomes
 * active (the one before is deactivated) and the boundary listener hears its position; a fling
 * deactivates the active item at once.
 */
public class SingleListViewItemActiveCalculator {

    private final DefaultSingleItemCalculatorCallback mCallback;
    private final List<? extends ListItem> mListItems;
    private final ScrollDirectionDetector mScrollDirectionDetector = new ScrollDirectionDetector();
    private OnRecyclerViewIndexListener mOnRecyclerViewIndexListener;
    private ListItem mActiveItem;
    private int mActivePosition = -1;
    private boolean mActiveItemDeactivated;

    public SingleListViewItemActiveCalculator(DefaultSingleItemCalculatorCallback callback, List<? extends ListItem> listItems) {
        mCallback = callback;
        mListItems = listItems;
    }

    public void setOnRecyclerViewBoundaryListener(OnRecyclerViewIndexListener listener) {
        mOnRecyclerViewIndexListener = listener;
    }

    public ScrollDirectionDetector.ScrollDirection getScrollDirection() {
        return mScrollDirectionDetector.getScrollDirection();
    }

    /**
     * This stub only feeds the scroll direction detector here and ignores visibleItemCount and
     * scrollState, so nothing is activated or deactivated mid-scroll; that happens only in
     * onStateFling and onScrollStateIdle. The library's calculator, by contrast, looks at
     * scrollState in this method and, while the list is touch-scrolled or flung, recalculates
     * which item should be active.
     */
    public void onScroll(ItemsPositionGetter itemsPositionGetter, int firstVisibleItem, int visibleItemCount, int scrollState) {
        mScrollDirectionDetector.onDetectedListScroll(itemsPositionGetter, firstVisibleItem);
    }

    public void onStateFling(ItemsPositionGetter itemsPositionGetter) {
        if (mActiveItem != null && !mActiveItemDeactivated) {
            mActiveItemDeactivated = true;
            mCallback.deactivateCurrentItem(mActiveItem, findView(itemsPositionGetter, mActivePosition), mActivePosition);
        }
    }

    public void onScrollStateIdle(ItemsPositionGetter itemsPositionGetter, int firstVisiblePosition, int lastVisiblePosition) {
        View mostVisibleView = null;
        int mostVisiblePosition = -1;
        int mostVisiblePercents = -1;
        for (int i = 0; i < itemsPositionGetter.getChildCount(); i++) {
            View view = itemsPositionGetter.getChildAt(i);
            int position = itemsPositionGetter.getPositionOfChild(view);
            if (position < firstVisiblePosition || position > lastVisiblePosition
                    || position < 0 || position >= mListItems.size()) {
                continue;
            }
            int percents = mListItems.get(position).getVisibilityPercents(view);
            if (percents > mostVisiblePercents) {
                mostVisiblePercents = percents;
                mostVisiblePosition = position;
                mostVisibleView = view;
            }
        }
        if (mostVisiblePosition < 0) {
            return;
        }
        ListItem item = mListItems.get(mostVisiblePosition);
        if (item == mActiveItem && !mActiveItemDeactivated) {
            return;
        }
        if (mActiveItem != null && !mActiveItemDeactivated) {
            mCallback.deactivateCurrentItem(mActiveItem, findView(itemsPositionGetter, mActivePosition), mActivePosition);
        }
        mActiveItem = item;
        mActivePosition = mostVisiblePosition;
        mActiveItemDeactivated = false;
        mCallback.activateNewCurrentItem(item, mostVisibleView, mostVisiblePosition);
        if (mOnRecyclerViewIndexListener != null) {
            mOnRecyclerViewIndexListener.onRecyclerViewBoundaryCallBack(mostVisiblePosition);
        }
    }

    private static View findView(ItemsPositionGetter itemsPositionGetter, int position) {
        for (int i = 0; i < itemsPositionGetter.getChildCount(); i++) {
            View view = itemsPositionGetter.getChildAt(i);
            if (itemsPositionGetter.getPositionOfChild(view) == position) {
                return view;
            }
        }
        return null;
    }
}
