/*
 * Sends the server requests for the "my" screens: feedback with a zipped file, line, station, exit
 * and facility lookups, favorite stations, feedback history, and city-gated refund, questionnaire,
 * banner and activity queries. Each method seeds a one-item Flowable and concatMaps it into a
 * myApi() call, so the call is built only when doRxSubscribe subscribes. The same action tag goes
 * to the HttpSubscriber to route the result. Account-bound methods read the synced account from
 * global preferences and return without sending anything when none is stored.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.presenter;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.HttpSubscriber;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.MainHttpPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.ZipUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.DialogFeedbackBean;

import io.reactivex.Flowable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 我对应的中介类
 */
public class MyPresenter extends MainHttpPresenter {
    /**
     * Each method uses its own tag, passed to both doRxSubscribe and the subscriber, so results
     * for different requests can be told apart.
     */
    public static final String ACTION_FEEDBACK = "action_feedback"; //提交
    public static final String ACTION_GET_LINE = "action_get_line"; //获取线路信息
    public static final String ACTION_GET_STATION = "action_get_station";//获取站点信息
    public static final String ACTION_GET_SEARCH_INFO = "action_get_search_info";//获取查询信息
    public static final String POST_STATION_ACCURACY_INFO = "post_station_accuracy_info";//反馈站点准确信息
    public static final String ACTION_GET_STATION_LIST = "action_get_station_list";//收藏站点获取
    public static final String ACTION_DELETE_STATION_INFO = "action_delete_station_info";//站点删除
    public static final String ACTION_UPDATE_STATION = "action_update_station";//站点更新
    public static final String ACTION_ADD_STATION = "action_add_station";//添加站点
    public static final String ACTION_EXIT_INFO = "action_exit_info";//出行Tips-出口信息获取
    public static final String ACTION_FACILITY_INFO = "action_facility_info";//无障碍设备信息
    public static final String ACTION_FEED_HISTORY = "action_feed_history";//反馈列表历史
    public static final String ACTION_FEED_HISTORY_DETELE = "ACTION_FEED_HISTORY_DETELE";//反馈列表历史删除
    public static final String ACTION_MONEYA_AMOUNT = "action_moneya_amount";//余额退款有关的信息
    public static final String ACTION_QUESTIONNAIRE = "action_questionnaire";//调查问卷是否完成

    //活动相关
    public static final String ACTION_GET_BANNER_LIST = "action_get_banner_list";//获取活动banner
    public static final String ACTION_GET_ACTICITY_LIST = "action_get_acticity_list";//获取活动列表

    public MyPresenter(IFoundView view) {
        super(view);
    }

    /**
     * 提交反馈信息
     *
     * @param files    文件列表
     * @param fileName 压缩文件名
     * @param comment  备注描述
     * @param contact  联系方式
     */
    public void feedBack(List<String> files, String fileName, String comment, String contact) {
        // Without a synced account there is no acctId for the form, so nothing is zipped or sent.
        final AccountEntity syncAccount = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (syncAccount == null) {
            return;
        }
        // Compression runs first, and the path it returns drives the multipart upload in the same
        // stream.
        doRxSubscribe(ACTION_FEEDBACK, zip(files, fileName).concatMap(filePath -> {
                    File file = new File(filePath);

                    MultipartBody.Part appName = MultipartBody.Part.createFormData("appName", "subwaytips");
                    MultipartBody.Part acctId = MultipartBody.Part.createFormData("acctId", syncAccount.getAcctId());
                    //渠道号
                    MultipartBody.Part chanal = MultipartBody.Part.createFormData("channel", FoundEnvironment.getChanal());
                    //备注
                    MultipartBody.Part strComment = MultipartBody.Part.createFormData("content", comment);
                    //联系方式
                    MultipartBody.Part strContact = MultipartBody.Part.createFormData("contactWay", contact);
                    //文件组装
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // The file part is always built from the returned path and is then dropped
                    // below when no files were given.
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                    // With an empty list the request goes out with a null file part, so only the
                    // text fields are posted.
                    if (files.size() == 0) {
                        part = null;
                    }

                    // feedBack is the only method here whose subscriber gets a non-empty message
                    // string.
                    return getReqHttp().myApi().feedBackLog(appName, acctId, chanal, strComment, strContact, part);
                }),
                new HttpSubscriber<Object>(this, ACTION_FEEDBACK, "正在请求...", false));
    }

    /**
     * 压缩文件
     */
    private Flowable<String> zip(List<String> files, String fileName) {
        // The empty-string seed only triggers the lambda, so doCompress runs at subscription and
        // not when zip is called. A null result would make Flowable.just throw and end the stream
        // with an error.
        return Flowable.just("").concatMap(s ->
                Flowable.just(ZipUtil.doCompress(files, fileName)));
    }

    /**
     * 获取某条线路的信息
     */
    public void getLineInfo(int lineId) {
        // The emitted lineId is not used; the lambda sends the captured parameter.
        doRxSubscribe(ACTION_GET_LINE, Flowable.just(lineId).concatMap(integer ->
                        getReqHttp().myApi().getLineInfo(lineId)),
                new HttpSubscriber<Object>(this, ACTION_GET_LINE, "", false));
    }

    /**
     * 获取查询信息
     */
    public void getSearchInfo(String searchInfo, int cityId) {
        // cityId is emitted only to start the stream, and both arguments come from the captured
        // parameters.
        doRxSubscribe(ACTION_GET_SEARCH_INFO, Flowable.just(cityId).concatMap(integer ->
                        getReqHttp().myApi().getSearchInfo(searchInfo, cityId)),
                new HttpSubscriber<Object>(this, ACTION_GET_SEARCH_INFO, "", false));
    }

    /**
     * 获取站点信息
     */
    public void getStationInfo(int lineId, int cityId, int stationId) {
        // Same pattern: the emitted value is ignored and all three captured IDs are sent.
        doRxSubscribe(ACTION_GET_STATION, Flowable.just(lineId).concatMap(integer ->
                        getReqHttp().myApi().getStationInfo(lineId, cityId, stationId)),
                new HttpSubscriber<Object>(this, ACTION_GET_STATION, "", false));
    }

    /**
     * 发起站点信息反馈
     */
    public void postFeedBackInfo(DialogFeedbackBean dialogFeedbackBean) {

        // The bean is sent as given, with no account or device fields added here.
        doRxSubscribe(POST_STATION_ACCURACY_INFO, Flowable.just("").concatMap(s ->
                        getReqHttp().myApi().postFeedbackInfo(dialogFeedbackBean)),
                new HttpSubscriber<Object>(this, POST_STATION_ACCURACY_INFO, "", false));
    }

    /**
     * 添加站点信息
     */
    public void addStationInfo(ArrivalStationEntity.DataBean dialogAddStationBean) {

        // The entity is sent as given, with no account ID filled in by this method.
        doRxSubscribe(ACTION_ADD_STATION, Flowable.just("").concatMap(s ->
                        getReqHttp().myApi().addStationInfo(dialogAddStationBean)),
                new HttpSubscriber<Object>(this, ACTION_ADD_STATION, "", false));
    }

    /**
     * 收藏站点信息拉取
     */
    public void getStationInfo() {
        // Favorites belong to an account, so with no synced account no request is made.
        if(GlobalHandle.getInstance().getPfcGlobal().getSyncAccount()!=null){

        // getSyncAccount is read a second time here instead of reusing the value just checked.
        String acctId = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount().getAcctId();

        doRxSubscribe(ACTION_GET_STATION_LIST, Flowable.just("").concatMap(s ->
                        getReqHttp().myApi().getStationInfoList(acctId)),
                new HttpSubscriber<Object>(this, ACTION_GET_STATION_LIST, "", false));
        }
    }

    /**
     * 删除站点信息
     */
    public void deleteStationInfo(int favoriteId) {

        // favoriteId alone identifies the record to delete, with no account check.
        doRxSubscribe(ACTION_DELETE_STATION_INFO, Flowable.just("").concatMap(s ->
                        getReqHttp().myApi().deleteStationInfo(favoriteId)),
                new HttpSubscriber<Object>(this, ACTION_DELETE_STATION_INFO, "", false));
    }

    /**
     * 更新站点信息
     */
    public void updateStationInfo(ArrivalStationEntity.DataBean dialogAddStationBean) {

        doRxSubscribe(ACTION_UPDATE_STATION, Flowable.just("").concatMap(s ->
                        getReqHttp().myApi().updateStationInfo(dialogAddStationBean)),
                new HttpSubscriber<Object>(this, ACTION_UPDATE_STATION, "", false));
    }

    /**
     * 出口信息获取
     */
    public void getExitInfo(String stationCode) {

        // Exit information is looked up by station code only.
        doRxSubscribe(ACTION_EXIT_INFO, Flowable.just("").concatMap(s ->
                        getReqHttp().myApi().getExitInfo(stationCode)),
                new HttpSubscriber<Object>(this, ACTION_EXIT_INFO, "", false));
    }

    /**
     * 无障碍设备信息
     */
    public void getFacilities(String stationCode) {
        // Accessibility facilities are looked up by the same station code key.
        doRxSubscribe(ACTION_FACILITY_INFO, Flowable.just("").concatMap(s ->
                        getReqHttp().myApi().getFacilities(stationCode)),
                new HttpSubscriber<Object>(this, ACTION_FACILITY_INFO, "", false));
    }

    /**
     * 反馈历史列表
     */
    public void getFeedHistory() {
        // With no synced account there is no acctId to query, so no request is made.
        final AccountEntity syncAccount = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (syncAccount == null) {
            return;
        }

        doRxSubscribe(ACTION_FEED_HISTORY, Flowable.just("").concatMap(s -> {
                    // acctId is read at subscription from the account captured above.
                    String accid = syncAccount.getAcctId();
                    return getReqHttp().myApi().getFeedHistory("FEED_HISTORY_TOKEN_PLACEHOLDER", accid);
                }),
                new HttpSubscriber<Object>(this, ACTION_FEED_HISTORY, "", false));
    }

    /**
     * 反馈历史列表删除
     */
    public void delFeedHistory(int id) {
        // Deletes by history entry id, with no account check.
        doRxSubscribe(ACTION_FEED_HISTORY_DETELE, Flowable.just("").concatMap(s ->
                        getReqHttp().myApi().delFeedHistory(id)),
                new HttpSubscriber<Object>(this, ACTION_FEED_HISTORY_DETELE, "", false));
    }


    /**
     * 余额退款有关的信息
     */
    public void getMoneyaAmount(int page, int size) {
        // The flag is logged before the gates, so a skipped call still leaves a log line.
        LogManager.getInstance().d("getMoneyaAmount", "" + CacheManager.isActivity);
        // Sent only when a city is cached, its code equals the string "025" and
        // CacheManager.isActivity is true; otherwise nothing is requested.
        if (CacheManager.mCity == null || !CacheManager.mCity.getCityCode().equals("025") || !CacheManager.isActivity) {
            return;
        }
        final AccountEntity syncAccount = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (syncAccount == null) {
            return;
        }
        String accid = syncAccount.getAcctId();
        // The city number sent is the fixed value 2, not taken from mCity.
        int cityCode = 2;
        // An empty IMEI is sent as ""; page and size are passed on unchanged.
        doRxSubscribe(ACTION_MONEYA_AMOUNT, Flowable.just("").concatMap(s ->
                        getReqHttp().myApi().getMoneyaAmount(cityCode, accid, page, size, TextUtils.isEmpty(MetroApplication.CONTEXT.getImei()) ? "" : MetroApplication.CONTEXT.getImei())),
                new HttpSubscriber<Object>(this, ACTION_MONEYA_AMOUNT, "", false));
    }

    /**
     * 调查问卷是否完成
     */
    public void questionnaire() {
        LogManager.getInstance().d("questionnaire", "" + CacheManager.isActivity);
        // Same three gates as getMoneyaAmount: a cached city, code "025" and the isActivity flag.
        if (CacheManager.mCity == null || !CacheManager.mCity.getCityCode().equals("025") || !CacheManager.isActivity) {
            return;
        }
        final AccountEntity syncAccount = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (syncAccount == null) {
            return;
        }
        // Logged only after both gates pass, marking that a request will be made.
        LogManager.getInstance().d("questionnaire", "syncAccount");
        String accid = syncAccount.getAcctId();
        // As in getMoneyaAmount, the fixed city number 2 is sent.
        int cityCode = 2;
        doRxSubscribe(ACTION_QUESTIONNAIRE, Flowable.just("").concatMap(s ->
                        getReqHttp().myApi().questionnaire(cityCode, accid)),
                new HttpSubscriber<Object>(this, ACTION_QUESTIONNAIRE, "", false));
    }
    /**
     * 获取campaign详情列表（获取banner的活动列表）
     */
    public void getBannerList() {
        // Needs only a cached city. Its code is not checked, and the fixed number 2 is sent.
        if (CacheManager.mCity == null) {
            return;
        }
        int cityCode = 2;
        doRxSubscribe(ACTION_GET_BANNER_LIST, Flowable.just("").concatMap(s -> {
                    return getReqHttp().myApi().getBannerList(cityCode);
                }),
                new HttpSubscriber<Object>(this, ACTION_GET_BANNER_LIST, "", false));
    }

    /**
     * 活动列表
     */
    public void getActivityList() {
        // Same cached-city gate, although no city value is sent with this request.
        if (CacheManager.mCity == null) {
            return;
        }
        doRxSubscribe(ACTION_GET_ACTICITY_LIST, Flowable.just("").concatMap(s -> {
                    return getReqHttp().myApi().getActivityList();
                }),
                new HttpSubscriber<Object>(this, ACTION_GET_ACTICITY_LIST, "", false));
    }
}
