/*
 * Adds two public switches to `LinearLayoutManager` that can turn off horizontal or vertical
 * scrolling. Scrolling along an axis happens only when the switch is set and the base orientation
 * allows it.
 */
package com.melvoro.aibanclient.view.custom.video;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class VideoLinearLayoutManager extends LinearLayoutManager {
    public boolean canScrollHorizontally = true;
    public boolean canScrollVertically = true;

    public VideoLinearLayoutManager(Context context) {
        super(context);
    }

    public VideoLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public VideoLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both flags start true, so until a caller sets one false the base class decides alone.
     */
    @Override public boolean canScrollHorizontally() {
        return canScrollHorizontally && super.canScrollHorizontally();
    }

    @Override public boolean canScrollVertically() {
        return canScrollVertically && super.canScrollVertically();
    }
}
