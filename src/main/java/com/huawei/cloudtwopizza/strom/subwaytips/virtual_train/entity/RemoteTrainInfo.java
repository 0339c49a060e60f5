/*
 * Holds a remote response: a result code, a description, and a nested DataBean with vtCode, the
 * current station id and arrival time, and the next station id with its arrival value. All members
 * are plain accessors, and toString prints the nested bean as well.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity;

public class RemoteTrainInfo {

    private DataBean data;
    private int resultCode;
    private String resultDesc;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    @Override
    public String toString() {
        // Embeds the DataBean's own toString, or the text null when data was never set.
        return "RemoteTrainInfo{" + "data=" + data + ", resultCode=" + resultCode + ", resultDesc='" + resultDesc + '\''
                + '}';
    }

    /**
     * Payload of the response; every field is a plain property with no derived logic.
     */
    public static class DataBean {

        private String vtCode;
        private int stationId;
        private int arriveTime;
        private int nextStationId;
        private int nextStationArriveAt;

        public String getVtCode() {
            return vtCode;
        }

        public void setVtCode(String vtCode) {
            this.vtCode = vtCode;
        }

        public int getStationId() {
            return stationId;
        }

        public void setStationId(int stationId) {
            this.stationId = stationId;
        }

        public int getArriveTime() {
            return arriveTime;
        }

        public void setArriveTime(int arriveTime) {
            this.arriveTime = arriveTime;
        }

        public int getNextStationId() {
            return nextStationId;
        }

        public void setNextStationId(int nextStationId) {
            this.nextStationId = nextStationId;
        }

        public int getNextStationArriveAt() {
            return nextStationArriveAt;
        }

        public void setNextStationArriveAt(int nextStationArriveAt) {
            this.nextStationArriveAt = nextStationArriveAt;
        }

        @Override
        public String toString() {
            return "DataBean{" + "vtCode='" + vtCode + '\'' + ", stationId=" + stationId + ", arriveTime="
                    + arriveTime + ", nextStationId=" + nextStationId + ", nextStationArriveAt="
                    + nextStationArriveAt + '}';
        }
    }
}
