/*
 * Declares two Retrofit GET lookups: a fuzzy station-name search filtered by a numeric city id,
 * and station details by exact name and a city string.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.api;

import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.SearchResult;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.SearchStationBean;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PathApi {
    /**
     * Paths that start with a slash replace any path part of the Retrofit base URL, so only that
     * URL's host is kept.
     */
    @GET("/api/metro/v1/station/fuzzStationName")
    Flowable<Result<SearchStationBean>> getHintStation2(@Query("searchName") String searchName,
                                                        @Query("cityId") int cityId);

    @GET("/metro/v1/metroTips/queryStationInfoByStationName")
    Flowable<Result<SearchResult>> getStationInfo(@Query("stationName") String stationName,
                                                  @Query("city") String city);
}
