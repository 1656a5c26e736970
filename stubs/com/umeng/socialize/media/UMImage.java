// Part of the plain stand-in, written for this project, for the Umeng share and sign-in SDK: UMImage, a
// picture from the app's resources or from a link.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {

    private final int mResId;

    public UMImage(Context context, int resId) {
        super(null);
        mResId = resId;
    }

    public UMImage(Context context, String url) {
        super(url);
        mResId = 0;
    }
}
