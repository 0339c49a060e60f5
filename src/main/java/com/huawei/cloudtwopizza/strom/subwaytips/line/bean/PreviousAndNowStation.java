/*
 * Mutable pair of station names, one for the previous station and one for the current one; the
 * constructor sets both, and either may be replaced later.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.bean;

public class PreviousAndNowStation {
    private String prevStation;
    private String nowStation;

    public PreviousAndNowStation(String prevStation, String nowStation) {
        this.prevStation = prevStation;
        this.nowStation = nowStation;
    }

    public String getPrevStation() {
        return prevStation;
    }

    public void setPrevStation(String prevStation) {
        this.prevStation = prevStation;
    }

    public String getNowStation() {
        return nowStation;
    }

    public void setNowStation(String nowStation) {
        this.nowStation = nowStation;
    }
}
