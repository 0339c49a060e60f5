/*
 * Packs files into zip archives, mainly log files: a single file becomes one entry, a directory
 * adds only its direct children ending in .log, and a list of paths all goes into one shared
 * ZipOutputStream. The overloads that take a target open it, pass each file down to doZip and
 * return the target's absolute path. They return an empty string when any file fails or an
 * exception is caught. Errors are logged through LogManager, not thrown by these overloads.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.utils;

import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 描述: 压缩工具类
 */
public class ZipUtil {
    private static String TAG = "ZipUtil: ";

    /**
     * Private constructor: every member is static, so the class is never instantiated.
     */
    private ZipUtil() {
    }


    /**
     * 压缩文件
     *
     * @param sourcePath 源路径，若为目录则其下的 .log 文件将被压缩成zip
     * @param targetPath 输出路径
     * @return 输出路径，失败时为空字符串
     */
    public static String doCompress(String sourcePath, String targetPath) {
        // Both paths become File objects. The target is created or truncated as soon as the stream
        // opens, before any source is read, so it exists even if compression fails.
        return doCompress(new File(sourcePath), new File(targetPath));
    }

    public static String doCompress(List<String> sourcePaths, String targetPath) {
        return doCompress(sourcePaths, new File(targetPath));
    }


    /**
     * Every path writes into the same ZipOutputStream, so all entries land in one archive. An
     * empty list leaves issuccess false, so the result is an empty string even though the target
     * file was opened.
     */
    public static String doCompress(List<String> sourcePath, File targetFile) {
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(targetFile));
            boolean issuccess = false;
            // The first path that fails stops the walk, so an incomplete archive is not returned.
            for (String path : sourcePath) {
                issuccess = doCompress(new File(path), zos);
                if (!issuccess) {
                    break;
                }
            }
            if (issuccess) return targetFile.getAbsolutePath();
        } catch (Exception e) {
            LogManager.getInstance().e(TAG, e.getMessage());
        } finally {
            // Closing writes the zip's central directory and runs on success and failure alike. A
            // close error is only logged, and the path already chosen for return is still
            // returned.
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    LogManager.getInstance().e(TAG, e.getMessage());
                }
            }
        }
        return "";
    }

    /**
     * 压缩文件
     *
     * @param sourcePath 源文件，若为目录则其下的 .log 文件将被压缩成zip
     * @param targetFile 输出文件
     * @return 输出路径，失败时为空字符串
     */
    public static String doCompress(File sourcePath, File targetFile) {
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(targetFile));
            // False means one file could not be added; the partly written archive stays on disk,
            // but the caller gets an empty string.
            if (!doCompress(sourcePath, zos)) {
                return "";
            }
            return targetFile.getAbsolutePath();
        } catch (Exception e) {
            LogManager.getInstance().e(TAG, e.getMessage());
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    LogManager.getInstance().e(TAG, e.getMessage());
                }
            }
        }
        return "";
    }

    /**
     * 压缩文件
     *
     * @param sourcePath 压缩文件路径
     * @param zos        压缩流
     * @throws IOException IO异常
     */
    public static void doCompress(String sourcePath, ZipOutputStream zos) throws IOException {
        // The boolean outcome of the File overload is not passed on, so callers of this overload
        // see a failed file only in the log.
        doCompress(new File(sourcePath), zos);
    }

    /**
     * 压缩文件
     *
     * @param sourceFile 源文件
     * @param zos        zip输出流
     * @throws IOException IO异常
     */
    public static boolean doCompress(File sourceFile, ZipOutputStream zos) throws IOException {
        // An empty parent directory makes each entry name the bare file name.
        return doCompress(sourceFile, zos, "");
    }

    /**
     * 压缩文件，目录只压缩其下一层的 .log 文件
     *
     * @param sourceFile 源文件
     * @param zos        zip输出流
     * @throws IOException IO异常
     */
    public static boolean doCompress(File sourceFile, ZipOutputStream zos, String parentDir) throws IOException {
        // A plain file is added whatever its extension. A directory contributes only its direct
        // .log files, with no descent into subdirectories: a directory holding app.log, x.txt and
        // sub/b.log yields the single entry app.log.
        if (!sourceFile.isDirectory()) {
            if (!doZip(sourceFile, zos, parentDir)) {
                return false;
            }
        } else {
            File[] files = sourceFile.listFiles();
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".log")) {
                    if (!doZip(file, zos, parentDir)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static boolean doZip(File sourceFile, ZipOutputStream zos, String parentDir) {
        // The entry name is the file name, prefixed by parentDir and a slash when parentDir is
        // non-empty, so parentDir logs and file app.log give logs/app.log. Two sources with the
        // same name give the same entry, which ZipOutputStream rejects with a ZipException; that
        // is caught below and becomes false.
        String name = "".equals(parentDir) ? sourceFile.getName() : parentDir + "/" + sourceFile.getName();
        ZipEntry zipEntry = new ZipEntry(name);
        FileInputStream fis = null;
        try {
            zos.putNextEntry(zipEntry);
            byte[] buffer = new byte[1024];
            fis = new FileInputStream(sourceFile);
            int len;
            // Copies in 1024-byte chunks, flushing after each: a 2500-byte file takes reads of
            // 1024, 1024 and 452 bytes.
            while ((len = fis.read(buffer)) > 0) {
                zos.write(buffer, 0, len);
                zos.flush();
            }
            zos.closeEntry();
            return true;
        } catch (IOException e) {
            LogManager.getInstance().e(TAG, e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogManager.getInstance().e(TAG, e.getMessage());
                }
            }
        }
        return false;
    }


}
