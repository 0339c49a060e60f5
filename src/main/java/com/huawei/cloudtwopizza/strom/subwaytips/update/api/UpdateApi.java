package com.huawei.cloudtwopizza.strom.subwaytips.update.api;

import com.huawei.cloudtwopizza.strom.subwaytips.update.entity.ResponseUpdateEntity;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * update app api
 */
public interface UpdateApi {
    /**
     * Check update.
     *
     * @param app            handle what app
     * @param channel        app channel
     * @param appDeviceVersion app version code
     * @return the response update entity
     */

    @GET("stormcommon/v1/version/update")
    Flowable<Result<ResponseUpdateEntity>> checkUpdate(@Query("appName") String app,
                                                       @Query("channel") String channel,
                                                       @Query("appVersion") int appDeviceVersion);
}
