/*
 * Shows a popup with a publish percentage, a hint line and a continuously spinning icon while
 * content is being published. Plain dismiss calls, including those triggered through the popup's
 * click-to-dismiss view, are ignored until dismissNow sets canDismiss. dismissNow also stops the
 * spin animation started in showPopupWindow.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;

import razerdp.basepopup.BasePopupWindow;

public class PublishProgressPopView extends BasePopupWindow {
    private TextView publish_progress_tv;
    private TextView publish_progress_hint_tv;
    private ImageView publish_progress_hint_iv;
    private Activity mContext;
    /**
     * Half the display width in pixels, read once in the constructor and used as the slide
     * distance of both animations.
     */
    private int HALF_SCREEN_WIDTH;
    private ObjectAnimator anim_note_quaver_4;
    private boolean canDismiss = false;

    public PublishProgressPopView(Activity context) {
        super(context);

        this.mContext = context;
        initData();
        bindView();
    }

    private void initData(){
        DisplayMetrics dm = new DisplayMetrics();
        // Needs an Activity rather than a plain Context to reach its WindowManager; the
        // constructor takes one for this.
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        HALF_SCREEN_WIDTH = dm.widthPixels/2;
    }

    private void bindView(){
        publish_progress_tv = (TextView) findViewById(R.id.publish_progress_tv);
        publish_progress_hint_tv = (TextView) findViewById(R.id.publish_progress_hint_tv);
        publish_progress_hint_iv = (ImageView) findViewById(R.id.publish_progress_hint_iv);
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_win_public_progress);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.publish_progress_hint_rv);
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateVerticalAnimation(0, HALF_SCREEN_WIDTH, 240);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateVerticalAnimation(HALF_SCREEN_WIDTH, 0, 240);
    }

    public void updatePublishHint(String value){
        if (publish_progress_hint_tv != null){
            if (publish_progress_hint_tv.getVisibility() != View.VISIBLE)
                publish_progress_hint_tv.setVisibility(View.VISIBLE);

            publish_progress_hint_tv.setText(value);
        }
    }

    public void updateProgress(int progress){
        if (publish_progress_tv != null){
            if (publish_progress_tv.getVisibility() != View.VISIBLE)
                publish_progress_tv.setVisibility(View.VISIBLE);

            // Shows the value followed by a percent sign, so 42 becomes "42%"; the value is not
            // clamped.
            publish_progress_tv.setText(progress+"%");
        }
    }

    public void hideProgress(){
        if (publish_progress_tv != null){
            // INVISIBLE keeps the text's layout space, so the hint does not shift; updateProgress
            // shows it again.
            publish_progress_tv.setVisibility(View.INVISIBLE);
        }
    }

    public void showPopupWindow(){
        // Reset on each show so that a leftover true from an earlier dismissNow cannot let a stray
        // dismiss close this showing.
        canDismiss = false;
        super.showPopupWindow();

        // A new animator is built on each show, turning the hint icon through 0 to 360 degrees
        // every 3000 ms at constant speed and repeating until dismissNow ends it.
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("Rotation", 0f, 360f);

        anim_note_quaver_4 = ObjectAnimator.ofPropertyValuesHolder(publish_progress_hint_iv, rotation);
        anim_note_quaver_4.setInterpolator(new LinearInterpolator());
        anim_note_quaver_4.setDuration(3000);
        anim_note_quaver_4.setRepeatMode(ObjectAnimator.RESTART);
        anim_note_quaver_4.setRepeatCount(ObjectAnimator.INFINITE);

        anim_note_quaver_4.start();
    }

    /**
     * canDismiss is reset on each show, so every show needs its own dismissNow to close.
     */
    public void dismiss(){
        if (canDismiss)
            super.dismiss();
    }

    /**
     * The flag must be set before calling dismiss, whose guard would otherwise drop the call.
     */
    public void dismissNow(){
        canDismiss = true;
        this.dismiss();

        if (anim_note_quaver_4 != null)
            anim_note_quaver_4.end();
    }

    /**
     * Clears the dismiss listener and the Activity reference; this popup is not meant to be shown
     * again afterwards.
     */
    public void destroy() {
        setOnDismissListener(null);
        mContext = null;
    }
}
