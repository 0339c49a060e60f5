/*
 * Keeps one process-wide logger that passes error, info and debug calls to a BaseLog backed by
 * NDateLogImpl, writing under the app log directory with files prefixed base_log. The constructor
 * sets the configuration once, and delFile removes prefixed files that are not today's.
 */
package com.huawei.cloudtwopizza.storm.foundation.log;

import com.huawei.cloudtwopizza.storm.foundation.log.impl.LogBase;
import com.huawei.cloudtwopizza.storm.foundation.log.impl.NDateLogImpl;
import com.huawei.cloudtwopizza.storm.foundation.log.storage.ExternalStorage;
import com.huawei.cloudtwopizza.storm.foundation.log.utils.LogFileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 内部日志功能。
 */
public class LogManager {
    private BaseLog baseLog;
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile LogManager instance;
    private static final String TAG = "LogManager: ";
    private static final String FILE_NAME_PREFIX = "base_log";
    private String LOG_PATH_DIR;
    private static final String LOGFILENAME = ".log";
    private SimpleDateFormat logfile = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    private LogManager() {
        LOG_PATH_DIR = LogFileUtils.getAppLog();
        // The lambda runs ExternalStorage's storage check each time the interceptor is called.
        LogBase.LogInterceptor logInterceptor = () ->
                ExternalStorage.getInstance().checkStorageValid();
        baseLog = new BaseLog();
        // A null process makes buildTag leave tags unprefixed; the remaining values are maxLength
        // 3, baseLength 0, cacheSize 0 and open true.
        baseLog.init(new NDateLogImpl(), null, LOG_PATH_DIR, FILE_NAME_PREFIX,
                3, 0, 0, true, logInterceptor);
    }

    public void e(String tag, String msg){
        baseLog.e(tag, msg);
    }

    public void e(String tag, String msg, Throwable tr){
        baseLog.e(tag, msg, tr);
    }

    public void i(String tag, String msg){
        baseLog.i(tag, msg);
    }

    public void d(String tag, String msg){
        baseLog.d(tag, msg);
    }



    /**
     * 删除当天以外的日志
     */
    public void delFile() {
        Date currentDate = new Date();
        String mDay = logfile.format(currentDate);
        File dir = new File(LOG_PATH_DIR);
        // listFiles returns null when the directory is missing or is not a directory, so there is
        // nothing to delete.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                continue;
            }
            String fileName = file.getName();
            boolean startWith = fileName.startsWith(FILE_NAME_PREFIX);
            boolean endWith = fileName.endsWith(mDay + LOGFILENAME);
            // A base_log file whose name does not end with today's yyyyMMdd date plus .log is
            // deleted, while today's file and unprefixed files stay.
            if (startWith && !endWith) {
                boolean delete = file.delete();
                i(TAG, "delFile: " + fileName + ",The result is " + delete);
            }
        }
    }
}
