/*
 * Holds a single shared int constant, value 1, for callers to match on.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.Utils;

public class RequestCodeInfo {
    /**
     * 城市选择请求码
     */
    public static final int GETCITY = 0x01;
}
