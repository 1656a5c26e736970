/*
 * Popup offering three split-screen layouts plus an exit button. The constructor measures half the
 * display width, which becomes the travel distance of the show and exit slide animations (duration
 * 240). It then attaches one shared click listener to the four icons. Picking a layout reports
 * code 1 (left/right), 2 (top/bottom) or 3 (inner/outer frame) to the listener and dismisses the
 * popup; exit only dismisses it.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.common.LogUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择双屏模式 PopView
 */
public class SelectDoubleScreenModelPopView extends BasePopupWindow {
    private static final String TAG = "MelvoRo_" + SelectDoubleScreenModelPopView.class.getSimpleName();
    private Activity mContext;
    /**
     * Half the display width in pixels, for example 540 on a display 1080 pixels wide; it stays 0
     * until initData runs.
     */
    private int HALF_SCREEN_WIDTH;

    public SelectDoubleScreenModelPopView(Activity context, OnSelectedDoubleScreenModelListener onSelectedDoubleScreenModelListener) {
        super(context);
        LogUtil.d(TAG, "Enter SelectDoubleScreenModelPopView");
        mContext = context;
        // Stored before bindView so that clicks have a listener once construction ends; the field
        // declared below has no initializer, so this assignment is not overwritten.
        mOnSelectedDoubleScreenModelListener = onSelectedDoubleScreenModelListener;
        initData();
        bindView();
    }

    private void initData() {
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        HALF_SCREEN_WIDTH = dm.widthPixels / 2;
    }

    private void bindView() {
        ImageView mChooseDoubleScreenModelExitIv = (ImageView) this.findViewById(R.id.choose_double_screen_model_exit_iv);
        ImageView mChooseDoubleScreenModelLeftRightIv = (ImageView) this.findViewById(R.id.choose_double_screen_model_left_right_iv);
        ImageView mChooseDoubleScreenModelTopBottomIv = (ImageView) this.findViewById(R.id.choose_double_screen_model_top_bottom_iv);
        ImageView mChooseDoubleScreenInOutModelIv = (ImageView) this.findViewById(R.id.choose_double_screen_model_in_out_iv);

        mChooseDoubleScreenModelExitIv.setOnClickListener(mOnClickListener);
        mChooseDoubleScreenModelLeftRightIv.setOnClickListener(mOnClickListener);
        mChooseDoubleScreenModelTopBottomIv.setOnClickListener(mOnClickListener);
        mChooseDoubleScreenInOutModelIv.setOnClickListener(mOnClickListener);
    }

    /**
     * Field initializers run after super returns and before the constructor body, so this listener
     * already exists when bindView attaches it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.choose_double_screen_model_exit_iv:
                    // 放弃
                    dismiss();
                    break;
                case R.id.choose_double_screen_model_left_right_iv:
                    // 左右画面
                    mOnSelectedDoubleScreenModelListener.userSelectedDoubleScreenModelResult(1);
                    dismiss();
                    break;
                case R.id.choose_double_screen_model_top_bottom_iv:
                    // 上下画面
                    mOnSelectedDoubleScreenModelListener.userSelectedDoubleScreenModelResult(2);
                    dismiss();
                    break;
                case R.id.choose_double_screen_model_in_out_iv:
                    // 内框外框
                    mOnSelectedDoubleScreenModelListener.userSelectedDoubleScreenModelResult(3);
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View getClickToDismissView() {
        // The whole popup view is the tap-to-dismiss target, so taps that the icons do not consume
        // close it.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_win_select_double_screen_model);
    }

    @Override
    public View initAnimaView() {
        // Slide animations are applied to the view with this id rather than to the whole popup.
        return findViewById(R.id.wifi_env_hint_root_rv);
    }

    @Override
    protected Animation initShowAnimation() {
        // Slides from offset 0 to half the screen width; the exit animation runs the reverse.
        return getTranslateVerticalAnimation(0, HALF_SCREEN_WIDTH, 240);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateVerticalAnimation(HALF_SCREEN_WIDTH, 0, 240);
    }

    /**
     * Replaces the listener given to the constructor.
     */
    public void setOnSelectedDoubleScreenModelListener(OnSelectedDoubleScreenModelListener onSelectedDoubleScreenModelListener) {
        this.mOnSelectedDoubleScreenModelListener = onSelectedDoubleScreenModelListener;
    }

    private OnSelectedDoubleScreenModelListener mOnSelectedDoubleScreenModelListener;

    public interface OnSelectedDoubleScreenModelListener {
        void userSelectedDoubleScreenModelResult(int result);
    }
}
