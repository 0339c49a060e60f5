/*
 * Retrofit declaration of the event upload call: a POST to statservice/v1/event with the event
 * batch as the body. The Result wrapper delivers HTTP and network failures as values instead of
 * stream errors.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.api;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.entity.EventRequestEntity;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EventUploaderAnalysisApi {
    @POST("statservice/v1/event")
    Flowable<Result<HttpBaseResult>> uploadEvents(@Body EventRequestEntity requestEntity);

}
