/*
 * Holds the JSON answer listing a station's exits. Each entry of data carries its exit number as
 * text and the buildings near that exit, each building wrapped in its own one-field object. Fields
 * are only read; nothing here sets them.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.bean;

import java.util.List;

/**
 * A station's exits, as returned by metro/v1/exit/queryExitInfoByStationId: each exit with the
 * buildings near it.
 */
public class ExitInfoEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String exitNum;
        private List<StationExitBuildingEntityListBean> stationExitBuildingEntityList;

        public String getExitNum() {
            return exitNum;
        }

        public List<StationExitBuildingEntityListBean> getStationExitBuildingEntityList() {
            return stationExitBuildingEntityList;
        }

        public static class StationExitBuildingEntityListBean {
            private String building;

            public String getBuilding() {
                return building;
            }
        }
    }
}
