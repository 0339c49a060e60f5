/*
 * Sends settings requests through switchRequest(): it queries and updates switch settings, submits
 * frequent stations and reports a station-tip start. Update, submit and start wrap the entity in a
 * one-item Flowable and make the call inside concatMap, so it happens on subscription. Query
 * passes the API Flowable straight to doRxSubscribe. Each result goes to an HttpSubscriber that
 * carries the same action tag.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.presenter;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.HttpSubscriber;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.MainHttpPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.SwitchRequestEntity;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import retrofit2.adapter.rxjava2.Result;

/**
 * 设置按钮网络请求
 */
public class SwitchPresenter extends MainHttpPresenter {
    /**
     * Action tags given to both doRxSubscribe and its subscriber so each result can be matched to
     * its request.
     */
    public static final String ACTION_QUERY_SWITCH_REQUEST = "action_query_switch_info";
    public static final String ACTION_UPDATE_SWITCH_REQUEST = "action_update_switch_info";
    public static final String ACTION_FREQUENT_STATION = "action_add_frequent_station";//常用站点提交
    public static final String ACTION_STATION_TIP_START = "action_stationtip_start";//启动

    public SwitchPresenter(IFoundView view) {
        super(view);
    }

    public void querySwitchInfo(String acctId) {
        // Unlike the other methods, the API Flowable is created as soon as the method is called
        // and not inside concatMap.
        doRxSubscribe(ACTION_QUERY_SWITCH_REQUEST,
                getReqHttp().switchRequest().querySwitchInfo(acctId),
                new HttpSubscriber<>(this, ACTION_QUERY_SWITCH_REQUEST, "", false));
    }

    public void updateSwitchInfo(final SwitchRequestEntity requestEntity) {
        doRxSubscribe(ACTION_UPDATE_SWITCH_REQUEST,
                Flowable.just(requestEntity).concatMap(new Function<SwitchRequestEntity, Publisher<? extends Result<Object>>>() {
                    @Override
                    public Publisher<? extends Result<Object>> apply(SwitchRequestEntity requestEntity) throws Exception {
                        return getReqHttp().switchRequest().updateSwitchInfo(requestEntity);
                    }
                })
                , new HttpSubscriber<>(this, ACTION_UPDATE_SWITCH_REQUEST, "", false));
    }

    /**
     * 常用站点提交
     */
    public void addFrequentStation(final SwitchRequestEntity requestEntity) {
        // The only request here whose subscriber gets a non-empty message string.
        doRxSubscribe(ACTION_FREQUENT_STATION,
                Flowable.just(requestEntity).concatMap(new Function<SwitchRequestEntity, Publisher<? extends Result<Object>>>() {
                    @Override
                    public Publisher<? extends Result<Object>> apply(SwitchRequestEntity requestEntity) throws Exception {
                        // The device and Android IDs are written onto the caller's own entity, so
                        // the passed object keeps these values after the call.
                        requestEntity.setDeviceId(MetroApplication.CONTEXT.getImei());
                        requestEntity.setAndroidId(MetroApplication.CONTEXT.getAndroidId());
                        return getReqHttp().switchRequest().addFrequentStation(requestEntity);
                    }
                })
                , new HttpSubscriber<>(this, ACTION_FREQUENT_STATION, "正在上传数据...", false));
    }

    /**
     * tip启动
     */
    public void stationTipStart(final SwitchRequestEntity requestEntity) {
        doRxSubscribe(ACTION_STATION_TIP_START,
                Flowable.just(requestEntity).concatMap(new Function<SwitchRequestEntity, Publisher<? extends Result<Object>>>() {
                    @Override
                    public Publisher<? extends Result<Object>> apply(SwitchRequestEntity requestEntity) throws Exception {
                        // Stamps the same device and Android IDs as addFrequentStation before
                        // sending.
                        requestEntity.setDeviceId(MetroApplication.CONTEXT.getImei());
                        requestEntity.setAndroidId(MetroApplication.CONTEXT.getAndroidId());
                        return getReqHttp().switchRequest().stationTipStart(requestEntity);
                    }
                })
                , new HttpSubscriber<>(this, ACTION_STATION_TIP_START, "", false));
    }
}
