// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLTextView, a text
// the editor lays over its preview.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PLTextView extends TextView {

    public PLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
