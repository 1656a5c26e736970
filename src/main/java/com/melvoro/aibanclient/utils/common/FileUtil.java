/*
 * Small file helpers on path strings: checking for and deleting a file, taking a file name without
 * its extension, renaming a file to a time-based name in its own directory, and writing a Bitmap
 * into the app's picture directory.
 */
package com.melvoro.aibanclient.utils.common;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地文件: 判断存在, 删除, 重命名, 保存图片
 */
public class FileUtil {

    public static boolean isFileExist(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    public static boolean deleteFile(String filePath) {
        // A null, empty or missing path returns false with no delete attempted.
        if (!isFileExist(filePath)) {
            return false;
        }
        return new File(filePath).delete();
    }

    public static boolean deleteFileByName(String filePath) {
        return deleteFile(filePath);
    }

    /**
     * @return 不含目录与扩展名的文件名
     */
    public static String getSimpleFileName(String filePath) {
        String fileName = new File(filePath).getName();
        int dotIndex = fileName.lastIndexOf('.');
        // Because dotIndex must be above 0, a leading dot stays in the name: "/a/b/song.mp3" gives
        // "song", and ".nomedia" stays ".nomedia".
        return dotIndex > 0 ? fileName.substring(0, dotIndex) : fileName;
    }

    /**
     * 在原目录下以当前时间重命名文件, 以免被下一次录制覆盖
     * @return 新的路径, 重命名失败时为原路径
     */
    public static String reNameFile(String filePath) {
        File file = new File(filePath);
        String fileName = file.getName();
        int dotIndex = fileName.lastIndexOf('.');
        // The extension keeps its dot, so "clip.mp4" becomes "<current millis>.mp4"; a name
        // without a dot gets no extension.
        String extension = dotIndex >= 0 ? fileName.substring(dotIndex) : "";
        File newFile = new File(file.getParentFile(), System.currentTimeMillis() + extension);
        // renameTo returns false instead of throwing when the move fails, and the original path is
        // then returned unchanged.
        return file.renameTo(newFile) ? newFile.getAbsolutePath() : filePath;
    }

    /**
     * 保存图片到应用的图片目录, 扩展名为 .png 时存为PNG, 否则存为JPEG
     * @param replace 为true时先删除同名文件
     * @return 图片路径, 保存失败时为null
     */
    public static String saveBitmapFile(Bitmap bitmap, String fileName, boolean replace) {
        // Falls back to internal files storage when external storage is unavailable.
        File dir = MelvoRoClientApplication.mMelvoRoClientApplicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = MelvoRoClientApplication.mMelvoRoClientApplicationContext.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        if (replace && file.exists()) {
            file.delete();
        }
        // Only a lowercase ".png" ending selects PNG; quality 100 is the highest JPEG quality, and
        // PNG ignores it.
        Bitmap.CompressFormat format = fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            if (!bitmap.compress(format, 100, outputStream)) {
                return null;
            }
            outputStream.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on every path, including the early null return when compress
            // fails.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
