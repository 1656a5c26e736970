// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLFocusListener.
package com.qiniu.pili.droid.shortvideo;

/**
 * Camera focus events; the stand-in has no camera to focus and sends none.
 */
public interface PLFocusListener {

    void onManualFocusStart(boolean result);

    void onManualFocusStop(boolean result);

    void onManualFocusCancel();

    void onAutoFocusStart();

    void onAutoFocusStop();
}
