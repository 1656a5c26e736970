/*
 * An EditText that, unless the forbidEmoji styled attribute is false, appends an emoji-blocking
 * filter to its input filters. Both constructors read that attribute and then call init, which
 * adds the filter while keeping any filters already set.
 */
package com.melvoro.aibanclient.view.custom.eidtor;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.custom.EditTextEmojiFilter;

public class MelvoRoEditText extends AppCompatEditText {

    private boolean forbidEmoji;

    public MelvoRoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.MelvoRoEditText, 0, 0);
        // Index 0 is the first attribute in the MelvoRoEditText styleable. When unset it defaults to
        // true, so emoji are blocked unless the layout turns it off.
        forbidEmoji = typedArray.getBoolean(0,true);
        typedArray.recycle();
        init();
    }

    public MelvoRoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources.Theme theme = context.getTheme();
        // Passing defStyleAttr lets a theme style supply the attribute when the layout does not
        // set it.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.MelvoRoEditText, defStyleAttr, 0);
        forbidEmoji = typedArray.getBoolean(0,true);
        typedArray.recycle();
        init();
    }

    private void init() {
        if (forbidEmoji) {
            // Existing filters, such as a length limit from XML, are kept: with one filter
            // present, the new array has length 2, the old filter at index 0 and the emoji filter
            // at index 1.
            InputFilter[] currentFilters = this.getFilters();
            InputFilter[] newFilters = new InputFilter[currentFilters.length + 1];
            int cur = 0;
            // With no existing filters, cur stays 0 and the emoji filter becomes the only entry.
            if (currentFilters.length > 0) {
                System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.length);
                cur = currentFilters.length;
            }
            newFilters[cur] = new EditTextEmojiFilter();
            this.setFilters(newFilters);
        }
    }
}
