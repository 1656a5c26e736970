// A replacement, written for this project, of MagicIndicator's IPagerIndicator API.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark under the selected title of a CommonNavigator (a View laid over the titles), moved
 * with the pager.
 */
public interface IPagerIndicator {

    /** Where the titles are, in the indicator's coordinates, after each layout. */
    void onTitlePositions(List<Rect> titleRects);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
