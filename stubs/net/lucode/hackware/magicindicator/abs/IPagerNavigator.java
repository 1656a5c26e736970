// A replacement, written for this project, of MagicIndicator's IPagerNavigator API.
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator shows: told of the pager's page changes, which the host forwards.
 */
public interface IPagerNavigator {

    /** The MagicIndicator has taken this navigator: build the views. */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
