/*
 * Shows toasts in a custom layout placed near the top of the screen. s gives a short toast and l a
 * long one, and the int overloads first resolve a string resource through the given context.
 */
package com.melvoro.aibanclient.utils.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvoro.aibanclient.R;

public class ToastUtils {

    /**
     * The layout is inflated with the caller's context, but the Toast is built on the application
     * context. Gravity.TOP with the common_px_120 dimension as the y offset places it that far
     * below the top edge.
     */
    private static void showToast(Context context, String text,boolean isShort) {
        View rootView = View.inflate(context, R.layout.toast_common_msg,null);
        TextView tvTitleOnClick = (TextView) rootView.findViewById(R.id.tv_toast_msg);
        tvTitleOnClick.setText(text);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.TOP,0,context.getResources().getDimensionPixelOffset(R.dimen.common_px_120));
        if (isShort) {
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.setView(rootView);
        toast.show();
    }

    public static void s(Context context, String text) {
        showToast(context,text,true);
    }

    public static void l(Context context, String text){
        showToast(context,text,false);
    }

    public static void s(Context context, int textId) {
        String textValue = context.getResources().getString(textId);
        s(context,textValue);
    }

    public static void l(Context context, int textId){
        String textValue = context.getResources().getString(textId);
        l(context,textValue);
    }
}
