/*
 * Opens and closes the soft keyboard for an EditText, and watches keyboard visibility by measuring
 * how much of the window is covered on each global layout of the activity's decor view; the
 * listener hears show and hide changes and height changes while shown.
 */
package com.melvoro.aibanclient.utils.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.melvoro.aibanclient.utils.soft_keyboard_util.SoftKeyboardUtils;

/**
 * 软键盘: 打开, 关闭, 监听显示与隐藏
 */
public class SoftKeyUtil {

    public interface OnSoftKeyBoardVisibleListener {
        /**
         * 键盘显示或隐藏
         */
        void onSoftKeyBoardVisible(boolean visible, int softKeyBoardHeight, int screenHeight);

        /**
         * 键盘仍在显示, 高度改变(切换输入法或输入类型)
         */
        void InputTypeChange();
    }

    public static void openSoftKeyboard(EditText editText) {
        // Focus is taken first so the keyboard has a view to send input to.
        editText.requestFocus();
        SoftKeyboardUtils.open(editText);
    }

    public static void closeSoftKeyboard(EditText editText) {
        SoftKeyboardUtils.close(editText);
    }

    /**
     * 由可见区域的变化判断键盘状态; 返回的监听须在页面关闭时从 decorView 的 ViewTreeObserver 移除
     */
    public static ViewTreeObserver.OnGlobalLayoutListener addOnSoftKeyBoardVisibleListener(Activity activity, final OnSoftKeyBoardVisibleListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            // Starts false, so a first layout with the keyboard already showing reports visible,
            // and a first layout without it reports nothing.
            private boolean mLastVisible;

            private int mLastKeyBoardHeight;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = decorView.getHeight();
                // With a 1920-pixel decor and a visible frame ending at 1100, the covered height
                // is 820, above 1920 / 4 = 480, so the keyboard counts as shown.
                int keyBoardHeight = screenHeight - rect.bottom;
                // 可见区域少于屏幕的3/4时认为键盘在显示
                boolean visible = keyBoardHeight > screenHeight / 4;
                if (visible != mLastVisible) {
                    listener.onSoftKeyBoardVisible(visible, keyBoardHeight, screenHeight);
                } else if (visible && keyBoardHeight != mLastKeyBoardHeight) {
                    listener.InputTypeChange();
                }
                mLastVisible = visible;
                mLastKeyBoardHeight = keyBoardHeight;
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        return onGlobalLayoutListener;
    }
}
