/*
 * Starts the system album picker, the camera and the crop screen from a fragment to get a square
 * avatar. Camera and crop output go to new time-stamped .jpg files in a cache directory, shared
 * through FileProviderNougatUtil. The caller keeps the returned file or Uri to read once the
 * matching result arrives, and getPathFromUri maps a returned Uri back to a path.
 */
package com.melvoro.aibanclient.utils.common;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 选择头像: 相册, 拍照, 裁剪; 结果依次回到 fragment 的 onActivityResult 请求码 1, 2, 3
 */
public class UserPickPhotoUtil {

    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_CROP = 3;

    //裁剪后头像的边长
    private static final int CROP_SIZE = 300;

    public static void openAlubm(Fragment fragment) {
        // ACTION_PICK on the external image collection lists photos, and the type limits the
        // choice to images.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * @return 拍照保存的文件
     */
    public static File openCamera(Fragment fragment) {
        File photoFile = createImageFile(fragment.getContext(), "camera_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes through a shared Uri, so the read and write grant flags are added for
        // the camera app to access it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderNougatUtil.getUriForFile(fragment.getContext(), photoFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        return photoFile;
    }

    /**
     * @return 裁剪结果的Uri
     */
    public static Uri cropAlbum(Uri uri, Fragment fragment) {
        // Each crop writes to a fresh crop_ file named with the current millis.
        return startCrop(uri, fragment, createImageFile(fragment.getContext(), "crop_"));
    }

    public static Uri cropTakePhoto(Uri fileUri, Fragment fragment, File photoFile) {
        return startCrop(fileUri, fragment, createImageFile(fragment.getContext(), "crop_"));
    }

    private static Uri startCrop(Uri uri, Fragment fragment, File cropFile) {
        Uri cropUri = Uri.fromFile(cropFile);
        Uri outputUri = FileProviderNougatUtil.getUriForFile(fragment.getContext(), cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The output Uri is also set as ClipData because an intent's URI grant flags cover its
        // data and ClipData Uris but not extras, which lets the crop app write to the FileProvider
        // Uri.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outputUri));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // An aspect of 1:1 with a 300 by 300 output gives the square avatar; return-data false
        // makes the crop app write to the output Uri instead of returning a bitmap in the result.
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", "JPEG");
        fragment.startActivityForResult(intent, REQUEST_CODE_CROP);
        // The caller gets a file Uri for the crop file, which getPathFromUri turns straight into a
        // path.
        return cropUri;
    }

    /**
     * @return 文件Uri或媒体库Uri对应的本地路径, 找不到时为null
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file Uri already holds the path; other Uris are queried for the media DATA column, and
        // the cursor is closed even when reading fails.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static File createImageFile(Context context, String prefix) {
        // Uses the external cache when present and falls back to the internal cache.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }
}
