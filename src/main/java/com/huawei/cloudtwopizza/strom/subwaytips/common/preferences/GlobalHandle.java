/*
 * Gives the whole process one shared PfcGlobal. getInstance creates the handle lazily with
 * double-checked locking on a volatile field, and the private constructor builds the PfcGlobal
 * only once, so every caller shares its in-memory caches.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.preferences;

/**
 * @Desc 全局缓存工具类
 */

public class GlobalHandle {

    private static volatile GlobalHandle instance;

    private PfcGlobal mPfcGlobal;

    public static GlobalHandle getInstance() {
        if (instance == null) {
            synchronized (GlobalHandle.class) {
                if (instance == null) {
                    instance = new GlobalHandle();
                }
            }
        }
        return instance;
    }

    private  GlobalHandle() {
        this.mPfcGlobal = new PfcGlobal();
    }

    public PfcGlobal getPfcGlobal() {
        return mPfcGlobal;
    }
}
