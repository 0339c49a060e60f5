/*
 * Reports whether a call comes within 500 ms of the previous one. One static timestamp is shared
 * by every caller, and each call resets it.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.utils;

/**
 * 防止快速点击
 *
 */
public class NoFastClickUtils {
    private static long lastClickTime;
    private static int SPACE_TIME = 500;

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long s = currentTime - lastClickTime;
        boolean isFast = s <= SPACE_TIME;
        lastClickTime = currentTime;
        return isFast;
    }
}
