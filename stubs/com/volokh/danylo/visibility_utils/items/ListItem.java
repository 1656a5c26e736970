// A replacement, written for this project, of the forked visibility library's ListItem.
package com.volokh.danylo.visibility_utils.items;

import android.view.View;

/**
 * A list item the active-item calculator measures, activates and deactivates.
 */
public interface ListItem {

    /**
     * How much of view shows, 0 to 100.
     */
    int getVisibilityPercents(View view);

    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);
}
