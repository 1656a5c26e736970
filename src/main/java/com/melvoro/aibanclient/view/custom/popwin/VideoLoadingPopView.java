/*
 * Shows a video loading popup that slides vertically by half the screen width on show and on exit.
 * Each showPopupWindow call closes the dismiss gate again, so every showing needs its own
 * dismissNow() before it can close.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;

import com.melvoro.aibanclient.R;

import razerdp.basepopup.BasePopupWindow;

public class VideoLoadingPopView extends BasePopupWindow {
    private static final String TAG = "MelvoRo_NoticeWifiEnvStatusPopView";
    private Activity mContext;
    private int HALF_SCREEN_WIDTH;// 屏幕宽度一半

    private boolean canDismiss = false;

    public VideoLoadingPopView(Activity context) {
        super(context);
        this.mContext = context;
        initData();
    }

    private void initData() {
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division, so a display 1080 pixels wide gives 540, and one 1081 pixels wide also
        // gives 540. The value is computed only once, in the constructor.
        HALF_SCREEN_WIDTH = dm.widthPixels / 2;
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_win_loading_video);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.video_loading_root_rv);
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateVerticalAnimation(0, HALF_SCREEN_WIDTH, 240);
    }

    @Override
    protected Animation initExitAnimation() {
        // Runs the same 240-millisecond slide as the show animation, in reverse, from
        // HALF_SCREEN_WIDTH back to 0.
        return getTranslateVerticalAnimation(HALF_SCREEN_WIDTH, 0, 240);
    }

    @Override
    public void showPopupWindow() {
        // The gate is reset before showing, so a gate left open by an earlier dismissNow() cannot
        // let taps close this showing.
        canDismiss = false;
        super.showPopupWindow();
    }

    /**
     * Ignored until dismissNow() sets canDismiss, which then stays true until the next show.
     */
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
