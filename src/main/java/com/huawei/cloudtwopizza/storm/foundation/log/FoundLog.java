package com.huawei.cloudtwopizza.storm.foundation.log;

import android.util.Log;

/**
 * 框架日志，输出到Logcat
 */
public class FoundLog {
    private static final String TAG = "FoundLog";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // Logcat refuses a null message, and callers pass exception messages that may be null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
