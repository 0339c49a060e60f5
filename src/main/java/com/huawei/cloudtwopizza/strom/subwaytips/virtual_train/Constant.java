/*
 * Holds constants shared across the virtual train code: a database version string, a notification
 * id, train status and direction codes, database file suffixes, and codes for which signal
 * triggers a station report.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train;

public class Constant {

    public static final String DEFAULT_UNKNOW = "unknow";

    /**
     * DCServiceHelper compares this with the version saved for each city database, so raising it
     * makes an existing city database be overwritten the next time that city is started.
     */
    public static final String DB_VERSION = "15";

    public static final int SERVICE_NOTIFICATION_ID = 110;

    public static class TrainConstant{
        public static int TRAIN_STATUS_RUN = 0;
        public static int TRAIN_STATUS_STOP = 1;
        /**
         * Directions are signed, +1 and -1, with 0 when unknown.
         */
        public static int POSITIVE_DIRECTION = 1;
        public static int NEGATIVE_DIRECTION = -1;
        public static int UNKNOW_DIRECTION = 0;
    }

    public static class DBConstant{
        /**
         * A city database file is named as the city code plus this suffix.
         */
        public static final String DB = ".db";
        public static final String DB_SHM = ".db-shm";
        public static final String DB_WAL = ".db-wal";

    }

    public static class RequestParams {

        //以服务器返回时间为上传条件
        public final static int REPORT_STATION_TYPE_SERVER_TIME = 1;

        //以时间间隔为上传条件
        public final static int REPORT_STATION_TYPE_TIME_INTERVAL = 2;

        //以基站信息为上传条件
        public final static int REPORT_STATION_TYPE_BASE_STATION = 3;

        //以GPS信息为上传条件
        public final static int REPORT_STATION_TYPE_GPS = 4;

        //以WIFI上传条件
        public final static int REPORT_STATION_TYPE_WIFI = 5;

        //无效类型
        public final static int REPORT_STATION_TYPE_NONE = -1;

    }






}
