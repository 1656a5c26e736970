/*
 * A soft-keyboard popup for typing one subtitle. Passing a SubtitleTextView puts it in edit mode,
 * prefilled with that view's text. Confirm trims the text, closes the popup, then calls
 * modifySubtitle in edit mode or addSubtitle otherwise. Showing it focuses the field and raises
 * the keyboard.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.custom.eidtor.SubtitleTextView;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.InputMethodUtils;

/**
 * 字幕输入框: 新增字幕, 或修改传入的字幕; 点完成时交给监听器
 */
public class AddSubtitlePopView extends BasePopupWindow {

    public interface OnAddSubtitleListener {
        void addSubtitle(String subtitle);

        void modifySubtitle(SubtitleTextView subtitle, String newSubtitle);
    }

    private final OnAddSubtitleListener mOnAddSubtitleListener;
    private final SubtitleTextView mModifySubtitle;
    private final EditText mEtSubtitle;

    public AddSubtitlePopView(BaseActivity activity, OnAddSubtitleListener listener) {
        this(activity, listener, null);
    }

    /**
     * The layout is looked up right after super(activity), which relies on the super constructor
     * having built it from onCreatePopupView. listener must not be null, because confirm calls it
     * without a check.
     */
    public AddSubtitlePopView(BaseActivity activity, OnAddSubtitleListener listener, SubtitleTextView modifySubtitle) {
        super(activity);
        setAdjustInputMethod(true);
        mOnAddSubtitleListener = listener;
        mModifySubtitle = modifySubtitle;
        mEtSubtitle = (EditText) findViewById(R.id.et_add_subtitle);
        // In edit mode, the cursor is placed after the prefilled text so typing continues at the
        // end.
        if (modifySubtitle != null) {
            mEtSubtitle.setText(modifySubtitle.getText());
            mEtSubtitle.setSelection(mEtSubtitle.length());
        }
        findViewById(R.id.tv_add_subtitle_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text can be empty. It is passed on as is, so the listener decides
                // what an empty subtitle means.
                String subtitle = mEtSubtitle.getText().toString().trim();
                // The popup is dismissed before the callback runs, so the listener sees it already
                // closed.
                dismiss();
                if (mModifySubtitle != null) {
                    mOnAddSubtitleListener.modifySubtitle(mModifySubtitle, subtitle);
                } else {
                    mOnAddSubtitleListener.addSubtitle(subtitle);
                }
            }
        });
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_win_add_subtitle);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    /**
     * The whole popup view is returned as the click-to-dismiss area.
     */
    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public void showPopupWindow() {
        // Focus is requested after the popup is shown, so the soft keyboard that follows targets
        // this field.
        super.showPopupWindow();
        mEtSubtitle.requestFocus();
        InputMethodUtils.showInputMethod(mEtSubtitle, 100);
    }
}
