package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean;

import java.util.List;

/**
 * Answer of metro/v1/station/initRunning read for the home card: the lines through a station and
 * their directions.
 */
public class NearSubwayInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One line through the station. color is hex without '#'. click marks the line chosen on the
     * card.
     */
    public static class DataBean {
        private int lineId;
        private String alias;
        private String color;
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

        /**
         * One direction of the line: its code, and the names of the stations it runs from and
         * towards.
         */
        public static class LineDirectionsBean {
            private String direction;
            private String firstStationName;
            private String directionStationName;

            public String getDirection() {
                return direction;
            }

            public String getFirstStationName() {
                return firstStationName;
            }

            public String getDirectionStationName() {
                return directionStationName;
            }
        }
    }
}
