/*
 * Provides a comment input popup whose send button follows the text: grey and disabled when blank,
 * enabled otherwise. Input longer than 140 characters is cut back to 140 and a toast is shown.
 * Sending dismisses first and then passes the trimmed text to onSendClickListener. Showing
 * requests focus and opens the keyboard after a delay. A soft-keyboard listener registered on the
 * activity dismisses the popup when the keyboard hides, and onDismiss unregisters it.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.SoftKeyUtil;
import com.melvoro.aibanclient.view.activity.BaseActivity;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.InputMethodUtils;

public class EditTextPopView extends BasePopupWindow {
    private static final String TAG = "EditTextPopView";
    private EditText mEtComment;
    private TextView mTvSendComment;
    private final BaseActivity mActivity;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    public EditTextPopView(Context context, int width, int height) {
        super(context, width, height);
        setAdjustInputMethod(true);
        // The context must be a BaseActivity, or the cast throws ClassCastException. It is
        // assigned before initView because that method registers the keyboard listener on
        // mActivity.
        mActivity = (BaseActivity) context;

        initView();
    }

    /**
     * 更新输入框内容
     */
    public void setInputText(String text, boolean setHint) {
        if (setHint) {
            mEtComment.setHint(text);
        } else {
            mEtComment.setText(text);
        }
    }

    private void initView() {
        mEtComment = (EditText) findViewById(R.id.et_input_comment);
        mTvSendComment = (TextView) findViewById(R.id.tv_send_comment);

        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty: "   " trims to "", so sending is
                // disabled.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mTvSendComment.setTextColor(AppResUtil.getColor(R.color.colorGary));
                    mTvSendComment.setEnabled(false);
                } else if (s.length() > 140) {
                    CharSequence text = s.toString().substring(0, 140);
                    mEtComment.setText(text);
                    mEtComment.setSelection(text.length());

                    //超出140个字，提示用户超出140个字
                    mActivity.showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.exceeded_the_maximum_word_limit));

                    mTvSendComment.setEnabled(true);
                    mTvSendComment.setTextColor(AppResUtil.getColor(R.color._ff80a8));
                } else {
                    mTvSendComment.setTextColor(AppResUtil.getColor(R.color._ff80a8));
                    mTvSendComment.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTvSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is ignored here as well as by the disabled button; the trimmed text
                // is computed again for the callback.
                final String ss = mEtComment.getText().toString().trim();
                if (TextUtils.isEmpty(ss)) {

                } else {
                    // Dismisses before the callback, so the listener runs while the popup is
                    // already closing.
                    dismiss();
                    if (mOnSendClickListener != null) {
                        mOnSendClickListener.sendMessage(mEtComment.getText().toString().trim());
                    }
                }
            }
        });

        // The returned listener is kept so onDismiss can remove it from the decor view's tree
        // observer; otherwise it would outlive the popup.
        mOnGlobalLayoutListener = SoftKeyUtil.addOnSoftKeyBoardVisibleListener(mActivity, new SoftKeyUtil.OnSoftKeyBoardVisibleListener() {
            @Override
            public void onSoftKeyBoardVisible(boolean visible, int softKeyBoardHeight, int screenHeight) {
                if (!visible) {
                    dismiss();
                }
            }

            @Override
            public void InputTypeChange() {

            }
        });

    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_edittext_comment);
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
        mEtComment.requestFocus();
        //弹出键盘，虚拟键盘弹出之前，view没有获取到焦点，需延时显示
        InputMethodUtils.showInputMethod(mEtComment, 100);
    }

    @Override
    public void onDismiss() {

        if (mOnGlobalLayoutListener != null) {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        super.onDismiss();
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    /**
     * Package-private and null until set; the send handler checks for null before calling it.
     */
    onSendClickListener mOnSendClickListener;

    public void setOnSendClickListener(onSendClickListener listener) {
        this.mOnSendClickListener = listener;
    }

    public interface onSendClickListener {
        void sendMessage(String totalMessage);
    }
}
