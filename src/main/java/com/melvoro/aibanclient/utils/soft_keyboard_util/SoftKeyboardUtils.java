/*
 * Shows or hides the soft keyboard for a given EditText through the system InputMethodManager, and
 * does nothing when that service is unavailable.
 */
package com.melvoro.aibanclient.utils.soft_keyboard_util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 模块用途:     键盘工具模块
 */

public class SoftKeyboardUtils {

    /**
     * 打开键盘
     */
    public static void open(EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Flags of 0 request a plain show with no special behaviour.
            inputManager.showSoftInput(editText, 0);

        }
    }

    /**
     * 关闭输入键盘
     */
    public static void close(EditText editText) {
        InputMethodManager im = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null && im.isActive()) {
            // Uses the field's window token, so the keyboard is hidden for the window that holds
            // this EditText.
            im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

}
