package com.huawei.cloudtwopizza.storm.foundation.log.impl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志文件命名
 */
public class LogFormat {
    private static final String LOG_SUFFIX = ".log";

    /**
     * One file per day: prefix "base_log" gives e.g. "base_log_20240131.log".
     *
     * @param prefix 文件名前缀
     * @return 当天的日志文件名
     */
    public static String getLogFileName(String prefix) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        return prefix + "_" + day + LOG_SUFFIX;
    }
}
