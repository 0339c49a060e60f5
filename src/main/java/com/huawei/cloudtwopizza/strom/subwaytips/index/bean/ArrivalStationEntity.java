package com.huawei.cloudtwopizza.strom.subwaytips.index.bean;

import java.util.List;

/**
 * The user's arrival reminders, as returned by metro/v1/useraddtip/query and kept in the
 * preferences. One DataBean is one reminder; it is also the body of the add and update requests.
 */
public class ArrivalStationEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One reminder. remindMethod is 0 silent, 1 ring, 2 vibrate, 3 both. customRemindWeekDay holds
     * the digits "0" (Monday) to "6" (Sunday). onlyDay is the day (yyyyMMdd) an only-today reminder
     * was set for. notice is worked out on the phone: whether the reminder rings today.
     */
    public static class DataBean {
        private int id;
        private int acctId;
        private int remindStationId;
        private String stationName;
        private int remindMethod;
        private int isOnlyToday;
        private int isOnlyWorkDay;
        private String customRemindWeekDay;
        private int enable;
        private String onlyDay;
        private boolean notice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAcctId() {
            return acctId;
        }

        public void setAcctId(int acctId) {
            this.acctId = acctId;
        }

        public int getRemindStationId() {
            return remindStationId;
        }

        public void setRemindStationId(int remindStationId) {
            this.remindStationId = remindStationId;
        }

        public String getStationName() {
            return stationName;
        }

        public int getRemindMethod() {
            return remindMethod;
        }

        public void setRemindMethod(int remindMethod) {
            this.remindMethod = remindMethod;
        }

        public int getIsOnlyToday() {
            return isOnlyToday;
        }

        public void setIsOnlyToday(int isOnlyToday) {
            this.isOnlyToday = isOnlyToday;
        }

        public int getIsOnlyWorkDay() {
            return isOnlyWorkDay;
        }

        public void setIsOnlyWorkDay(int isOnlyWorkDay) {
            this.isOnlyWorkDay = isOnlyWorkDay;
        }

        public String getCustomRemindWeekDay() {
            return customRemindWeekDay;
        }

        public void setCustomRemindWeekDay(String customRemindWeekDay) {
            this.customRemindWeekDay = customRemindWeekDay;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public String getOnlyDay() {
            return onlyDay;
        }

        public boolean getNotice() {
            return notice;
        }

        public void setNotice(boolean notice) {
            this.notice = notice;
        }
    }
}
