package com.huawei.cloudtwopizza.strom.subwaytips.line.bean;

/**
 * Request body of queryStationList in AddMetroApi.
 */
public class QueryStationListRequestEntity extends BaseRequestEntity {
}
