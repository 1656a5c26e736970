/*
 * Turns a file into a Uri that other apps can open: from Android 7.0 a content Uri from the
 * FileProvider registered under AUTHORITY, and on earlier versions a plain file Uri.
 */
package com.melvoro.aibanclient.utils.common;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Android 7.0 起文件须经 FileProvider 共享给其他应用
 */
public class FileProviderNougatUtil {

    private static final String AUTHORITY = "com.melvoro.aibanclient.android7.fileprovider";

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }
}
