/*
 * Direct file I/O for LogBase: each log string is appended to logPath, and close and forceFlush do
 * nothing at this level.
 */
package com.huawei.cloudtwopizza.storm.foundation.log.impl;

import com.huawei.cloudtwopizza.storm.foundation.log.utils.LogFileUtils;

/**
 * 从IO的角度处理日志：追加写入日志文件，打开时按需缩减日志
 */
public class NLogImpl extends LogBase {

    private static final String TAG = "Log";

    /**
     * shrink the log
     *
     * @param fallBack whether to shrink the log file
     */
    @Override
    void open(boolean fallBack) {
        // When fallBack is false the file is left as it is; otherwise it is cut using maxLength
        // and baseLength, and the shrink is then logged.
        if (fallBack) {
            LogFileUtils.shrink(logPath, maxLength, this.baseLength);
            i(TAG, "shrink log success");
        }
    }

    @Override
    void writeLog(String log) {
        LogFileUtils.appendFile(log, logPath);
    }


    /**
     * do nothing
     */
    @Override
    void close() {
        return;
    }

    @Override
    void forceFlush() {
        return;
    }

}
