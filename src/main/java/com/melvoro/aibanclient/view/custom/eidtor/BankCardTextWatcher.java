package com.melvoro.aibanclient.view.custom.eidtor;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号输入: 只留数字, 每4位之间加一个空格, 例如 "6222021234" 显示为 "6222 0212 34"
 */
public class BankCardTextWatcher implements TextWatcher {

    private final EditText mEditText;
    private boolean mFormatting;

    private BankCardTextWatcher(EditText editText) {
        this.mEditText = editText;
    }

    public static void bind(EditText editText) {
        editText.addTextChangedListener(new BankCardTextWatcher(editText));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        if (!formatted.toString().equals(s.toString())) {
            mFormatting = true;
            mEditText.setText(formatted);
            mEditText.setSelection(formatted.length());
            mFormatting = false;
        }
    }
}
