/*
 * Puts plain text on the system clipboard through the application context, with a null label; when
 * the clipboard service is unavailable the call does nothing.
 */
package com.melvoro.aibanclient.utils.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;

/**
 * 系统剪贴板
 */
public class ClipboardUtils {

    public static void copyToClipboard(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) MelvoRoClientApplication.mMelvoRoClientApplicationContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
