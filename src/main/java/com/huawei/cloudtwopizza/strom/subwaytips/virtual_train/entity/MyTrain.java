/*
 * Process-wide singleton holding the current ride: line, direction, door status, current station,
 * stations passed, on-train probability, target stations, a next-station map keyed by line, and
 * vtCode. setNowTrainStation pushes the previous station onto the passed list, so that list grows
 * in visiting order. reset returns every field except vtCode to its default. The getters hand out
 * the live collections, so changes made by callers alter the shared state directly.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity;

import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.Constant;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class MyTrain implements Serializable, Cloneable {
    /**
     * Eleven minutes in milliseconds: 11 × 60 × 1000 = 660,000.
     */
    public static final long USEFUL_TIME_LIMIT = 11 * 60 * 1000;
    /**
     * Volatile so that the double-checked locking in getInstance never exposes a partly built
     * instance to another thread.
     */
    private static transient volatile MyTrain myTrain;
    //方向 上/下
    private int direction = Constant.TrainConstant.UNKNOW_DIRECTION;
    //在哪条线上
    private String line = Constant.DEFAULT_UNKNOW;
    //车门状态
    private String doorStatus = Constant.DEFAULT_UNKNOW;
    //途径过的所有站点
    private ArrayList<TrainStation> passTrainStation = new ArrayList<>();
    //当前所处的站点
    private TrainStation nowTrainStation;
    //当前登车的概率
    private float onTrainProbability = 0f;
    private ArrayList<TrainStation> targetStations = new ArrayList<>();
    private HashMap<String, TrainStation> nextStation = new HashMap<>();
    private String vtCode;

    private MyTrain() {
    }

    /**
     * The outer check skips locking once the instance exists. The inner check, made under the
     * class lock, stops two racing threads from each creating one.
     */
    public static MyTrain getInstance() {
        if (myTrain == null) {
            synchronized (MyTrain.class) {
                if (myTrain == null) {
                    myTrain = new MyTrain();
                }
            }
        }
        return myTrain;
    }

    /**
     * Copies only direction, line, door status and a clone of the current station. In the copy the
     * passed list, targets, next-station map, probability and vtCode start at their defaults.
     * Because setNowTrainStation runs on an empty copy, nothing is added to its passed list.
     */
    @Override
    public MyTrain clone() throws CloneNotSupportedException {
        MyTrain clone = new MyTrain();
        clone.setDirection(this.getDirection());
        clone.setLine(this.getLine());
        clone.setDoorStatus(this.getDoorStatus());
        clone.setNowTrainStation(this.nowTrainStation == null ? null : this.nowTrainStation.clone());
        return clone;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(String doorStatus) {
        this.doorStatus = doorStatus;
    }

    public ArrayList<TrainStation> getPassTrainStation() {
        return passTrainStation;
    }

    public HashMap<String, TrainStation> getNextStation() {
        return nextStation;
    }

    /**
     * One station per line key; putting the same line again replaces the earlier station.
     */
    public void putNextStation(String line, TrainStation station) {
        this.nextStation.put(line, station);
    }

    public TrainStation getNowTrainStation() {
        return nowTrainStation;
    }

    /**
     * A null argument is ignored and keeps the current station. Example: setting A and then B
     * leaves passed as [A] and now as B. Setting B again appends B to passed, so duplicates are
     * possible.
     */
    public void setNowTrainStation(TrainStation nowTrainStation) {
        if (nowTrainStation == null) {
            return;
        }
        if (this.nowTrainStation != null) {
            this.passTrainStation.add(this.nowTrainStation);
        }
        this.nowTrainStation = nowTrainStation;
    }

    public float getOnTrainProbability() {
        return onTrainProbability;
    }

    public void setOnTrainProbability(float onTrainProbability) {
        this.onTrainProbability = onTrainProbability;
    }

    public ArrayList<TrainStation> getTargetStations() {
        return targetStations;
    }

    /**
     * Copies the elements into this object's own list instead of keeping the caller's reference; a
     * null or empty argument just clears the list.
     */
    public void setTargetStations(ArrayList<TrainStation> targetStations) {
        this.targetStations.clear();
        if (targetStations == null || targetStations.isEmpty()) {
            return;
        }
        this.targetStations.addAll(targetStations);
    }

    /**
     * vtCode is not cleared here and survives a reset.
     */
    public void reset() {
        direction = Constant.TrainConstant.UNKNOW_DIRECTION;
        line = Constant.DEFAULT_UNKNOW;
        doorStatus = Constant.DEFAULT_UNKNOW;
        passTrainStation.clear();
        nowTrainStation = null;
        onTrainProbability = 0f;
        targetStations.clear();
        nextStation.clear();
    }

    public String getVtCode() {
        return vtCode;
    }

    public void setVtCode(String vtCode) {
        this.vtCode = vtCode;
    }

    @Override
    public String toString() {
        return "MyTrain{" + "direction=" + direction + ", line='" + line + '\'' + ", doorStatus='" + doorStatus + '\''
                + ", passTrainStation=" + passTrainStation + ", nowTrainStation=" + nowTrainStation
                + ", onTrainProbability=" + onTrainProbability + ", targetStations=" + targetStations + ", nextStation="
                + nextStation + ", vtCode='" + vtCode + '\'' + '}';
    }
}
