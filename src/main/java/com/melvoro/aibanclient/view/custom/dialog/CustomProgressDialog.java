/*
 * A horizontal ProgressDialog with a range of 0 to 100 that shows the video-compose hint as its
 * message.
 */
package com.melvoro.aibanclient.view.custom.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.melvoro.aibanclient.R;

/**
 * 处理视频时的进度对话框, 进度 0-100, 返回键取消(经 OnCancelListener 通知)
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setMax(100);
        // Only a tap outside is blocked. Cancelable stays at its default, so the back key can
        // still cancel.
        setCanceledOnTouchOutside(false);
        setMessage(context.getString(R.string.under_compose_video_hint));
    }
}
