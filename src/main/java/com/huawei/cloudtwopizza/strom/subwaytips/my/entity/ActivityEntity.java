/*
 * Holds the ids of the running campaigns from a queryActivities answer, one DataBean per campaign
 * in the data list.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.entity;

import java.util.List;

/**
 * The running campaigns, as returned by stormcommon/v1/activity/queryActivities.
 */
public class ActivityEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
