package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.listener;

import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;

/**
 * 模拟车辆监听
 */
public interface VirtualTrainListener {
    /**
     * 进入电子围栏
     *
     * @param station
     */
    void enterFence(TrainStation station);

    /**
     * 小区信息变化
     *
     * @param station
     */

    void cellInfo(TrainStation station);

    /**
     * 时间间隔
     *
     * @param station
     */

    void timeInterval(TrainStation station);
}
