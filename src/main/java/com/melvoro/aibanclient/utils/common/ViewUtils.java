/*
 * Static helpers that change views and bitmaps. One spreads a TabLayout's tabs evenly with fixed
 * side margins, one shows a blurred copy of one ImageView's picture in another, and one returns a
 * copy of a bitmap with a single uniform alpha.
 */
package com.melvoro.aibanclient.utils.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

import jp.wasabeef.glide.transformations.internal.FastBlur;

public class ViewUtils {

    /**
     *  使用反射获取mTabStrip
     *  设置指定的宽度
     * @param leftDip
     * @param rightDip
     */
    public static void setIndicator(TabLayout tabLayout,int leftDip, int rightDip){
        // Reads TabLayout's private tab strip by reflection; design 28.0.0 names it
        // slidingTabIndicator. If the field does not exist, the exception is only printed, and
        // tabStrip.setAccessible below throws NullPointerException.
        Class<?> tabLayout1 = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout1.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dp values become pixels through the system display metrics and are truncated by the
        // cast; at density 2.0, 16 dp gives 32 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            if(i == 0){
                child.setPadding(0, 0, 0, 0);
            }else{
                child.setPadding(0, 0, 0, 0);
            }
            // Width 0 with weight 1 gives every tab an equal share of the strip, whatever its text
            // length; the margins then inset each tab on both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 获取模糊背景
     */
    public static void setBackgroundGuessBlur(ImageView iv_head,ImageView iv_content,int roomid) {
        // 获取高斯模糊后的背景图片
        iv_head.setDrawingCacheEnabled(true);
        // With the drawing cache enabled above, getDrawingCache returns a bitmap of what iv_head
        // currently shows; when none is available, iv_content is left unchanged.
        Bitmap bitmap = iv_head.getDrawingCache();
        if (bitmap == null) {
            return;
        }
        // roomid is passed as FastBlur's blur radius.
        bitmap = FastBlur.blur(bitmap, roomid, false);
        iv_content.setImageBitmap(bitmap);
    }

    /** 
     * 设置一张图片渐变透明度
     * 
     * @param bit 原图 
     * @param alpha 透明度 
     * @return 
     */
    public static Bitmap getTransparentBitmap(Bitmap bit, int alpha) {
        int[] argb = new int[bit.getWidth() * bit.getHeight()];
        bit.getPixels(argb, 0, bit.getWidth(), 0, 0, bit.getWidth(), bit.getHeight());// 获得图片的ARGB值 
        // alpha is taken as a percentage and mapped onto 0–255 with integer division: 50 gives
        // 127, 100 gives 255.
        alpha = alpha * 255 / 100;
        for (int i = 0; i < argb.length; i++) {
            // The top byte of each pixel is replaced and the RGB bits are kept, so every pixel
            // ends up with the same alpha whatever it had before.
            argb[i] = (alpha << 24) | (argb[i] & 0x00FFFFFF);
        }
        // A new ARGB_8888 bitmap is built from the copied pixel array, so the bitmap passed in is
        // not modified.
        bit = Bitmap.createBitmap(argb, bit.getWidth(), bit.getHeight(),
                Bitmap.Config.ARGB_8888);
        return bit;
    }
}
