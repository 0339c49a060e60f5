/*
 * Builds paths under an app folder on external storage for downloaded APKs, and under the external
 * cache directory for logs. It also turns bitmaps into PNG bytes and checks for and deletes single
 * files. The APK folder comes from getAppFoler plus "/apk", and initApkFolder creates it. Download
 * names are derived from an MD5 of the source path, so one path always maps to one file name.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.utils.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class FileUtil {

    private static final String FOLDER = "SubWayTips";
    private static String TAG = "FileUtil: ";

    /**
     * 0.创建文件夹（如果已经存在 则不创建）
     *
     */
    public static void initApkFolder() {
        // mkdirs also creates the SubWayTips parent when it is missing.
        File file = new File(getAppDownLoadFolder());
        if (!file.exists() || file.isFile()) {
            file.mkdirs();
        }
    }

    /**
     * 获取APP文件目录
     *
     * @return
     */
    private static String getAppFoler() {
        return Environment.getExternalStorageDirectory() + "/" + FOLDER;
    }

    /**
     * 获取下载APK目录
     *
     * @return
     */
    public static String getAppDownLoadFolder() {
        return getAppFoler() + "/apk";
    }

    /**
     * 获取下载APK名称
     *
     * @param path
     * @return
     */
    public static String getDownLoadApkName(String path) {
        // The name depends only on the MD5 of path, so downloading from the same path again yields
        // the same file name.
        return "Metro_" + Md5Util.md5(path) + ".apk";
    }

    /**
     * 0.ARGB Bitmap转字节数组
     *
     * @param bmp
     * @param needRecycle
     * @return
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 here.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling has to wait until after compress, because compression reads the bitmap's
        // pixels.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // ByteArrayOutputStream holds no system resource; close is called for form, and any
            // exception from it is swallowed.
            output.close();
        } catch (Exception e) {
        }
        return result;
    }
    /**
     * 获取APP日志目录
     *
     * @return
     */
    public static String getAppLog() {
        // String concatenation turns a null cache directory into the text "null" instead of
        // throwing.
        return "" + FoundEnvironment.getApplication().getExternalCacheDir();
    }
    /**
     * 1.删除文件
     *
     * @param path
     */
    public static void delete(String path) {
        File file = new File(path);
        // Directories are skipped, so only plain files or missing paths reach delete.
        if (!file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * 2.检查文件是否存在
     *
     * @param path
     */
    public static boolean isFile(String path) {
        // Empty or null paths return false without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return (file.exists() && file.isFile());
    }
}
