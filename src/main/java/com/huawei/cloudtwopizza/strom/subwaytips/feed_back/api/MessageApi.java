/*
 * Declares the two Retrofit endpoints of a feedback conversation, which share one path: a
 * multipart POST that sends a message and a GET that lists the messages of one suggestion. Both
 * wrap the reply in Result, so an HTTP failure arrives as a value in the stream rather than as a
 * stream error.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.feed_back.api;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.strom.subwaytips.feed_back.bean.MessageListBean;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MessageApi {
    /**
     * Each argument is one ready-made form part, so the caller sets the field names and values
     * through createFormData rather than through annotations here.
     */
    @Multipart
    @POST("stormcommon/v1/suggestion/conversation")
        // 消息发送
    Flowable<Result<HttpBaseResult>> send(@Part MultipartBody.Part suggestionId, @Part MultipartBody.Part acctId, @Part MultipartBody.Part msgType, @Part MultipartBody.Part msg);


    @GET("stormcommon/v1/suggestion/conversation")
        // 消息列表
    Flowable<Result<MessageListBean>> getMessageList(@Query("suggestionId") int suggestionId);

}
