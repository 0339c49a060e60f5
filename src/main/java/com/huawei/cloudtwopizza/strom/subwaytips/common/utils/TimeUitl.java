/*
 * Gives the current time either as an hour:minute:second:millisecond string from the ICU formatter
 * or as raw epoch milliseconds.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.utils;

import android.icu.text.SimpleDateFormat;

import java.util.Date;

public class TimeUitl {
    /** 获取格式化后的当前时间**/
    public static String getCurTime(){
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss:SSS");
        return sdf.format(new Date());
    }
    /** 获取当前时间毫秒数**/
    public static long getCurrentTimeMillis(){
        return System.currentTimeMillis();
    }
}
