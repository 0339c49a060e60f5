/*
 * Dated file logger that keeps the directory and prefix and rebuilds the file name on every write,
 * so output goes to whatever name LogFormat gives at that moment.
 */
package com.huawei.cloudtwopizza.storm.foundation.log.impl;

import com.huawei.cloudtwopizza.storm.foundation.log.utils.LogFileUtils;

import java.io.File;

/**
 * 普通的日志，按照时间写日志
 */
public class NDateLogImpl extends NLogImpl {

    private String logDir;
    private String logNamePrefix;

    @Override
    public void init(String logDir, String logNamePrefix, int maxLength, int baseLength, int cacheSize, boolean open, LogInterceptor logInterceptor) {
        this.logDir = logDir;
        this.logNamePrefix = logNamePrefix;
        super.init(logDir, LogFormat.getLogFileName(logNamePrefix), maxLength, baseLength, cacheSize, open, logInterceptor);
    }

    @Override
    void writeLog(String log) {
        // Setting logPath first keeps inherited users of it, such as the shrink in open, on the
        // current file.
        this.logPath = logDir + File.separator + LogFormat.getLogFileName(logNamePrefix);
        LogFileUtils.appendFile(log, this.logPath);
    }
}
