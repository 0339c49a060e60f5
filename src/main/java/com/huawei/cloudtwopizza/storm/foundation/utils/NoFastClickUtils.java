package com.huawei.cloudtwopizza.storm.foundation.utils;

/**
 * 防止快速点击
 */
public class NoFastClickUtils {
    /** 两次点击的最小间隔（毫秒） */
    private static final int SPACE_TIME = 500;

    private static long lastClickTime;

    /**
     * Returns true when less than 500 ms have passed since the last accepted click. Only accepted
     * clicks move lastClickTime, so steady tapping still gets through every 500 ms.
     */
    public static synchronized boolean isOnFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < SPACE_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
