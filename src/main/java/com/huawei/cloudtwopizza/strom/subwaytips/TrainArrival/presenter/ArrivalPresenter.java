/*
 * Starts the arrival requests for the station screen and hands each reply to a view through
 * MainHttpPresenter. Every public method builds a Flowable that calls one ArrivalApi endpoint
 * through getReqHttp().arrivalApi() and passes it to doRxSubscribe together with an
 * HttpSubscriber, both labelled with the same action string. Methods without a suffix use the
 * ACTION_ tags and the StationInfoByIdBean or StationInfoByDirection replies. The ones ending in 1
 * use the NEW_ tags and parse into NearSubwayInfo or UpdataStationInfoBean.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.presenter;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.LineDirectionRequestEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.NearSubwayInfo;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.StationInfoByDirection;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.StationInfoByIdBean;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.UpdataStationInfoBean;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.HttpSubscriber;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.MainHttpPresenter;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import retrofit2.adapter.rxjava2.Result;

public class ArrivalPresenter extends MainHttpPresenter {
    /**
     * Action tags given to both doRxSubscribe and HttpSubscriber, so a result can be matched to
     * the request that produced it; each method uses its own tag.
     */
    public final static String ACTION_GET_STATION = "action_get_station";

    public final static String ACTION_GET_STATION_BY_DIRECTION = "action_get_station_by_direction";

    public final static String NEW_ACTION_GET_STATION = "new_action_get_station";

    public final static String NEW_ACTION_GET_STATION_BY_DIRECTION = "new_action_get_station_by_direction";

    public ArrivalPresenter(IFoundView view) {
        super(view);
    }

    public void getStationInfo(int stationId) {
        // Alias for this that the anonymous Function below can reach; that.ACTION_GET_STATION
        // reads the static constant through the instance.
        final ArrivalPresenter that = this;
        doRxSubscribe(that.ACTION_GET_STATION,
                Flowable.just("").concatMap(new Function<String, Flowable<Result<StationInfoByIdBean>>>() {
                    @Override
                    public Flowable<Result<StationInfoByIdBean>> apply(String s) throws Exception {
                        // Runs inside apply, so the HTTP call is created only when the chain is
                        // subscribed and the single empty-string item reaches concatMap, not when
                        // getStationInfo returns.
                        return that.getReqHttp().arrivalApi().getStationAllInfo(stationId);
                    }
                }), new HttpSubscriber(that, that.ACTION_GET_STATION, "", false));
    }

    public void getStationInfo1(int stationId) {
        final ArrivalPresenter that = this;
        doRxSubscribe(that.NEW_ACTION_GET_STATION,
                Flowable.just("").concatMap(new Function<String, Flowable<Result<NearSubwayInfo>>>() {
                    @Override
                    public Flowable<Result<NearSubwayInfo>> apply(String s) throws Exception {
                        return that.getReqHttp().arrivalApi().getStationAllInfo1(stationId);
                    }
                }), new HttpSubscriber(that, that.NEW_ACTION_GET_STATION, "", false));
    }

    /**
     * The entity is captured by reference and handed to getArrivalInfoById only when the chain is
     * subscribed.
     */
    public void getStationInfoById(final LineDirectionRequestEntity lineDirectionRequestEntity) {
        final ArrivalPresenter that = this;
        doRxSubscribe(that.ACTION_GET_STATION_BY_DIRECTION,
                Flowable.just("")
                        .concatMap(new Function<String, Flowable<Result<StationInfoByDirection>>>() {
                            @Override
                            public Flowable<Result<StationInfoByDirection>> apply(String s) throws Exception {
                                return that.getReqHttp().arrivalApi().getArrivalInfoById(lineDirectionRequestEntity);
                            }
                        }), new HttpSubscriber(that, that.ACTION_GET_STATION_BY_DIRECTION, "", false));
    }

    /**
     * Same flow as getStationInfoById, but tagged NEW_ACTION_GET_STATION_BY_DIRECTION and parsed
     * into UpdataStationInfoBean.
     */
    public void getStationInfoById1(final LineDirectionRequestEntity lineDirectionRequestEntity) {
        final ArrivalPresenter that = this;
        doRxSubscribe(that.NEW_ACTION_GET_STATION_BY_DIRECTION,
                Flowable.just("")
                        .concatMap(new Function<String, Flowable<Result<UpdataStationInfoBean>>>() {
                            @Override
                            public Flowable<Result<UpdataStationInfoBean>> apply(String s) throws Exception {
                                return that.getReqHttp().arrivalApi().getArrivalInfoById1(lineDirectionRequestEntity);
                            }
                        }), new HttpSubscriber(that, that.NEW_ACTION_GET_STATION_BY_DIRECTION, "", false));
    }
}
