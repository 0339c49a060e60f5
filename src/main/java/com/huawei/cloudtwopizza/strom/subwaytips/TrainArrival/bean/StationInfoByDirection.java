package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean;

import java.util.List;

/**
 * Response of running for one line and direction: the stations of the line, the coming trains
 * and the service hours ("HH:mm").
 */
public class StationInfoByDirection {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String startTime;
        private String endTime;
        private List<NearStationListBean> nearStationList;
        private List<StationListBean> stationList;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<NearStationListBean> getNearStationList() {
            return nearStationList;
        }

        public List<StationListBean> getStationList() {
            return stationList;
        }

        /**
         * A coming train: the station it is at, where it runs to, and the seconds until it reaches
         * the asked station. trainSeqFlag 0 marks a regular train, any other value the last
         * train of the day.
         */
        public static class NearStationListBean {
            private int arriveStationTime;
            private String directionStationName;
            private String stationName;
            private int trainSeqFlag;

            public int getArriveStationTime() {
                return arriveStationTime;
            }

            public String getDirectionStationName() {
                return directionStationName;
            }

            public String getStationName() {
                return stationName;
            }

            public int getTrainSeqFlag() {
                return trainSeqFlag;
            }
        }
    }
}
