package com.huawei.cloudtwopizza.storm.foundation.log;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.foundation.log.impl.LogBase;

/**
 * 该类包含了两块内容，一个是日志公共参数配置，一个是日志打印接口
 * 公共类含参数选项有：
 * process 进程前缀，拼接在tag前面
 * log 日志的实现
 * 其它的参数透传给日志实现的init
 * <p>
 * 日志的打印接口，按照日志级别分两类
 * 1) 按级别：V D I W E：对应Log.v,Log.d,Log.i,Log.w,Log.e
 * 2) 从知识层面，比如ui, core, test,按照模块分类
 */
public class BaseLog {

    private LogBase log;

    private String process;


    /**
     * Fields are set before log.init, and logBase must be non-null or this throws. The remaining
     * arguments go to log.init unchanged.
     */
    protected void init(LogBase logBase, String process, String logDir, String logNamePrefix,
                     int maxLength, int baseLength, int cacheSize, boolean open, LogBase.LogInterceptor logInterceptor) {
        this.log = logBase;
        this.process = process;
        this.log.init(logDir, logNamePrefix, maxLength, baseLength, cacheSize, open, logInterceptor);
    }

    /**
     * Only this method tolerates being called before init; every level method below dereferences
     * log and throws NullPointerException until init has run.
     */
    public void tryFlush() {
        if (log != null) {
            this.log.tryFlush();
        }
    }

    protected LogBase getLog() {
        return this.log;
    }

    /**
     * Send a verbose log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public void v(String tag, String msg) {
        log.v(buildTag(tag), buildMessage(msg));
    }

    /**
     * Send a verbose log message and log the exception.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public void v(String tag, String msg, Throwable tr) {
        log.v(buildTag(tag), buildMessage(msg), tr);
    }


    public void d(String tag, String msg) {
        log.d(buildTag(tag), buildMessage(msg));
    }

    public void d(String tag, String msg, Throwable tr) {
        log.d(buildTag(tag), buildMessage(msg), tr);
    }

    public void i(String tag, String msg) {
        log.i(buildTag(tag), buildMessage(msg));
    }

    public void i(String tag, String msg, Throwable tr) {
        log.i(buildTag(tag), buildMessage(msg), tr);
    }

    public void w(String tag, String msg) {
        log.w(buildTag(tag), buildMessage(msg));
    }

    public void w(String tag, String msg, Throwable tr) {
        log.w(buildTag(tag), buildMessage(msg), tr);
    }

    public void w(String tag, Throwable tr) {
        // With no message given, an empty string is logged alongside the throwable.
        log.w(buildTag(tag), buildMessage(""), tr);
    }

    public void e(String tag, String msg) {
        log.e(buildTag(tag), buildMessage(msg));
    }

    public void e(String tag, String msg, Throwable tr) {
        log.e(buildTag(tag), buildMessage(msg), tr);
    }


    //知识层面的log

    public void ui(String msg) {
        // Module logs use a fixed tag: ui and core log at info level, test at debug.
        log.i(buildTag("ui"), buildMessage(msg));
    }

    public void core(String msg) {
        log.i(buildTag("core"), buildMessage(msg));
    }

    public void test(String msg) {
        log.d(buildTag("test"), buildMessage(msg));
    }


    protected String buildTag(String tag) {
        // A non-empty process is prefixed in brackets, e.g. process "main" and tag "Net" give
        // "[main]Net". A null or empty process leaves the tag unchanged.
        return !TextUtils.isEmpty(process) ? "[" + process + "]" + tag : tag;
    }

    /**
     * Hook for subclasses; the base version returns msg as is.
     */
    protected String buildMessage(String msg) {
        return msg;
    }

}
