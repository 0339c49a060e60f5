/*
 * Sends each entry to Logcat and also formats it into a shared buffer that subclasses write to a
 * file. init must run first: it stores the path and limits, then calls open. Entries go to
 * writeLog once the buffer reaches cacheSize characters. tryFlush hands over the rest and then
 * calls forceFlush. An optional LogInterceptor can stop the file copy of an entry without
 * affecting Logcat.
 */
package com.huawei.cloudtwopizza.storm.foundation.log.impl;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志实现的基类：每条日志输出到Logcat，并按行写入日志文件。
 * 写文件的方式（open/writeLog/close/forceFlush）由子类实现。
 */
public abstract class LogBase {

    /**
     * 写文件前的检查
     */
    public interface LogInterceptor {
        /**
         * @return false 时本条日志不写入文件（仍输出到Logcat）
         */
        boolean canWrite();
    }

    /** 日志文件路径 */
    String logPath;
    /** 日志文件上限（MB），超过时缩减 */
    int maxLength;
    /** 缩减后保留的长度（MB） */
    int baseLength;
    /** 缓存的字符数，达到后写入文件；0 表示每条直接写入 */
    private int cacheSize;

    /**
     * Null means every entry also goes to the file.
     */
    private LogInterceptor logInterceptor;

    /**
     * Pending file text; it is also the lock that serializes buffering and every writeLog call
     * made from this class.
     */
    private final StringBuilder cache = new StringBuilder();

    /**
     * SimpleDateFormat is not thread-safe, so it is only used while holding the cache lock.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    /**
     * @param logDir        日志目录
     * @param logNamePrefix 日志文件名
     * @param maxLength     日志文件上限（MB）
     * @param baseLength    缩减后保留的长度（MB）
     * @param cacheSize     缓存的字符数
     * @param open          是否在打开时缩减日志文件
     * @param logInterceptor 写文件前的检查，可为null
     */
    public void init(String logDir, String logNamePrefix, int maxLength, int baseLength, int cacheSize, boolean open, LogInterceptor logInterceptor) {
        // With logDir "a" and prefix "b.log", the path is "a/b.log" on Android, where the
        // separator is "/".
        this.logPath = logDir + File.separator + logNamePrefix;
        this.maxLength = maxLength;
        this.baseLength = baseLength;
        this.cacheSize = cacheSize;
        this.logInterceptor = logInterceptor;
        // All fields are set before open, so the subclass can use logPath and the size limits
        // there.
        open(open);
    }

    /**
     * 将缓存的日志写入文件
     */
    public void tryFlush() {
        synchronized (cache) {
            if (cache.length() > 0) {
                writeLog(cache.toString());
                cache.setLength(0);
            }
            // Called even when nothing was buffered, and still under the lock.
            forceFlush();
        }
    }

    public void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
        write("V", tag, msg, null);
    }

    public void v(String tag, String msg, Throwable tr) {
        // With a throwable, Logcat receives msg unchanged, and the file copy adds the stack trace
        // below the entry line.
        Log.v(tag, msg, tr);
        write("V", tag, msg, tr);
    }

    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        write("D", tag, msg, null);
    }

    public void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
        write("D", tag, msg, tr);
    }

    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        write("I", tag, msg, null);
    }

    public void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
        write("I", tag, msg, tr);
    }

    public void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        write("W", tag, msg, null);
    }

    public void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
        write("W", tag, msg, tr);
    }

    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write("E", tag, msg, null);
    }

    public void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
        write("E", tag, msg, tr);
    }

    /**
     * One line per entry, "time level/tag: msg", followed by the stack trace when there is one.
     */
    private void write(String level, String tag, String msg, Throwable tr) {
        // Checked before taking the lock. A refused entry is never written to the file, not even
        // later.
        if (logInterceptor != null && !logInterceptor.canWrite()) {
            return;
        }
        synchronized (cache) {
            // A null tag or msg is written as the text "null".
            cache.append(timeFormat.format(new Date())).append(' ')
                .append(level).append('/').append(tag).append(": ").append(msg).append('\n');
            if (tr != null) {
                cache.append(Log.getStackTraceString(tr));
            }
            // With cacheSize 0, every entry is written at once. With 4096, entries pile up until
            // the buffer holds at least 4096 characters, so a single write can be larger than
            // that.
            if (cache.length() >= cacheSize) {
                writeLog(cache.toString());
                cache.setLength(0);
            }
        }
    }

    /**
     * 打开日志
     *
     * @param fallBack 是否缩减日志文件
     */
    abstract void open(boolean fallBack);

    /**
     * 写入日志内容
     */
    abstract void writeLog(String log);

    /**
     * 关闭日志
     */
    abstract void close();

    /**
     * 强制写入
     */
    abstract void forceFlush();
}
