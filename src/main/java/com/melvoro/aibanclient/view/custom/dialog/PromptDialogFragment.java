/*
 * Shows a one-button notice dialog whose message comes from the fragment's arguments. Pressing the
 * button only dismisses the fragment, and no callback reports that. Window setup and sizing follow
 * the same steps as the confirm dialog: no title, a frame-free background, and a fixed 270 dp
 * width applied in onStart.
 */
package com.melvoro.aibanclient.view.custom.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;

public class PromptDialogFragment extends DialogFragment {

    private AlertDialog mAlertDialog;
    private static final String TAG= "PromptDialogFragment";
    private static final String PROMPT_MSG = "prompt_msg";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The message is stored in the arguments bundle and read back in onCreateDialog.
     */
    public static PromptDialogFragment newInstance(String msg) {
        PromptDialogFragment fragment = new PromptDialogFragment();
        Bundle args = new Bundle();
        args.putString(PROMPT_MSG, msg);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateDialog----");

        Bundle arguments = getArguments();
        // Null unless the fragment was created through newInstance with a message.
        String msg = arguments.getString(PROMPT_MSG);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_prompt, null);

        Button btnGJ = dialogLayout.findViewById(R.id.btn_got_it);
        TextView tvMess = dialogLayout.findViewById(R.id.tv_message_prompt);

        tvMess.setText(msg);

        btnGJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the fragment's dismiss, which closes the dialog and removes the fragment.
                dismiss();
            }
        });

        builder.setView(dialogLayout);
        mAlertDialog = builder.create();

        //当点击屏幕边缘是是否可以使弹出框消失。
        mAlertDialog.setCanceledOnTouchOutside(false);
        // Must be requested before the dialog content is first shown.
        mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mAlertDialog.getWindow();
        if (window != null) {
            // The drawable has no bitmap, so the layout draws the only visible background.
            window.setBackgroundDrawable(new BitmapDrawable());
        }

        return mAlertDialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The window exists only after the dialog is created, so the width is set here: 270 dp
            // converted by DeviceUtils, with the height wrapping the content.
            int width = DeviceUtils.dip2px(270);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
