package com.huawei.cloudtwopizza.strom.subwaytips;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.huawei.cloudtwopizza.storm.subwaytips";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "custom";
    public static final int VERSION_CODE = 61;
    public static final String VERSION_NAME = "0.0.9.0061";
}
