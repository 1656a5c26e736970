/*
 * Shows a popup with a numeric hint for video recording, which the caller refreshes through
 * updateTimeHint(). It slides vertically by half the screen width on show and on exit. Closing
 * works only after dismissNow() opens the canDismiss gate, and nothing here closes that gate
 * again.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.melvoro.aibanclient.R;

import razerdp.basepopup.BasePopupWindow;

public class VideoRecordDelayPopView extends BasePopupWindow {
    private Activity mContext;
    private int HALF_SCREEN_WIDTH;// 屏幕宽度一半
    private TextView video_record_tv;

    private boolean canDismiss = false;

    public VideoRecordDelayPopView(Activity context) {
        super(context);
        this.mContext = context;
        initData();
        // bindView runs after super(context), so the popup layout is available to findViewById.
        bindView();
    }

    private void initData() {
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a display 720 pixels wide gives 360 as the slide distance.
        HALF_SCREEN_WIDTH = dm.widthPixels / 2;
    }

    private void bindView() {
        video_record_tv = (TextView) findViewById(R.id.video_record_tv);
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_win_video_record_delay);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.video_record_hint_rv);
    }

    @Override
    protected Animation initShowAnimation() {
        // Slides from offset 0 to HALF_SCREEN_WIDTH over 240 milliseconds.
        return getTranslateVerticalAnimation(0, HALF_SCREEN_WIDTH, 240);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateVerticalAnimation(HALF_SCREEN_WIDTH, 0, 240);
    }

    public void updateTimeHint(int timeHint) {
        // When video_record_tv was not found, the update is skipped instead of failing.
        if (video_record_tv != null)
            video_record_tv.setText(timeHint + "");
    }

    @Override
    public void dismiss() {
        if (canDismiss)
            super.dismiss();
    }

    public void dismissNow() {
        canDismiss = true;
        dismiss();
    }
}
