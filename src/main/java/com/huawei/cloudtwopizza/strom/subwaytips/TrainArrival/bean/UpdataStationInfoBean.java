package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean;

import java.util.List;

/**
 * Answer of metro/v1/station/running read for the home card: the direction's terminal and the
 * coming trains with their seconds to arrival.
 */
public class UpdataStationInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String directionStationName;
        private List<NearStationListBean> nearStationList;

        public String getDirectionStationName() {
            return directionStationName;
        }

        public List<NearStationListBean> getNearStationList() {
            return nearStationList;
        }

        public static class NearStationListBean {
            private int arriveStationTime;

            public int getArriveStationTime() {
                return arriveStationTime;
            }
        }
    }
}
