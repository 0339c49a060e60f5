/*
 * Keeps process-wide state in public static fields that any class can read or change directly: the
 * database handle, TrainLine lists per key, the server time sync flag and offset, the selected
 * city, the nearest station, notices and assorted flags. Nothing here loads or saves data, so on a
 * fresh process start every field is back at its initial value. The object fields start as empty
 * instances rather than null, so code can read them before anything is assigned.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.manager;

import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.CityInfo;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.AppDatabase;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainLine;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CacheManager {

    /**
     * Null until some caller assigns it. Volatile, because DataCollectionService's worker thread
     * waits in a loop for it to be assigned.
     */
    public static volatile AppDatabase appDB;

    /**
     * 各个城市的线路和站点
     */
    public static final HashMap<String, List<TrainLine>> linesStations = new HashMap<>();
    /**
     * 标识当前时间是否需要和服务器同步
     */
    public static boolean syncTime = true;
    /**
     * 服务器时间和本地时间的时差
     */
    public static int sSubCTime = 0;

    /**
     * true为工作日，false为非工作日
     */
    public static boolean isWorkDay = true;

    public static boolean isHuawei = true;

    public static boolean isGrayLevelUser = false;

    public static TrainStation nearestStation = new TrainStation();

    /**
     * 标识是否应结束所有线程
     */
    public static boolean shouldFinish = false;


    /**
     * 该城市的通知信息
     */
    public static List<ArrivalStationEntity.DataBean> noticeBeanList = new ArrayList<>();

    /**
     * 当前选中的城市
     */
    public static CityInfo mCity = new CityInfo();

    public static int mTaskId = -1;
    public static int stationId = -1;
    public static int HasGetSpendAmount = 0;

    //    是否有活动的标识
    public static boolean isActivity = false;

    public static boolean hasCloseQuestionnaire=false;

}
