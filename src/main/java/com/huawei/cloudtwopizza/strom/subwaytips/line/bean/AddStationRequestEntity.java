package com.huawei.cloudtwopizza.strom.subwaytips.line.bean;

/**
 * Request body of addStation and updateStation in AddMetroApi.
 */
public class AddStationRequestEntity extends BaseRequestEntity {
}
