/*
 * Full-screen loading popup that shows an animated frame image with optional hint text. Each call
 * to showPopupWindow re-locks dismissal and starts the frame animation. Ordinary dismiss calls,
 * including clicks on the popup view, do nothing. Only dismissNow unlocks dismissal, closes the
 * popup and stops the animation, so callers must end loading with dismissNow.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;

import razerdp.basepopup.BasePopupWindow;

public class CommonLoadingPopView extends BasePopupWindow{

    private int HALF_SCREEN_WIDTH;

    private Activity mContext;

    private TextView common_loading_hint_tv;

    private boolean canDismiss = false;
    private ImageView common_loading_hint_iv;
    private AnimationDrawable drawable;

    public CommonLoadingPopView(Activity context){
        super(context);
        this.mContext = context;
        initData();
        bindView();
    }

    private void initData(){
        //获得屏幕宽度
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        HALF_SCREEN_WIDTH = metric.widthPixels/2;
    }


    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_win_common_loading);
    }

    private void bindView(){

        common_loading_hint_iv = (ImageView) findViewById(R.id.common_loading_hint_iv);
        common_loading_hint_tv = (TextView) findViewById(R.id.common_loading_hint_tv);



    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.common_loading_hint_rv);
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateVerticalAnimation(0, HALF_SCREEN_WIDTH, 240);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateVerticalAnimation(HALF_SCREEN_WIDTH, 0, 240);
    }


    @Override
    public void showPopupWindow() {
        // Re-locked on every show, so one dismissNow does not leave later shows closable by a
        // plain dismiss.
        canDismiss = false;
        super.showPopupWindow();
        // The loading image's drawable must be an AnimationDrawable or this cast throws. It is
        // fetched after the popup is shown and kept so that dismissNow can stop it.
        drawable = (AnimationDrawable) common_loading_hint_iv.getDrawable();
        drawable.start();

    }

    public void setCommonLoadingHint(String hint){
        // The guard lets callers set the hint even if the text view was not found in the layout.
        if (common_loading_hint_tv!=null){
            common_loading_hint_tv.setText(hint);
        }
    }

    @Override
    public void dismiss() {
        // Ignored until dismissNow sets canDismiss, which turns the click-to-dismiss view into a
        // no-op while loading.
        if (canDismiss) {
            super.dismiss();
        }
    }

    public void dismissNow(){
        canDismiss = true;
        dismiss();

        // The animation is stopped after dismissal, and only if the popup was shown at least once,
        // since drawable is assigned in showPopupWindow.
        if (drawable!=null){
            drawable.stop();
        }

    }

}
