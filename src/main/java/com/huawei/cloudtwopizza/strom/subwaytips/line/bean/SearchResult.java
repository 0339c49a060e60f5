package com.huawei.cloudtwopizza.strom.subwaytips.line.bean;

import java.util.List;

/**
 * Response of queryStationInfoByStationName: a station with the lines that serve it and, per
 * line, the first and last train of each direction.
 */
public class SearchResult {
    private StationBean station;

    public StationBean getStation() {
        return station;
    }

    public static class StationBean {
        private String stationName;
        private List<LineListBean> lineList;

        public String getStationName() {
            return stationName;
        }

        public List<LineListBean> getLineList() {
            return lineList;
        }

        public static class LineListBean {
            /**
             * Line colour as hex digits without the leading '#', for example "1A73E8".
             */
            private String color;
            private String line;
            /**
             * Position of the line chip the user tapped last; set on the client.
             */
            private int clickPosition;
            private StationLineScheduleBean stationLineSchedule;

            public String getColor() {
                return color;
            }

            public String getLine() {
                return line;
            }

            public int getClickPosition() {
                return clickPosition;
            }

            public void setClickPosition(int clickPosition) {
                this.clickPosition = clickPosition;
            }

            public StationLineScheduleBean getStationLineSchedule() {
                return stationLineSchedule;
            }

            /**
             * Each direction reads "direction(first-last)", for example "X(06:00-23:00)", or is
             * empty when the line runs only one way from this station.
             */
            public static class StationLineScheduleBean {
                private String forwordDirection;
                private String oppositeDirection;

                public String getForwordDirection() {
                    return forwordDirection;
                }

                public String getOppositeDirection() {
                    return oppositeDirection;
                }
            }
        }
    }
}
