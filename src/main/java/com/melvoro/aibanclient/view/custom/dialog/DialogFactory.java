/*
 * Static helpers that build a dialog fragment, attach its listener and show it on the activity's
 * fragment manager. Every confirm dialog is added under one shared tag and every prompt under
 * another, so callers can look them up by tag. The listener is attached before show, so it is in
 * place before the buttons can be pressed.
 */
package com.melvoro.aibanclient.view.custom.dialog;

import android.app.Activity;

public class DialogFactory {

    private static final String CONFIRM_TAG="confirmDialog";
    private static final String PROMPT_TAG="promptDialog";

    public static void showConfirmDialog(Activity activity, String msg, boolean cancel, ConfirmDialogFragment.DialogFragmentInterface listener) {
        ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(msg, cancel);
        fragment.setConfirmDialogListener(listener);
        fragment.show(activity.getFragmentManager(), CONFIRM_TAG);
    }

    /**
     * Forwards the custom labels; null or empty labels fall back to the layout's text.
     */
    public static void showConfirmDialog(Activity activity, String msg, boolean cancel, ConfirmDialogFragment.DialogFragmentInterface listener, String confirmString, String cancelString) {
    ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(msg, cancel, confirmString,cancelString);
    fragment.setConfirmDialogListener(listener);
    fragment.show(activity.getFragmentManager(), CONFIRM_TAG);
}

    public static void showPromptDialog(Activity activity, String msg) {
        PromptDialogFragment fragment = PromptDialogFragment.newInstance(msg);
        fragment.show(activity.getFragmentManager(), PROMPT_TAG);
    }
}
