/*
 * Declares the Retrofit endpoints the app calls for saved reminder stations, station search,
 * lines, exits, facilities and timetables, feedback and its history, banners, activities and
 * account binding. Relative paths resolve against the base URL of whatever Retrofit instance
 * builds this interface, while getWeatherInfo and isWorkDay take a full URL on each call through
 * @Url. Every call returns a Flowable of Retrofit's Result, which wraps both an HTTP response and
 * a network failure as a value. Subscribers must therefore check isError() and the response rather
 * than rely on onError.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.api;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.DialogFeedbackBean;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ExitInfoEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.FacilityEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.LineInfo;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.StationInfo;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.WeatherBean;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.WorkDay;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.ActivityEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.BannerEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.FeedbackHistoryEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.QuestionnaireEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.SpendMoneyEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.SyncacctRequestEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.SyncacctResultEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity.RemoteTrainInfo;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity.ReportStationParams;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Simple values travel as query parameters, even on the POST deleteStationInfo, while entities are
 * sent as request bodies serialized by the converter of the Retrofit instance. feedBackLog is
 * multipart, so the caller must build each of its six parts, the log file included, as a named
 * MultipartBody.Part. getFeedHistory and delFeedHistory share one path and differ only by GET
 * versus DELETE. The Flowables are cold, so each new subscription sends the request again.
 */
public interface MyApi {

    /**
     * 添加站点信息
     *
     * @param arrivalStationEntity 站点信息
     * @return 是否成功
     */
    @POST("metro/v1/useraddtip/add")
    Flowable<Result<HttpBaseResult>> addStationInfo(@Body ArrivalStationEntity.DataBean arrivalStationEntity);

    /**
     * 删除用户设置的常用站点
     *
     * @param id id
     * @return 是否成功
     */
    @POST("metro/v1/useraddtip/delete")
    Flowable<Result<HttpBaseResult>> deleteStationInfo(@Query("id") int id);

    /**
     * 更新提前提醒站点
     *
     * @param arrivalStationRequestEntity 请求内容
     * @return 更新后的内容
     */
    @POST("metro/v1/useraddtip/update")
    Flowable<Result<HttpBaseResult>> updateStationInfo(@Body ArrivalStationEntity.DataBean arrivalStationRequestEntity);

    /**
     * 获取站点保存信息
     *
     * @param acctId 用户id
     * @return 站点信息
     */
    @GET("metro/v1/useraddtip/query")
    Flowable<Result<ArrivalStationEntity>> getStationInfoList(@Query("acctId") String acctId);

    /**
     * 模糊搜索站点名称
     *
     * @param cityId     城市id
     * @param searchInfo 搜索内容
     * @return 搜索的站点信息
     */
    @GET("metro/v1/station/fuzzStationName")
    Flowable<Result<StationInfo>> getSearchInfo(@Query("searchName") String searchInfo,
        @Query("cityId") int cityId);

    /**
     * 获取当前城市所有线路信息
     *
     * @param cityId 城市id
     * @return 当前城市所有线路信息
     */
    @GET("metro/v1/line/findLineByCityId")
    Flowable<Result<LineInfo>> getLineInfo(@Query("cityId") int cityId);

    /**
     * 提交意见反馈
     *
     * @param dialogFeedbackRequestEntity 反馈内容
     * @return 是否成功
     */
    @POST("metro/v1/station/feedback")
    Flowable<Result<HttpBaseResult>> postFeedbackInfo(@Body DialogFeedbackBean dialogFeedbackRequestEntity);

    /**
     * 获取出站口信息
     *
     * @param stationId 当前站点id
     * @return 出站口信息
     */
    @GET("metro/v1/exit/queryExitInfoByStationId")
    Flowable<Result<ExitInfoEntity>> getExitInfo(@Query("stationId") String stationId);

    /**
     * 获取设施信息
     *
     * @param stationId 当前站点
     * @return 设施信息
     */
    @GET("metro/v1/facilities/queryFacilities")
    Flowable<Result<FacilityEntity>> getFacilities(@Query("stationId") String stationId);

    /**
     * 获取首末班信息
     *
     * @param stationId 站点id
     * @return 首末班信息
     */
    @GET("metro/v1/timetable/queryTimeTable")
    Flowable<Result<StationInfo>> getStationInfo(@Query("lineId") int lineId, @Query("cityId") int cityId,
        @Query("stationId") int stationId);

    /**
     * 获取天气信息
     *
     * @param cityId ：城市名
     * @return 天气信息
     */
    @GET
    Flowable<Result<WeatherBean>> getWeatherInfo(@Url String url, @Query("key") String key,
        @Query("city") String cityId);

    /**
     * 验证是否为工作日
     *
     * @param date 日期
     * @return 验证是否为工作日
     */
    @GET
    Flowable<Result<WorkDay>> isWorkDay(@Url String url, @Query("date") String date);

    /**
     * 提交列车位置
     *
     * @return 反馈数据
     */
    @POST("metro/v1/station/arrive")
    Flowable<Result<RemoteTrainInfo>> repotStation(@Body ReportStationParams params);

    /**
     * 获取服务器的时间
     *
     * @return 服务器的时间
     */
    @GET("stormcommon/v1/servertime")
    Flowable<Result<String>> getServerTime();

    /**
     * 账号绑定
     *
     * @param syncacctRequestEntity 请求内容
     * @return 返回内容
     */
    @POST("stormacct/v1/acct/syncacct")
    Flowable<Result<SyncacctResultEntity>> syncacct(@Body SyncacctRequestEntity syncacctRequestEntity);

    /**
     * 获取banner信息
     *
     * @param type 类型
     * @return banner信息
     */
    @GET("stormcommon/v1/activity/queryBanner")
    Flowable<Result<BannerEntity>> getBannerList(@Query("type") int type);

    /**
     * 反馈日志
     *
     * @param file 日志
     * @return 返回的内容
     */
    @Multipart
    @POST("stormcommon/v1/version/saveSuggestions")
    Flowable<Result<HttpBaseResult>> feedBackLog(@Part MultipartBody.Part appName, @Part MultipartBody.Part acctId,
        @Part MultipartBody.Part channel, @Part MultipartBody.Part content, @Part MultipartBody.Part contactWay,
        @Part MultipartBody.Part file);

    /**
     * 获取反馈历史
     *
     * @param appCode 应用名称
     * @param acctId  用户id
     * @return 反馈历史记录
     */
    @GET("stormcommon/v1/version/suggestion")
    Flowable<Result<FeedbackHistoryEntity>> getFeedHistory(@Query("appCode") String appCode,
        @Query("acctId") String acctId);

    /**
     * 删除反馈历史
     *
     * @param id id
     * @return 反馈历史
     */
    @DELETE("stormcommon/v1/version/suggestion")
    Flowable<Result<HttpBaseResult>> delFeedHistory(@Query("id") int id);

    /**
     * Takes no parameters, so only the server decides which activities come back, wrapped as
     * ActivityEntity inside a Result.
     */
    @GET("stormcommon/v1/activity/queryActivities")
    Flowable<Result<ActivityEntity>> getActivityList();

    /**
     * Sends the activity id and the account under the query name acctId. The Java parameter is
     * called account, but only the annotation value reaches the server.
     */
    @GET("stormcommon/v1/activity/judgementShowQuestionnaire")
    Flowable<Result<QuestionnaireEntity>> questionnaire(@Query("activityId") int activityId, @Query("acctId") String account);

    @GET("stormcommon/v1/activity/judgementAward")
    Flowable<Result<SpendMoneyEntity>> getMoneyaAmount(@Query("activityId") int activityId, @Query("acctId") String account, @Query("type") int type, @Query("extra") int extra, @Query("extra1") String extra1);
}
