/*
 * Loads station data for a view and reports it through the same callback path used for network
 * calls. Each public method wraps its local work, a preferences read or a database query, in a
 * one-item Flowable. Its concatMap builds a Retrofit Result, which is handed to doRxSubscribe with
 * an HttpSubscriber tagged by an action constant. The view tells the two results apart by that
 * action string in its onSuccess or onFail callbacks.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.presenter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.huawei.cloudtwopizza.storm.foundation.arch.impl.SimplePresenter;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.DateUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

public class CommonPresenter extends SimplePresenter {
    /**
     * 请求SP站点信息
     */
    public static final String ACTION_STATION_INFO_SP = "action_station_info_sp";

    /**
     * 获取最近的站点
     */
    public static final String ACTION_GET_NEAREST_STATION = "action_get_nearest_station";

    public CommonPresenter(IFoundView iView) {
        super(iView);
    }

    /**
     * 从SP获取站点信息
     */

    public void getStationFromSP() {
        // Flowable.just("") only seeds the chain. The empty string is ignored, and the real work
        // runs inside concatMap when the flow is subscribed.
        Flowable<Result<ArrivalStationEntity>> flowable = Flowable.just("").concatMap(new Function<String, Flowable<Result<ArrivalStationEntity>>>() {
            @Override
            public Flowable<Result<ArrivalStationEntity>> apply(final String s) throws Exception {
                //获取 SharedPreferences 中到达站点的数据
                ArrivalStationEntity arrivalStationEntity = GlobalHandle.getInstance().getPfcGlobal().getArrivalStation();
                //遍历全站点，并更新站点信息
                if (arrivalStationEntity != null && arrivalStationEntity.getData() != null) {
                    for (final ArrivalStationEntity.DataBean dataBean : arrivalStationEntity.getData()) {
                        //针对当天有效的站点，更新站点是否可点标志位
                        if (dataBean.getIsOnlyToday() == 1 && !DateUtil.isToday(dataBean.getOnlyDay().toString())) {
                            // A station valid for one day only is disabled when that day is not
                            // today. Other stations keep their enable value.
                            dataBean.setEnable(0);
                        }
                    }
                }
                // Response.success yields code 200, so HttpSubscriber delivers the entity through
                // onSuccess. The entity may be null when nothing is stored.
                return Flowable.just(Result.<ArrivalStationEntity>response(Response.success(arrivalStationEntity)));
            }
        });
        // The action and the subscriber's path use the same constant, which is the key the view
        // receives back.
        doRxSubscribe(ACTION_STATION_INFO_SP, flowable, new HttpSubscriber<ArrivalStationEntity>(this, ACTION_STATION_INFO_SP, "", false));
    }

    /**
     * 获取最近的站点
     *
     * @param location 位置
     */
    public void getNearestStation(AMapLocation location) {
        // Without a database there is nothing to query, so the method returns without subscribing
        // and the view gets no callback for this action.
        if (CacheManager.appDB == null) {
            return;
        }
        Flowable<Result<TrainStation>> flowable = Flowable.just(location).concatMap(new Function<AMapLocation, Flowable<Result<TrainStation>>>() {
            @Override
            public Flowable<Result<TrainStation>> apply(final AMapLocation aMapLocation) throws Exception {
                List<TrainStation> trainStations = CacheManager.appDB.trainStationDao().getTrainStations();
                if (trainStations.size() == 0) {
                    // An empty table becomes a 404 error result, which HttpSubscriber sends down
                    // its generic failure path rather than onSuccess.
                    return Flowable.just(Result.<TrainStation>response(Response.error(HttpURLConnection.HTTP_NOT_FOUND, ResponseBody.create(MediaType.parse("text"), "站点信息为空"))));
                }
                // The first station seeds the minimum, so the loop starts at index 1.
                TrainStation trainStation = trainStations.get(0);
                float lineDistance = CoordinateConverter.calculateLineDistance(new DPoint(aMapLocation.getLatitude(),
                    aMapLocation.getLongitude()), new DPoint(trainStation.latitude, trainStation.longitude));
                int index=0;
                for (int i = 1; i < trainStations.size(); i++) {
                    TrainStation tempTrainStation = trainStations.get(i);
                    float tempLineDistance = CoordinateConverter.calculateLineDistance(new DPoint(aMapLocation.getLatitude(),
                        aMapLocation.getLongitude()), new DPoint(tempTrainStation.latitude, tempTrainStation.longitude));
                    // The strict comparison keeps the earlier station on ties. For example,
                    // distances of 120, 80 and 80 metres give index 1.
                    if (lineDistance > tempLineDistance) {
                        lineDistance = tempLineDistance;
																				index=i;
																		}
																}
							TrainStation nearestStation= trainStations.get(index);
                LogManager.getInstance().i("getNearestStation", ""+nearestStation.stationId);
                return Flowable.just(Result.<TrainStation>response(Response.success(nearestStation)));
            }
        });
				doRxSubscribe(ACTION_GET_NEAREST_STATION,flowable,new HttpSubscriber<TrainStation>(this, ACTION_GET_NEAREST_STATION,"",false));
    }
}
