// A replacement, written for this project, of the forked visibility library's
// DefaultSingleItemCalculatorCallback.
package com.volokh.danylo.visibility_utils.calculator;

import android.view.View;

import com.volokh.danylo.visibility_utils.items.ListItem;

/**
 * Hands activation and deactivation to the item itself.
 */
public class DefaultSingleItemCalculatorCallback {

    public void activateNewCurrentItem(ListItem newListItem, View newView, int newViewPosition) {
        newListItem.setActive(newView, newViewPosition);
    }

    public void deactivateCurrentItem(ListItem listItemToDeactivate, View view, int position) {
        listItemToDeactivate.deactivate(view, position);
    }
}
