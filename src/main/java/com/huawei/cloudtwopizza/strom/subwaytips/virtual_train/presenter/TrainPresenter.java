/*
 * Sends the train's station reports and requests the server time through the shared HTTP
 * presenter. Each request is tagged REPORT_STATION or SYNC_TIME, and its HttpSubscriber gets the
 * same tag, so the result is delivered under that tag. Each request is prepared inside a try
 * block. Any exception while preparing it, such as a null in the account lookup chain, is logged,
 * and the request is dropped instead of reaching the caller.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.presenter;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.HttpSubscriber;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.MainHttpPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity.ReportStationParams;

import io.reactivex.Flowable;

public class TrainPresenter extends MainHttpPresenter {
    public static final String REPORT_STATION = "report_station";
    public static final String SYNC_TIME = "sync_time";

    public TrainPresenter(IFoundView iFoundView) {
        super(iFoundView);
    }

    public void repotStation(ReportStationParams reportStationParams) {
        try {
            // Stamps the synced account id onto the caller's params object before it is sent.
            reportStationParams.setAcctId(GlobalHandle.getInstance().getPfcGlobal().getSyncAccount().getAcctId());
            // Flowable.just with concatMap makes the API call when doRxSubscribe subscribes, not
            // while the chain is built.
            doRxSubscribe(REPORT_STATION, Flowable.just(reportStationParams).concatMap(ret -> getReqHttp().myApi().repotStation(ret)), new HttpSubscriber<>(this, REPORT_STATION, "", false));
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().e(TrainPresenter.class.getSimpleName(), e.getLocalizedMessage());
        }
    }

    public void getServerTime() {
        try {
            // The emitted item is ignored; it only starts the chain that calls getServerTime.
            doRxSubscribe(SYNC_TIME, Flowable.just("").concatMap(ret -> getReqHttp().myApi().getServerTime()), new HttpSubscriber<>(this, SYNC_TIME, "", false));
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().e(TrainPresenter.class.getSimpleName(), e.getLocalizedMessage());
        }
    }

    /**
     * The server time needs no city, and HomeActivity asks for it before any city id is known.
     */
    @Override
    public boolean onCityIdIntercept(String path) {
        // Only SYNC_TIME skips the city check; every other path follows the parent's rule.
        return !SYNC_TIME.equals(path) && super.onCityIdIntercept(path);
    }

}
