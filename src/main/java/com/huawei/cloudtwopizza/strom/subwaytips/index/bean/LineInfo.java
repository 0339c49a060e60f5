package com.huawei.cloudtwopizza.strom.subwaytips.index.bean;

import java.util.List;

/**
 * The lines of a city, as returned by metro/v1/line/findLineByCityId.
 */
public class LineInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One line. color is hex without '#'; alias is the short label shown in the colored pill.
     * clickFlag marks the line chosen in a list.
     */
    public static class DataBean {
        private int id;
        private String line;
        private String alias;
        private String color;
        private boolean clickFlag;

        public int getId() {
            return id;
        }

        public String getLine() {
            return line;
        }

        public String getAlias() {
            return alias;
        }

        public String getColor() {
            return color;
        }

        public boolean isClickFlag() {
            return clickFlag;
        }

        public void setClickFlag(boolean clickFlag) {
            this.clickFlag = clickFlag;
        }
    }
}
