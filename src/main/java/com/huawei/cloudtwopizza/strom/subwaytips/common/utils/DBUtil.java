/*
 * Copies a database file bundled in the app's assets into the app's database directory, either
 * always replacing the current copy or only when none exists yet. Both methods stream the asset in
 * 100 KB chunks into a sibling file ending in .temp and then rename that file onto the target
 * name. The target path therefore only receives a file after the whole asset has been written. The
 * replacing variant also deletes the SQLite -shm and -wal sidecar files.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.utils;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class DBUtil {

    /**
     * 从assets目录中复制数据库文件，覆盖已存在的数据库及其shm、wal文件
     */
    public static void copyDBExist(Context context, String fileName) throws IOException {
        // Opening the asset comes first, so a missing asset throws before any existing database
        // file is deleted.
        BufferedSource source = Okio.buffer(Okio.source(context.getAssets().open(fileName)));
        File outFile = context.getDatabasePath(fileName);
        if (outFile.exists()) {
            outFile.delete();
        }
        // The regex splits on literal dots, and the part before the first dot names the sidecars.
        // For example, "metro.db" gives "metro.db-shm" and "metro.db-wal"; a name with no dot
        // keeps the whole name.
        String[] split = fileName.split("[.]");
        File outFile_shm = context.getDatabasePath(split[0]+".db-shm");
        File outFile_wal = context.getDatabasePath(split[0]+".db-wal");
        // Old journal files left beside a freshly copied database would not match its contents, so
        // they are removed together with it.
        if (outFile_shm.exists()) {
            outFile_shm.delete();
        }
        if (outFile_wal.exists()) {
            outFile_wal.delete();
        }
        File temp = new File(outFile.getAbsolutePath()+".temp");
        BufferedSink sink = null;
        // Both streams are closed in finally, so a failed copy leaks neither.
        try {
            sink = Okio.buffer(Okio.sink(temp));

            byte[] bytes = new byte[100*1024];
            int read;
            while ((read = source.read(bytes)) != -1) {
                sink.write(bytes, 0,read);
            }
            sink.flush();
            temp.renameTo(outFile);
        } finally {
            source.close();
            if (sink != null) {
                sink.close();
            }
        }
    }
    /**
     * Leaves an existing database untouched and logs the skip; only a first install, or a deleted
     * database, triggers the copy.
     */
    public static void copyDBNoExist(Context context, String fileName) throws IOException {
        File outFile = context.getDatabasePath(fileName);
        if (outFile.exists()) {
            LogManager.getInstance().i(DBUtil.class.getSimpleName(), ":数据库已存在，不予copy");
            return;
        }
        BufferedSource source = Okio.buffer(Okio.source(context.getAssets().open(fileName)));
        // Creates the databases directory, which may not exist yet on first run, before the temp
        // file is opened inside it.
        outFile.getParentFile().mkdirs();
        File temp = new File(outFile.getAbsolutePath()+".temp");
        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(temp));

            byte[] bytes = new byte[100*1024];
            int read;
            while ((read = source.read(bytes)) != -1) {
                sink.write(bytes, 0,read);
            }
            sink.flush();
            temp.renameTo(outFile);
        } finally {
            source.close();
            if (sink != null) {
                sink.close();
            }
        }
    }
}
