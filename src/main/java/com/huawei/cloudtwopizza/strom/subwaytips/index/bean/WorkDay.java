package com.huawei.cloudtwopizza.strom.subwaytips.index.bean;

/**
 * Answer of the holiday service for one date: data is 0 for a work day and another number for a
 * weekend or holiday.
 */
public class WorkDay {
    private int data;

    public int getData() {
        return data;
    }
}
