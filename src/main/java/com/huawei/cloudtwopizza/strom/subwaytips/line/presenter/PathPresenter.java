package com.huawei.cloudtwopizza.strom.subwaytips.line.presenter;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.HttpSubscriber;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.MainHttpPresenter;

/**
 * 路径搜索
 *
 */
public class PathPresenter extends MainHttpPresenter {
    /**
     * The view passed here is handed to the base presenter; the requests below use it through the
     * HttpSubscriber built with this presenter.
     */
    public PathPresenter(IFoundView iFoundView) {
        super(iFoundView);
    }

    /**
     * 获取站点信息
     */
    public void getStationInfo(String stationName, String city, String tag) {
        // The same tag goes to both the subscription and its subscriber. stationName and city are
        // forwarded unchanged, with no null or empty check.
        doRxSubscribe(tag, getReqHttp().pathApi().getStationInfo(stationName, city), new HttpSubscriber<>(this, tag, "", false));
    }

    /**
     * 获取提示站点
     */
    public void getHintStation(String searchName, int cityId, String tag) {
        // This goes to the getHintStation2 endpoint, passing searchName and cityId as given.
        doRxSubscribe(tag, getReqHttp().pathApi().getHintStation2(searchName, cityId), new HttpSubscriber<>(this, tag, "", false));
    }

    /**
     * 获取站点出口信息
     */
    public void getExitAndBuild(int stationId, String tag) {
        doRxSubscribe(tag, getReqHttp().addMetro().getExitAndBuild(stationId), new HttpSubscriber<>(this, tag, "", false));
    }
}
