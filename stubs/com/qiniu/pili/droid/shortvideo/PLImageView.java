// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLImageView, a picture
// the editor lays over its preview.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PLImageView extends ImageView {

    public PLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
