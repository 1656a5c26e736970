/*
 * Carries one manual-pause flag through the constructor and accessors; the field is
 * package-private, so code in the same package can also read or write it directly.
 */
package com.melvoro.aibanclient.data.model.event;

public class ManualPauseEvent {

    /**
     * 是否手动停止
     */
    boolean mManualPause;

    public ManualPauseEvent(boolean manualPause) {
        mManualPause = manualPause;
    }

    public boolean isManualPause() {
        return mManualPause;
    }

    public void setManualPause(boolean manualPause) {
        mManualPause = manualPause;
    }
}
