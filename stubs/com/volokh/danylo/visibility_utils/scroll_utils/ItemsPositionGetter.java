// A replacement, written for this project, of the forked visibility library's ItemsPositionGetter.
package com.volokh.danylo.visibility_utils.scroll_utils;

import android.view.View;

/**
 * The laid-out children of a list, in layout order, and their adapter positions.
 */
public interface ItemsPositionGetter {

    View getChildAt(int index);

    int getChildCount();

    int getPositionOfChild(View child);
}
