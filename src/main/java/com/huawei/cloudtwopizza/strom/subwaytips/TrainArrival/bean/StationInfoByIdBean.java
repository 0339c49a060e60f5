package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean;

import java.util.List;

/**
 * Response of initRunning: every line through a station, each with its directions, the coming
 * trains and the stations of the line.
 */
public class StationInfoByIdBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "StationInfoByIdBean{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {
        private int lineId;
        private String alias;
        /**
         * Line colour as hex digits without the leading '#', for example "1A73E8".
         */
        private String color;
        /**
         * Whether this line is the one selected on screen; set on the client.
         */
        private boolean click;
        private List<LineDirectionsBean> lineDirections;

        public int getLineId() {
            return lineId;
        }

        public String getAlias() {
            return alias;
        }

        public String getColor() {
            return color;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public List<LineDirectionsBean> getLineDirections() {
            return lineDirections;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "lineId=" + lineId +
                    ", alias='" + alias + '\'' +
                    ", color='" + color + '\'' +
                    ", click=" + click +
                    ", lineDirections=" + lineDirections +
                    '}';
        }

        /**
         * One direction of the line: trains run from firstStationName towards
         * directionStationName between startTime and endTime ("HH:mm").
         */
        public static class LineDirectionsBean {
            private String direction;
            private String firstStationName;
            private String directionStationName;
            private String startTime;
            private String endTime;
            private List<NearStationListBean> nearStationList;
            private List<StationListBean> stationList;

            public String getDirection() {
                return direction;
            }

            public String getFirstStationName() {
                return firstStationName;
            }

            public String getDirectionStationName() {
                return directionStationName;
            }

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

            @Override
            public String toString() {
                return "LineDirectionsBean{" +
                        "direction='" + direction + '\'' +
                        ", firstStationName='" + firstStationName + '\'' +
                        ", directionStationName='" + directionStationName + '\'' +
                        ", startTime='" + startTime + '\'' +
                        ", endTime='" + endTime + '\'' +
                        ", nearStationList=" + nearStationList +
                        '}';
            }

            /**
             * A coming train: the station it is at, where it runs to, and the seconds until it
             * reaches the asked station. trainSeqFlag 0 marks a regular train, any other value the
             * last train of the day.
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

                @Override
                public String toString() {
                    return "NearStationListBean{" +
                            "arriveStationTime=" + arriveStationTime +
                            ", directionStationName='" + directionStationName + '\'' +
                            ", stationName='" + stationName + '\'' +
                            ", trainSeqFlag=" + trainSeqFlag +
                            '}';
                }
            }
        }
    }
}
