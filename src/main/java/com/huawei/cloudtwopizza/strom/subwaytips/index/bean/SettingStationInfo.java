/*
 * Holds a station name and a notice time as private strings.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.bean;

//设置界面站点信息
public class SettingStationInfo {

    private String stationName;
    private String noticeTime;

}
