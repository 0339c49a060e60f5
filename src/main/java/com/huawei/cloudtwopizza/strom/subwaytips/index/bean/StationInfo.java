/*
 * Models a line's timetable answer as nested lists. direct holds one entry per direction, naming
 * the line and the terminus it runs to. Each entry's timetable lists stations with their id, name
 * and first and last train times.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.bean;

import java.util.List;

/**
 * A line's timetable, as returned by metro/v1/timetable/queryTimeTable: one DirectBean per
 * direction, each with the first and last train time at every station.
 */
public class StationInfo {
    private List<DirectBean> direct;

    public List<DirectBean> getDirect() {
        return direct;
    }

    public static class DirectBean {
        private String line;
        private String destStationName;
        private List<TimetableBean> timetable;

        public String getLine() {
            return line;
        }

        public String getDestStationName() {
            return destStationName;
        }

        public List<TimetableBean> getTimetable() {
            return timetable;
        }

        public static class TimetableBean {
            private int stationId;
            private String stationName;
            /**
             * first and last are kept as the server's text; nothing here parses them into times.
             */
            private String first;
            private String last;

            public int getStationId() {
                return stationId;
            }

            public String getStationName() {
                return stationName;
            }

            public String getFirst() {
                return first;
            }

            public String getLast() {
                return last;
            }
        }
    }
}
