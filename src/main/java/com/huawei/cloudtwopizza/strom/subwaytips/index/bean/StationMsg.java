/*
 * Declares an empty public class with no fields or methods.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.bean;

public class StationMsg {

}
