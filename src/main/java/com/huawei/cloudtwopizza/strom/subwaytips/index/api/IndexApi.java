/*
 * Declares a Retrofit GET endpoint that looks up a city ID from the cityName and adCode query
 * parameters and emits the CityIdBean wrapped in a Result through an RxJava Flowable.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.api;

import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.CityIdBean;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IndexApi {

    /**
     * 通过cityName查询ID
     */
    @GET("metro/v1/city/queryCityByCityName")
    Flowable<Result<CityIdBean>> queryCityId(@Query("cityName") String cityName, @Query("adCode") String adCode);

}
