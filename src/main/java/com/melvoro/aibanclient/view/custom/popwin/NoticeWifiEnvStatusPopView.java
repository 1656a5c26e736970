/*
 * Asks the user whether to pause or continue playback and reports the choice to the constructor's
 * listener as RESULT_PLAY_PAUSE or RESULT_PLAY_CONTINUE. dismiss() is overridden to do nothing
 * until canDismiss is set, so only dismissNow, reached from the two buttons, closes the popup. The
 * show and exit animations slide the root view vertically between 0 and HALF_SCREEN_WIDTH.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.common.LogUtil;

import razerdp.basepopup.BasePopupWindow;

public class NoticeWifiEnvStatusPopView extends BasePopupWindow {
    private static final String TAG = "MelvoRo_NoticeWifiEnvStatusPopView";

    private Activity mContext;

    private NoticeWifiEnvStatusPopView.OnSelectedListener mOnSelectedListener;

    /**
     * Half the display width in pixels, measured once in initData before the animations are built;
     * a 1080 px wide display gives 540.
     */
    private int HALF_SCREEN_WIDTH;

    /**
     * Stays false until dismissNow sets it, and nothing resets it, so after the first dismissNow
     * every later dismiss() goes through.
     */
    private boolean canDismiss;

    public NoticeWifiEnvStatusPopView(Activity context, OnSelectedListener onSelectedListener) {
        super(context);
        LogUtil.d(TAG, "Enter NoticeWifiEnvStatusPopView");
        this.mContext = context;
        this.mOnSelectedListener = onSelectedListener;
        // initData must run before the animations are requested, since both read
        // HALF_SCREEN_WIDTH; it is zero until then.
        initData();
        bindView();
    }

    private void initData() {
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        HALF_SCREEN_WIDTH = dm.widthPixels / 2;
    }

    private void bindView() {
        TextView noticePause = (TextView) findViewById(R.id.wifi_env_hint_play_pause_tv);
        TextView noticeContinue = (TextView) findViewById(R.id.wifi_env_hint_play_continue_tv);

        noticePause.setOnClickListener(mOnClickListener);
        noticeContinue.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LogUtil.d(TAG, "Enter onClick");
            switch (view.getId()){
                case R.id.wifi_env_hint_play_pause_tv:
                    // The listener is called without a null check, so the constructor argument
                    // must be non-null.
                    mOnSelectedListener.userSelectedResult(NoticeWifiEnvStatusPopView.OnSelectedListener.RESULT_PLAY_PAUSE);
                    dismissNow();
                    break;
                case R.id.wifi_env_hint_play_continue_tv:
                    mOnSelectedListener.userSelectedResult(OnSelectedListener.RESULT_PLAY_CONTINUE);
                    dismissNow();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_win_notice_wifi_enable);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.wifi_env_hint_root_rv);
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateVerticalAnimation(0,HALF_SCREEN_WIDTH,240);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateVerticalAnimation(HALF_SCREEN_WIDTH,0,240);
    }

    @Override
    public void dismiss() {
        // Plain dismiss() calls, whether from callers or from the library, are ignored until
        // dismissNow has set canDismiss.
        if(canDismiss) {
            super.dismiss();
        }
    }

    public void dismissNow() {
        canDismiss = true;
        dismiss();
    }

    public interface OnSelectedListener{
        int RESULT_PLAY_PAUSE = 0;
        int RESULT_PLAY_CONTINUE = 1;
        void userSelectedResult(int userResult);
    }
}
