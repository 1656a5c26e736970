package com.melvoro.aibanclient.view.custom.eidtor;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a bank card number in groups of four digits, e.g. "6222 0212 3456 7890". The spaces are
 * only for reading: BillingMessageFragment removes them before the number is saved. Deleting a
 * space deletes the digit before it, so the cursor never sticks at a group boundary.
 */
public class BankCardTextWatcher implements TextWatcher {

    private final EditText mEditText;
    private boolean mFormatting;
    private int mDeletedSpaceAt = -1;

    private BankCardTextWatcher(EditText editText) {
        mEditText = editText;
    }

    public static void bind(EditText editText) {
        editText.addTextChangedListener(new BankCardTextWatcher(editText));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mDeletedSpaceAt = (!mFormatting && count == 1 && after == 0 && s.charAt(start) == ' ') ? start : -1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) {
            return;
        }
        mFormatting = true;
        if (mDeletedSpaceAt > 0) {
            s.delete(mDeletedSpaceAt - 1, mDeletedSpaceAt);
        }
        int cursor = mEditText.getSelectionEnd();
        int digitsBeforeCursor = s.subSequence(0, cursor < 0 ? s.length() : Math.min(cursor, s.length()))
                .toString().replace(" ", "").length();
        String digits = s.toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        if (!grouped.toString().equals(s.toString())) {
            s.replace(0, s.length(), grouped);
        }
        // The cursor stays behind the same digit it followed before the grouping.
        int position = digitsBeforeCursor + (digitsBeforeCursor > 0 ? (digitsBeforeCursor - 1) / 4 : 0);
        mEditText.setSelection(Math.min(position, s.length()));
        mFormatting = false;
    }
}
