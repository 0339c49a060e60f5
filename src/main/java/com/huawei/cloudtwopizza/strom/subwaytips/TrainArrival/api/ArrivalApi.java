/*
 * Declares the Retrofit endpoints for station arrival data. One is a GET of
 * metro/v1/station/initRunning keyed by a stationId query, and the other is a POST of
 * metro/v1/station/running that sends a LineDirectionRequestEntity as the body. Every call returns
 * a Flowable of Result, so a network failure arrives as a Result value rather than as a stream
 * error.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.api;

import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.LineDirectionRequestEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.NearSubwayInfo;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.StationInfoByDirection;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.StationInfoByIdBean;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.UpdataStationInfoBean;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ArrivalApi {

    @GET("metro/v1/station/initRunning")
    Flowable<Result<StationInfoByIdBean>> getStationAllInfo(@Query("stationId") int stationId);

    @POST("metro/v1/station/running")
    Flowable<Result<StationInfoByDirection>> getArrivalInfoById(@Body LineDirectionRequestEntity lineDirectionRequestEntity);

    /**
     * Same request as getStationAllInfo; only the bean the reply is parsed into changes, here
     * NearSubwayInfo.
     */
    @GET("metro/v1/station/initRunning")
    Flowable<Result<NearSubwayInfo>> getStationAllInfo1(@Query("stationId") int stationId);

    @POST("metro/v1/station/running")
    Flowable<Result<UpdataStationInfoBean>> getArrivalInfoById1(@Body LineDirectionRequestEntity lineDirectionRequestEntity);
}
