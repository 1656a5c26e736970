/*
 * Shows a modal confirmation dialog with a message and confirm and cancel buttons, built from a
 * custom layout whose button labels can be replaced. The static factories put the message and
 * optional labels in the fragment's arguments and set cancelability, and onCreateDialog reads them
 * back. A listener set with setConfirmDialogListener gets onConfirm or onCancel: button clicks
 * call it and then dismiss, while a system cancel reaches it through onCancel. onStart then fixes
 * the window width once the dialog exists.
 */
package com.melvoro.aibanclient.view.custom.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;

public class ConfirmDialogFragment extends DialogFragment{

    private static final String TAG="ConfirmDialogFragment";

    /**
     * Assigned in onCreateDialog; the button handlers close the dialog through this reference.
     */
    private AlertDialog mAlertDialog;
    private Button mBtnConfirm, mBtnCancel;

    private static final String KEY_MSG = "msg";
    private static final String KEY_CANCLE_ABLE="cancle_able";
    private static final String CONFIRM_TEXT="confirm_text";
    private static final String CANCEL_TEXT="cancel_text";

    private Context mContext;
    private DialogFragmentInterface mDialogFragmentInterface;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because onCreate runs before onCreateDialog, which builds the dialog and
        // inflates the layout with this context.
        mContext = getActivity();
    }

    /**
     * Keeps the layout's own button labels; the cancelable flag is stored in the arguments and
     * also applied through setCancelable.
     */
    public static ConfirmDialogFragment newInstance(String msg, boolean cancelAble) {

        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MSG, msg);
        args.putBoolean(KEY_CANCLE_ABLE,cancelAble);
        fragment.setArguments(args);
        fragment.setCancelable(cancelAble);
        return fragment;
    }

    /**
     * Labels that are null or empty are ignored when the dialog is built, so that button keeps the
     * text from the layout.
     */
    public static ConfirmDialogFragment newInstance(String msg, boolean cancelAble,String confirmString,String cancelString) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MSG, msg);
        args.putString(CONFIRM_TEXT,confirmString);
        args.putString(CANCEL_TEXT, cancelString);
        fragment.setArguments(args);
        fragment.setCancelable(cancelAble);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateDialog----");
        // Assumes the fragment was made by a newInstance factory; a fragment without arguments
        // would have none to read here.
        Bundle arguments = getArguments();
        String msg = arguments.getString(KEY_MSG);
        String confirm = arguments.getString(CONFIRM_TEXT);
        String cancel = arguments.getString(CANCEL_TEXT);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm, null);

        mBtnConfirm = dialogLayout.findViewById(R.id.btn_confirm);
        mBtnCancel = dialogLayout.findViewById(R.id.btn_cancle);

        // A null or empty label leaves the layout's default text, e.g. passing "" for confirm
        // keeps the layout's confirm label.
        if(!TextUtils.isEmpty(confirm)){
            mBtnConfirm.setText(confirm);
        }
        if(!TextUtils.isEmpty(cancel)){
            mBtnCancel.setText(cancel);
        }

        TextView dialogMsg = dialogLayout.findViewById(R.id.tv_message);

        dialogMsg.setText(msg);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogFragmentInterface != null) {
                    mDialogFragmentInterface.onConfirm();
                }
                // The listener runs first, while the dialog is still showing, and only then is the
                // dialog closed.
                mAlertDialog.dismiss();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogFragmentInterface != null) {
                    mDialogFragmentInterface.onCancel();
                }
                mAlertDialog.dismiss();
            }
        });

        builder.setView(dialogLayout);

        // Must come before the click handlers can fire, since they dismiss through this field.
        mAlertDialog = builder.create();

        //当点击屏幕边缘是是否可以使弹出框消失。
        mAlertDialog.setCanceledOnTouchOutside(false);
        // Dialog.requestWindowFeature has to be called before the content is first shown, which is
        // why it is done while the dialog is being built.
        mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mAlertDialog.getWindow();
        if (window != null) {
            // Replaces the default dialog frame with a drawable that has no bitmap, so the
            // inflated layout supplies the visible background.
            window.setBackgroundDrawable(new BitmapDrawable());
        }

        return mAlertDialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The window only exists once the dialog is created, so the size is set here: a fixed
            // 270 dp converted by DeviceUtils, with height wrapping the content.
            int width = DeviceUtils.dip2px(270);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mDialogFragmentInterface != null) {
            mDialogFragmentInterface.onCancel();
        }
    }

    public void setConfirmDialogListener(DialogFragmentInterface dialogFragmentInterface) {
        this.mDialogFragmentInterface = dialogFragmentInterface;
    }

    /**
     * Callback for the dialog's result; a null listener is allowed and only skips the
     * notification.
     */
    public interface DialogFragmentInterface {
        void onConfirm();

        void onCancel();
    }
}
