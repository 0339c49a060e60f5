/*
 * A lazily created singleton that reports whether external storage is currently mounted with read
 * and write access.
 */
package com.huawei.cloudtwopizza.storm.foundation.log.storage;

import android.os.Environment;

/**
 * 外部存储状态
 */
public class ExternalStorage {
    private static volatile ExternalStorage instance;

    public static ExternalStorage getInstance() {
        // Double-checked locking; because instance is volatile, other threads see a fully built
        // object.
        if (instance == null) {
            synchronized (ExternalStorage.class) {
                if (instance == null) {
                    instance = new ExternalStorage();
                }
            }
        }
        return instance;
    }

    private ExternalStorage() {
    }

    /**
     * @return 外部存储已挂载且可写时为true
     */
    public boolean checkStorageValid() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
