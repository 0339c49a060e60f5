/*
 * Static helpers for log files. getAppLog gives the directory, appendFile adds text to a file and
 * creates its directory, and shrink cuts an oversized file down to its newest bytes.
 */
package com.huawei.cloudtwopizza.storm.foundation.log.utils;

import android.util.Log;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * 日志文件操作
 */
public class LogFileUtils {
    private static final String TAG = "LogFileUtils";

    private static final String LOG_DIR = "log";

    private static final int MB = 1024 * 1024;

    /**
     * 获取APP日志目录
     *
     * @return 应用外部缓存目录下的 log 目录
     */
    public static String getAppLog() {
        // If getExternalCacheDir() returns null, the path starts with the text "null".
        return FoundEnvironment.getApplication().getExternalCacheDir() + File.separator + LOG_DIR;
    }

    /**
     * 追加写入文件，目录不存在时创建
     *
     * @param content 内容
     * @param path    文件路径
     */
    public static void appendFile(String content, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Opened in append mode and closed again on every call.
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Failures are only logged, and that call's content is lost.
            Log.e(TAG, "appendFile: " + e.getMessage());
        }
    }

    /**
     * 缩减日志文件：超过 maxLength MB 时只保留末尾 baseLength MB
     *
     * @param path       文件路径
     * @param maxLength  上限（MB）
     * @param baseLength 保留的长度（MB）
     */
    public static void shrink(String path, int maxLength, int baseLength) {
        File file = new File(path);
        // Example: maxLength 5 leaves files of up to 5,242,880 bytes untouched.
        if (!file.isFile() || file.length() <= (long) maxLength * MB) {
            return;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // With baseLength 2 and a 6 MB file, the last 2,097,152 bytes are kept; min caps the
            // amount at the file's length.
            long keep = Math.min((long) baseLength * MB, raf.length());
            byte[] tail = new byte[(int) keep];
            raf.seek(raf.length() - keep);
            raf.readFully(tail);
            // The tail is fully read before truncating. The cut can fall mid-line or inside a
            // UTF-8 character.
            raf.setLength(0);
            raf.write(tail);
        } catch (IOException e) {
            Log.e(TAG, "shrink: " + e.getMessage());
        }
    }
}
