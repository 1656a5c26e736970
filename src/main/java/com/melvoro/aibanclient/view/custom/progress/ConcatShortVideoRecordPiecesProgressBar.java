/*
 * A horizontal ProgressDialog with a range of 0 to 100 and the compose hint as its message, which
 * neither the back key nor a tap outside can close.
 */
package com.melvoro.aibanclient.view.custom.progress;

import android.app.ProgressDialog;
import android.content.Context;

import com.melvoro.aibanclient.R;

/**
 * 合成录制分段时的进度对话框, 进度 0-100, 不可取消
 */
public class ConcatShortVideoRecordPiecesProgressBar extends ProgressDialog {

    public ConcatShortVideoRecordPiecesProgressBar(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setMax(100);
        // With cancel disabled, the dialog stays up until the caller dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setMessage(context.getString(R.string.under_compose_video_hint));
    }
}
