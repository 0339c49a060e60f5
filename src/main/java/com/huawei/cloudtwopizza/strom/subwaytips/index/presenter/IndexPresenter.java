/*
 * Sends four network requests for the index screen. Each request is tagged with an action-name
 * constant and passed to doRxSubscribe with a HttpSubscriber that reports back to the given view
 * under the same name. The weather, workday and activity requests are wrapped in
 * Flowable.just("").concatMap, so their API call is built only when the stream is subscribed.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.presenter;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.HttpSubscriber;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.MainHttpPresenter;

import io.reactivex.Flowable;

public class IndexPresenter extends MainHttpPresenter {
    public static final String ACTION_GET_WEATHER_INFO = "action_get_weather_info";

    public static final String ACTION_IS_WORKDAY = "action_is_workday";

    public static final String ACTION_GET_ACTICITY_LIST = "action_get_acticity_list";

    public static final String ACTION_GET_CITY_ID = "action_get_city_id_by_name";

    public IndexPresenter(IFoundView view) {
        super(view);
    }

    /**
     * Unlike the other three requests, this one builds its API call at once, while the method
     * runs, and not on subscription.
     */
    public void queryCityId(String cityName, String adCode) {
        doRxSubscribe(ACTION_GET_CITY_ID, getReqHttp().indexApi().queryCityId(cityName, adCode),
                new HttpSubscriber<String>(this, ACTION_GET_CITY_ID, "", false));
    }

    public void getWeatherInfo(String keyCode, String adCode, String cityCode) {
        doRxSubscribe(ACTION_GET_WEATHER_INFO, Flowable.just("").concatMap(s -> getReqHttp().myApi().getWeatherInfo(keyCode, adCode, cityCode)),
                new HttpSubscriber<String>(this, ACTION_GET_WEATHER_INFO, "", false));
    }

    public void isWorkDay(String time) {
        doRxSubscribe(ACTION_IS_WORKDAY, Flowable.just("").concatMap(s -> getReqHttp().myApi().isWorkDay("https://www.api.goseek.cn/Tools/holiday", time)),
                new HttpSubscriber<String>(this, ACTION_IS_WORKDAY, "", false));
    }

    /**
     * Does nothing until CacheManager.mCity is set, so no activity request goes out before a city
     * is known.
     */
    public void getActivityList() {
        if(CacheManager.mCity == null){
            return;
        }
        doRxSubscribe(ACTION_GET_ACTICITY_LIST, Flowable.just("").concatMap(s -> getReqHttp().myApi().getActivityList()),
                new HttpSubscriber<String>(this, ACTION_GET_ACTICITY_LIST, "", false));
    }

    /**
     * Overrides the MainHttpPresenter hook to answer false for every action name this presenter
     * uses.
     */
    @Override
    public boolean onCityIdIntercept(String actionName) {
        return false;
    }


}
