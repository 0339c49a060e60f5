/*
 * Converts between date strings and epoch milliseconds using caller-supplied patterns, and reports
 * today's date and weekday. t2t chains t2s and s2t, and it passes on t2s's -1 failure value as an
 * empty string. isToday compares against getNow's compact yyyyMMdd form. The weekday helpers
 * format the current date with the default locale's full day name; one of them maps that name to
 * an index through app string resources.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.strom.subwaytips.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static String TAG = "DateUtil: ";
    /**中文显示时间**/
    public static final String YMDH_CN = "yyyy年MM月dd日      HH:mm";
    /**字符串形式显示时间**/
    public static final String YMDH_EN = "yyyy-MM-dd HH:mm:ss";
    /**字符串形式显示时间**/
    public static final String YMDH_NAME = "yyyy-MM-dd_HH:mm:ss";
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();

    /**
     * 时间字符串转时间戳
     * @param time 将要被转换的时间字符串
     * @param type 时间字符串格式
     * @return 返回相应的时间戳，失败返回-1
     */
    public static long t2s(String time, String type) {
        if (TextUtils.isEmpty(time)
                || TextUtils.isEmpty(type)){
            return -1;
        }
        // A new formatter is built on each call, so calls from different threads never share one
        // formatter's mutable state.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(type, Locale.getDefault());
        try {
            return simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            LogManager.getInstance().e(TAG+"t2s: ", "e: "+e.getMessage());
        }
        return -1;
    }

    /**
     * 时间戳转时间字符串
     * @param time 将要被转换的时间戳
     * @param type 时间字符串格式
     * @return
     */
    public static String s2t(long time, String type) {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        return new SimpleDateFormat(type, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 时间字符串转另一种类型的时间字符串
     * @param time 将要被转换的时间字符串
     * @param inType 时间字符串格式
     * @param outPut 输出的时间字符串格式
     * @return
     */
    public static String t2t(String time, String inType, String outPut) {

        if (TextUtils.isEmpty(time)
                || TextUtils.isEmpty(inType)
                || TextUtils.isEmpty(outPut)){
            return "";
        }

        long stamp = t2s(time, inType);
        // The -1 failure value from t2s becomes an empty string, so callers see "" both for blank
        // input and for unparseable input.
        return stamp == -1 ? "" : s2t(stamp, outPut);
    }

    /**
     * 判断时间参数的日期是今天
     * @param time
     * @return
     */
    public static boolean isToday(String time) {
        // Only an exact string match counts, so time must already be in yyyyMMdd form; any other
        // pattern returns false.
        return (getNow().equals(time));
    }

    /**
     * 获取今天的日期格式为yyyyMMdd
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String getNow() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取今天星期几
     */
    public static String getWhatDay(Context context) {
        // "EEEE" gives the full weekday name in the default locale. The replace step rewrites one
        // resource string into another before the names are compared.
        String week = new SimpleDateFormat("EEEE").format(new Date());
        week = week.replace(context.getString(R.string.week), context.getString(R.string.week_zhou));
        // Monday maps to "0" and each following day adds one, up to Sunday "6". A name that
        // matches no resource, for example under another locale, falls through to "7".
        if (week.equals(context.getString(R.string.monday))) {
            return "0";
        } else if (week.equals(context.getString(R.string.tudesday))) {
            return "1";
        } else if (week.equals(context.getString(R.string.wensday))) {
            return "2";
        } else if (week.equals(context.getString(R.string.thirsday))) {
            return "3";
        } else if (week.equals(context.getString(R.string.firday))) {
            return "4";
        } else if (week.equals(context.getString(R.string.dateday))) {
            return "5";
        } else if (week.equals(context.getString(R.string.sunday))) {
            return "6";
        } else {
            return "7";
        }
    }

    /**
     * 获取今天星期几
     */
    public static String getWhatDay() {
        // Returns the raw localized weekday name, unmapped, and also writes it to logcat.
        String week = new SimpleDateFormat("EEEE").format(new Date());
        Log.d(TAG, "getWhatDay: "+week);
        return week;
    }
}
