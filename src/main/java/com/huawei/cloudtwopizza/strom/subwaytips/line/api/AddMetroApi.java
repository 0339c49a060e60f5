/*
 * Declares the Retrofit endpoints for station records: adding, updating, listing and deleting
 * them, plus fetching a station's exits and buildings. Relative paths resolve against the Retrofit
 * base URL. Each call returns a Flowable of Retrofit's Result wrapper, so a failed request arrives
 * as an item holding the error instead of ending the stream, and subscribers must check it.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.api;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.AddStationRequestEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.DeleteStationRequestEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.QueryStationListRequestEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.QueryStationListResultEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.StationExitResultEntity;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AddMetroApi {
    @POST("v1/metroLine/addStation")
    Flowable<Result<Object>> addStation(@Body AddStationRequestEntity addStationRequestEntity);

    @GET("v1/metroTips/getExitAndBuilding")
    Flowable<Result<StationExitResultEntity>> getExitAndBuild(@Query("stationId") int stationId);

    @POST("v1/metroLine/queryStationList")
    Flowable<Result<QueryStationListResultEntity>> getStationList(@Body QueryStationListRequestEntity entity);

    /**
     * editStation reuses the add request body type, so an update sends the same fields as an add.
     */
    @POST("v1/metroLine/updateStation")
    Flowable<Result<Object>> editStation(@Body AddStationRequestEntity entity);

    @POST("v1/metroLine/deleteStation")
    Flowable<Result<HttpBaseResult>> deleteStation(@Body DeleteStationRequestEntity entity);
}
