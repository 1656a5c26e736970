/*
 * Shows a full-screen bottom popup with a single action label that reads either delete or report,
 * chosen by the constructor flag. Tapping the label calls the registered OnClickDeleteListener, if
 * any, and then dismisses. The callback is the same in both modes, so the caller must know which
 * mode it created.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.view.activity.BaseActivity;

import razerdp.basepopup.BasePopupWindow;

public class DeleteOrReportPopView extends BasePopupWindow {

    private View mBgView;
    private final BaseActivity mActivity;

    /**
     * @param isDelete 是删除还是举报  true：删除；false：举报
     */
    public DeleteOrReportPopView(BaseActivity context, boolean isDelete) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.mActivity = context;
        setPopupAnimaStyle(R.style.PopWindowStyle);
        setPopupGravity(Gravity.BOTTOM);
        initView(isDelete);
    }

    private void initView(boolean isDelete) {
        mBgView = findViewById(R.id.view_bg);
        TextView mTvDelete = (TextView) findViewById(R.id.tv_event_delete);
        if (isDelete) {
            mTvDelete.setText(AppResUtil.getResString(R.string.delete));
        } else {
            mTvDelete.setText(AppResUtil.getResString(R.string.report));
        }

        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, a tap only dismisses.
                if (mOnClickDeleteListener != null) {
                    mOnClickDeleteListener.clickDelete();
                }
                dismiss();
            }
        });
    }

    public interface OnClickDeleteListener {
        void clickDelete();
    }

    private OnClickDeleteListener mOnClickDeleteListener;


    @Override
    public View getClickToDismissView() {
        // Gives the whole popup root to the library as its click-to-dismiss view, unlike the crop
        // and edit popups, which return null.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        View rootView = createPopupById(R.layout.pop_win_delete_comment);
        return rootView;
    }


    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

    /**
     * Changes the alpha of the hosting activity's whole window, not the popup's. Nothing in this
     * class resets it, so a caller that dims with 0.5f must restore it itself, for example with
     * 1f.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }


    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * Can be set after construction, because the click handler reads the field at tap time rather
     * than capturing it.
     */
    public void setOnClickDeleteListener(OnClickDeleteListener listener) {
        this.mOnClickDeleteListener = listener;
    }
}
