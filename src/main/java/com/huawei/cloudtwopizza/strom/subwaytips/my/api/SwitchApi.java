/*
 * Declares four Retrofit calls for a user's switch settings and frequent stations. The three POST
 * calls send a SwitchRequestEntity body and read the reply body as a plain Object.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.api;

import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.SwitchQueryResultEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.SwitchRequestEntity;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SwitchApi {
    @POST("v1/metroLine/addFrequentStationInfo")
    Flowable<Result<Object>> addFrequentStation(@Body SwitchRequestEntity body);

    @POST("v1/user/updateSwitchInfo")
    Flowable<Result<Object>> updateSwitchInfo(@Body SwitchRequestEntity body);

    @POST("v1/invokInf/evtStationTipStart")
    Flowable<Result<Object>> stationTipStart(@Body SwitchRequestEntity body);

    /**
     * Returns the switch settings for the given account, sent as the acctId query, wrapped in
     * SwitchQueryResultEntity.
     */
    @GET("v1/user/querySwitchInfo")
    Flowable<Result<SwitchQueryResultEntity>> querySwitchInfo(@Query("acctId")String account);
}
