/*
 * Parses the fuzzy station search answer into a list of stations, each with an id, a name and the
 * lines through it with their colours. The list fills the search hint list, and the id and name of
 * the tapped entry are handed back to the caller of the search screen.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.bean;

import java.util.List;

/**
 * Response of fuzzStationName: the stations whose names match the search text, each with the
 * lines that serve it.
 */
public class SearchStationBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Prints the nested lists through their own toString, so one log line shows every station and
     * every line.
     */
    @Override
    public String toString() {
        return "SearchStationBean{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * The station id.
         */
        private int id;
        private String stationName;
        private List<LineEntityListBean> lineEntityList;

        public int getId() {
            return id;
        }

        public String getStationName() {
            return stationName;
        }

        public List<LineEntityListBean> getLineEntityList() {
            return lineEntityList;
        }

        @Override
        public String toString() {
            // stationName is wrapped in quotes, so an empty name shows as '' and a null one as
            // 'null'.
            return "DataBean{" +
                    "id=" + id +
                    ", stationName='" + stationName + '\'' +
                    ", lineEntityList=" + lineEntityList +
                    '}';
        }

        public static class LineEntityListBean {
            private String line;
            /**
             * Line colour as hex digits without the leading '#'.
             */
            private String color;

            public String getLine() {
                return line;
            }

            public String getColor() {
                return color;
            }

            @Override
            public String toString() {
                return "LineEntityListBean{" +
                        "line='" + line + '\'' +
                        ", color='" + color + '\'' +
                        '}';
            }
        }
    }
}
