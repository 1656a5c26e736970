/*
 * Shows an app-update prompt whose buttons depend on whether the update is forced. The constructor
 * stores the mode and the callback, then wires the inflated layout in bindEvent. A forced prompt
 * shows a single confirm button, and an optional one shows confirm and cancel. Each click goes to
 * the onClickCustomImpl callback, which then decides when the popup closes. With no callback, the
 * popup closes itself through dismissNow, and plain dismiss() requests are ignored until that gate
 * opens.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;

import razerdp.basepopup.BasePopupWindow;

public class UpdateAppPopView extends BasePopupWindow {
    public static final String TAG = "MelvoRo_" + UpdateAppPopView.class.getSimpleName();
    private TextView cancel_update_app_tv;
    private TextView force_update_app_right_now_tv;
    private TextView update_app_right_now_tv;
    private TextView mTvContent;
    /**
     * Gate for dismiss(). Only dismissNow() sets it and nothing here resets it, so once it is
     * open, later dismiss() calls also go through.
     */
    private boolean canDismiss = false;
    private boolean forceUpdateApp;
    private onClickCustomImpl clickCustom;

    /**
     * Both callbacks receive the popup itself, so the handler can call dismissNow() when it has
     * finished.
     */
    public interface onClickCustomImpl {
        public void confirmUpdate(UpdateAppPopView updateAppPopView);

        public void cancelUpdate(UpdateAppPopView updateAppPopView);
    }

    public UpdateAppPopView(Activity context, boolean forceUpdateApp, onClickCustomImpl clickCustom) {
        super(context);
        this.clickCustom = clickCustom;
        this.forceUpdateApp = forceUpdateApp;
        // This call must follow the two assignments above, because bindEvent reads forceUpdateApp
        // and the listeners read clickCustom.
        bindEvent();
    }

    @Override
    protected Animation initExitAnimation() {
        // Slides the dialog from offset 0 to 500 pixels over 300 milliseconds when it closes.
        return getTranslateVerticalAnimation(0, 500, 300);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_win_common_dialog);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_animation);
    }

    @Override
    public View getClickToDismissView() {
        // The whole popup view is the tap-to-dismiss area, but those taps go through dismiss() and
        // are dropped while canDismiss is false.
        return getPopupWindowView();
    }

    private void bindEvent() {
        mTvContent = (TextView) findViewById(R.id.tv_content);
        update_app_right_now_tv = (TextView) findViewById(R.id.update_app_right_now_tv);
        cancel_update_app_tv = (TextView) findViewById(R.id.cancel_update_app_tv);
        force_update_app_right_now_tv = (TextView) findViewById(R.id.force_update_app_right_now_tv);
        // Only the buttons made visible in each branch get click listeners, so the hidden ones
        // never react.
        if (forceUpdateApp) {
            update_app_right_now_tv.setVisibility(View.GONE);
            cancel_update_app_tv.setVisibility(View.GONE);
            force_update_app_right_now_tv.setVisibility(View.VISIBLE);
            // The hint text comes from the application context's resources rather than from the
            // activity passed in.
            mTvContent.setText(MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getString(R.string.force_update_app_hint));
            force_update_app_right_now_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCustom != null) {
                        clickCustom.confirmUpdate(UpdateAppPopView.this);
                    } else {
                        dismissNow();
                    }
                }
            });
        } else {
            update_app_right_now_tv.setVisibility(View.VISIBLE);
            cancel_update_app_tv.setVisibility(View.VISIBLE);
            force_update_app_right_now_tv.setVisibility(View.GONE);
            mTvContent.setText(MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getString(R.string.update_app_hint));
            cancel_update_app_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCustom != null) {
                        clickCustom.cancelUpdate(UpdateAppPopView.this);
                    } else {
                        dismissNow();
                    }
                }
            });
            update_app_right_now_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCustom != null) {
                        clickCustom.confirmUpdate(UpdateAppPopView.this);
                    } else {
                        dismissNow();
                    }
                }
            });
        }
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

    @Override
    protected Animation initShowAnimation() {
        // Returning null means the popup appears without an entry animation.
        return null;
    }
}
