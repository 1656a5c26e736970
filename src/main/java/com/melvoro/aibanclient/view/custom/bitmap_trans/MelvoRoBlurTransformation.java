/*
 * A Glide BitmapTransformation that blurs a copy of the decoded image with FastBlur at a fixed
 * radius. equals, hashCode and the disk cache key all depend only on the class ID and the radius.
 * Two instances with the same radius are therefore interchangeable in Glide's caches.
 */
package com.melvoro.aibanclient.view.custom.bitmap_trans;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;

/**
 * Glide 高斯模糊变换
 */
public class MelvoRoBlurTransformation extends BitmapTransformation {

    private static final String ID = "com.melvoro.aibanclient.view.custom.bitmap_trans.MelvoRoBlurTransformation";

    private final int radius;

    public MelvoRoBlurTransformation(int radius) {
        this.radius = radius;
    }

    /**
     * 等待与出错的图片由调用方的 RequestOptions 设置, 模糊只用 radius
     */
    public MelvoRoBlurTransformation(int radius, int waitResource, int errorResource) {
        this(radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The copy keeps the source size rather than outWidth by outHeight, and uses ARGB_8888
        // whatever the source config is.
        Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawBitmap(toTransform, 0, 0, null);
        // The blur is applied to the pooled copy, not to toTransform, which Glide still owns.
        return FastBlur.blur(bitmap, radius, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For radius 25 the key bytes are the UTF-8 form of ID followed by "25", so a different
        // radius never reuses a cached result.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // Matches updateDiskCacheKey: only radius is compared, because it is the only state that
        // changes the output.
        return o instanceof MelvoRoBlurTransformation && ((MelvoRoBlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000;
    }
}
