package com.huawei.cloudtwopizza.strom.subwaytips.index.bean;

/**
 * One day of the week in the reminder's day list, and whether it is ticked.
 */
public class Day {
    private String name;
    private boolean checkable;

    public Day(String name, boolean checkable) {
        this.name = name;
        this.checkable = checkable;
    }

    public String getName() {
        return name;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
}
