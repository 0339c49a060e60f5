package com.huawei.cloudtwopizza.strom.subwaytips.line.bean;

/**
 * Common base of the metroLine request bodies. The requests add their own fields.
 */
public class BaseRequestEntity {
}
