package com.huawei.cloudtwopizza.strom.subwaytips.common.constants;

import android.os.Build;

/**
 * 全局常量
 */
public class Constants {
    /**
     * 手机型号，作为设备类型上报
     */
    public static String phoneType = Build.MODEL;

    /**
     * 回到首页时是否切换到第一个页签，HomeActivity.onResume读取后复位
     */
    public static boolean intentFlag = false;
}
