/*
 * Holds one mutable int position, set by the constructor or setter and returned unchanged by the
 * getter.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean;

public class ArrivalBean {
    private int arrivalPosition;

    public int getArrivalPosition() {
        return arrivalPosition;
    }

    public ArrivalBean(int arrivalPosition) {
        this.arrivalPosition = arrivalPosition;
    }


    public void setArrivalPosition(int arrivalPosition) {
        this.arrivalPosition = arrivalPosition;
    }
}
