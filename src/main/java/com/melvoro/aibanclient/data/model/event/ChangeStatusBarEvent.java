/*
 * Carries whether the status bar should be translucent, optionally paired with the Activity it
 * concerns; the two constructors cover the cases with and without an Activity.
 */
package com.melvoro.aibanclient.data.model.event;

import android.app.Activity;

public class ChangeStatusBarEvent {

    /**
     * 是否为半透明状态栏
     */
    private boolean isTranslucentStatusBar;

    private Activity mActivity;

    public boolean isTranslucentStatusBar() {
        return isTranslucentStatusBar;
    }

    public ChangeStatusBarEvent(boolean isTranslucentStatusBar, Activity activity) {
        this.isTranslucentStatusBar = isTranslucentStatusBar;
        this.mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setTranslucentStatusBar(boolean translucentStatusBar) {
        isTranslucentStatusBar = translucentStatusBar;
    }

    /**
     * Leaves the Activity null, so code reading getActivity must handle that case.
     */
    public ChangeStatusBarEvent(boolean isTranslucentStatusBar) {
        this.isTranslucentStatusBar = isTranslucentStatusBar;
    }
}
