/*
 * Appends log lines to one text file per day in the external cache directory and deletes an old
 * daily file on request. Each level method writes only when its flag argument is true, and it
 * passes a level prefix to Writelog. Writelog checks two static switches before calling
 * writeLogtoFile. That method and delFile are synchronized because they share static
 * SimpleDateFormat instances and the same daily files. Nothing is sent to logcat here despite the
 * class name.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.utils;

import android.annotation.SuppressLint;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint({"SimpleDateFormat", "SdCardPath"})
public class LogcatManager {
    private static char LOG_TYPE = 'v';// 输出日志类型
    private static Boolean LOG_SWITCH = true;// 日志文件总开关
    private static Boolean LOG_WRITE_TO_FILE = true;// 日志写入文件开关
    // Sets how far back delFile reaches: with 3, the file dated three days before today is the one
    // removed.
    private static int SDCARD_LOG_FILE_SAVE_DAYS = 3;// sd卡中日志文件的最多保存天数
    private static String LOGFILENAME = ".log";// 本类输出的日志文件后缀
    // Resolved once when the class loads, so the application must already be set in
    // FoundEnvironment before this class is first used.
    private static String LOG_PATH_SDCARD_DIR = "" + FoundEnvironment.getApplication().getExternalCacheDir();// 日志文件所在目录
    @SuppressLint({"SdCardPath", "SimpleDateFormat"})
    private static SimpleDateFormat LogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 日志的输出格式
    private static SimpleDateFormat logfile = new SimpleDateFormat("yyyyMMdd");// 日志文件格式

    /**
     * 封装一个LOG工具类，按天写入日志文件
     **/
    /** ------------------------------ 打印工具类函数-------------------------------------- **/
    public static void w(String tag, String msg, boolean isWriteToFile) { // 警告信息
        if (isWriteToFile) {
            Writelog(tag, msg, "W/");
        }
    }

    public static void e(String tag, String msg, boolean isWriteToFile) { // 错误信息
        if (isWriteToFile) {
            Writelog(tag, msg, "E/");
        }
    }

    public static void d(String tag, String msg, boolean isWriteToFile) {// 调试信息
        if (isWriteToFile) {
            Writelog(tag, msg, "D/");
        }
    }

    public static void i(String tag, String msg, boolean isWriteToFile) {//正常信息
        if (isWriteToFile) {
            Writelog(tag, msg, "I/");
        }
    }

    public static void v(String tag, String msg, boolean isWriteToFile) { // 详细信息
        if (isWriteToFile) {
            Writelog(tag, msg, "V/");
        }
    }

    /**
     * 输出日志
     */
    private static void Writelog(String tag, String msg, String level) {
        if (LOG_SWITCH) {
            if (LOG_WRITE_TO_FILE) {
                // The written line is the package name with a full-width colon, then the level
                // prefix such as "W/", then the tag and the message.
                writeLogtoFile("/com.huawei.cloudtwopizza.strom.subwaytips：" + level, "" + tag, "" + msg);
            }
        }
    }

    /**
     * 打开日志文件并写入日志
     **/
    private static synchronized void writeLogtoFile(String mylogtype, String tag, String text) {
        Date nowtime = new Date();
        // The date pattern yyyyMMdd plus ".log" names the file, so all entries from one calendar
        // day go to the same file.
        String needWriteFiel = logfile.format(nowtime);
        String needWriteMessage = LogSdf.format(nowtime) + " " + mylogtype + tag + " " + text;
        File SdFile = new File(LOG_PATH_SDCARD_DIR);
        if (!SdFile.exists()) {
            SdFile.mkdirs();
        }
        File file = new File(LOG_PATH_SDCARD_DIR, needWriteFiel + LOGFILENAME);
        try {
            // Each line opens the file in append mode and closes it again, so nothing is buffered
            // between calls. IO failures are only printed.
            FileWriter filerWriter = new FileWriter(file, true);//后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(needWriteMessage);
            bufWriter.newLine();
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //删除文件
    public static synchronized void delFile() {
        // Removes only the one file named for the date exactly SDCARD_LOG_FILE_SAVE_DAYS days ago;
        // files from other days are left in place.
        String needDelFiel = logfile.format(getDateBefore());
        File file = new File(LOG_PATH_SDCARD_DIR, needDelFiel + LOGFILENAME);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 得到现在时间前的几天日期，用来得到需要删除的日志文件名
     */
    private static Date getDateBefore() {
        Date nowtime = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(nowtime);
        // Calendar is lenient by default, so subtracting past the start of a month rolls back. On
        // day 2 with 3 saved days, DATE becomes -1, which resolves to the second-to-last day of
        // the previous month.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - SDCARD_LOG_FILE_SAVE_DAYS);
        return now.getTime();
    }
}
