package com.huawei.cloudtwopizza.strom.subwaytips.my.entity;

/**
 * Answer of stormcommon/v1/activity/judgementAward: the award amount. A new entity holds 0.
 */
public class SpendMoneyEntity {
    private int number;

    public int getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return "SpendMoneyEntity{" +
                "number=" + number +
                '}';
    }
}
