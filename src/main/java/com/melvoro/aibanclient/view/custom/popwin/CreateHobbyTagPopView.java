/*
 * Popup with a text field for creating a new hobby tag. The close icon and the confirm button are
 * its only handled controls. Confirm wraps non-empty text in a HobbyTag and hands it to the
 * listener given at construction. Both controls then dismiss the popup, and clicking the popup
 * view also dismisses it through the library's click-to-dismiss handling.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.hobbyTag.HobbyTag;

import razerdp.basepopup.BasePopupWindow;

public class CreateHobbyTagPopView extends BasePopupWindow implements View.OnClickListener {

    /**
     * Half the screen width in pixels. It is used as the vertical travel distance of the 240 ms
     * show and exit animations.
     */
    private int HALF_SCREEN_WIDTH;

    private Activity mContext;
    private OnNewHobbyTagListener mOnNewHobbyTagListener;

    private EditText create_tag_et;
    private TextView create_tag_confirm_tv;
    private ImageView create_tag_close_iv;

    public CreateHobbyTagPopView(Activity context,OnNewHobbyTagListener onNewHobbyTagListener){
        super(context);
        mContext = context;
        mOnNewHobbyTagListener = onNewHobbyTagListener;
        initData();
        bindView();
    }

    private void initData(){
        //获得屏幕宽度
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        HALF_SCREEN_WIDTH = metric.widthPixels/2;
    }


    private void bindView(){

        create_tag_et = (EditText) findViewById(R.id.create_tag_et);
        create_tag_confirm_tv = (TextView) findViewById(R.id.create_tag_confirm_tv);
        create_tag_close_iv = (ImageView) findViewById(R.id.create_tag_close_iv);

        create_tag_close_iv.setOnClickListener(this);
        create_tag_confirm_tv.setOnClickListener(this);
    }



    @Override
    public View getClickToDismissView() {
        // The whole popup view is the click-to-dismiss area. Unlike the loading and bind-phone
        // popups, dismiss is not overridden here, so such clicks do close it.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_win_add_hobby_tag);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.pop_win_create_hobby_tag_rl);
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.create_tag_close_iv:
                dismiss();
                break;
            case R.id.create_tag_confirm_tv:
                String tag = create_tag_et.getText().toString();
                // Only a zero-length string is rejected. Whitespace such as "  " still creates a
                // tag with that text.
                if (!TextUtils.isEmpty(tag)){
                    HobbyTag hobbyTag = new HobbyTag(tag,0);
                    mOnNewHobbyTagListener.onNewHobbyTag(hobbyTag);
                }
                // Dismissal happens whether or not a tag was created, so an empty confirm just
                // closes the popup.
                dismiss();
                break;
        }
    }

    public interface OnNewHobbyTagListener{
        void onNewHobbyTag(HobbyTag hobbyTag );
    }
}
