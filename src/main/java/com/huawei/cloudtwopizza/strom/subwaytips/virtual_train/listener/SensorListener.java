package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.listener;

/**
 * 传感器事件监听
 *
 */
public interface SensorListener {
}
