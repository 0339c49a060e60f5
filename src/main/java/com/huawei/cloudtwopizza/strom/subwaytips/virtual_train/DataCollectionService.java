/*
 * Foreground service that works out which subway station the user is at by passing every station
 * report through one queue to a single worker thread. Reports come from geofence broadcasts, from
 * the serving phone cell matched against the city's CDMA and GSM tables in the Room database, from
 * the timers of sendStationInfo and from callers of sendStationMsg; each is a Bundle with event,
 * warn_type and customId. The worker looks up the station and filters it by repeat-report,
 * Baidu/AMap distance and travel-time checks. changeNowStation then updates the shared MyTrain
 * singleton, infers line and direction, predicts the next stations and notifies the static
 * listener list. Nothing is processed until onStartCommand receives a cityCode and opens that
 * city's database in CacheManager.appDB.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train;

import android.annotation.SuppressLint;
import android.app.Service;
import android.arch.persistence.room.Room;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.DbSucccessEvent;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.GDLocationUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.TimeUitl;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.AppDatabase;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.CdmaStation;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.GsmStation;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainLine;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity.MyTrain;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.fence.ElectronicFenceHelper;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.fence.ReportHandleHelper;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.listener.ArriveStationListener;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.listener.VirtualTrainListener;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.notification.FrontServiceNotification;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

public class DataCollectionService extends Service {
    private final String TAG = "DataCollectionService:";
    /**
     * One-shot Baidu location helper used to confirm a candidate station by distance. It is
     * started in dealFenceMsg and stopped by the four-failure branch there, by judgeTime when a
     * station is accepted or there is no current station, and by null-station guards.
     */
    private BaiduOneLocation baiduOneLocation;
    /**
     * Shared singleton holding the current station, passed stations, line, direction and predicted
     * next stations. dealFenceMsg and judgeDistance read it, and changeNowStation and dataTreating
     * write it.
     */
    private MyTrain myTrain = MyTrain.getInstance();
    /**
     * Station whose location check is in progress. A new report for the same id is dropped while
     * it is set. Only changeNowStation clears it, so the field keeps its value after a check that
     * does not accept the station.
     */
    private TrainStation dealingStation;
    /**
     * Single hand-off point between the producers (receiver, phone-state listener, timers,
     * sendStationMsg) and the worker thread, so dealFenceMsg handles one report at a time. The
     * no-argument LinkedBlockingQueue has capacity Integer.MAX_VALUE, so put does not wait for
     * space; the catch blocks exist because of its checked signature.
     */
    private LinkedBlockingQueue<Bundle> fenceMsgs = new LinkedBlockingQueue<>();
    /**
     * Loop flag for the worker thread, cleared in onDestroy.
     */
    private boolean runable = true;
    private Thread dealThread;
    /**
     * Name of the open database, cityCode + ".db". It is null until the first start that carries a
     * city, which is how onStartCommand recognises a first start or a city change.
     */
    private String dbName;
    /**
     * Count of unusable Baidu fixes. After four fixes, the time-based fallback in dealFenceMsg
     * decides. Every check that ends sets it back to 0. It is one field shared by all pending
     * location requests.
     */
    private int locationFailTimes = 0;
    /**
     * Positions in the station list walked by the two timers of sendStationInfo. They are fields
     * so the anonymous TimerTasks can advance them, and nothing resets them between calls.
     */
    private int index = 0;
    private int delayIndex = 0;

    /**
     * Static, so a listener added from anywhere reaches whichever service instance is running.
     * onDestroy clears the whole list, including listeners added from outside.
     */
    private static ArrayList<VirtualTrainListener> virtualTrainListeners = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        baiduOneLocation = new BaiduOneLocation(getApplicationContext());
        // The worker starts here but takes nothing until onStartCommand has opened a database.
        startDealThread();
        // CONNECTIVITY_ACTION broadcasts also reach the receiver, but they fail its action check
        // and are ignored.
        IntentFilter mGeoFenceFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mGeoFenceFilter.addAction(ElectronicFenceHelper.GEOFENCE_BROADCAST_ACTION);
        // From API 33 the export flag must be given. RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mGeoFenceReceiver, mGeoFenceFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mGeoFenceReceiver, mGeoFenceFilter);
        }
        // Kept for cellInfo and for removing the phone-state listener in onDestroy.
        mTelephonyManager = (TelephonyManager) getApplication()
            .getSystemService(Context.TELEPHONY_SERVICE);
        LogManager.getInstance().i(TAG, "电子围栏监听创建");

        //添加到达站点监听
        addVirtualTrainListener(new ArriveStationListener(getApplicationContext(), this));

        // Runs the service in the foreground with a fixed notification id and a text taken from
        // resources.
        startForeground(Constant.SERVICE_NOTIFICATION_ID, new FrontServiceNotification(getApplicationContext()).creatNotify(getResources().getString(R.string.foreground_service_notify_content)));

        LogManager.getInstance().d(TAG, "当前应用版本号--->" + FoundEnvironment.versionName());
    }

    /**
     * Starts the only consumer of fenceMsgs. While the database is open, it waits in take() and
     * handles one Bundle at a time. Any exception from dealFenceMsg is logged and the loop
     * continues, so one bad report does not stop later ones. While appDB is null or closed, the
     * loop repeats the check without taking anything, so queued reports wait until initDB has run.
     * The interrupt sent from onDestroy makes take() throw; the exception is caught, and the loop
     * then sees runable false and ends.
     */
    private void startDealThread() {
        Thread thread = dealThread = new Thread(() -> {
            while (runable) {
                try {
                    if (CacheManager.appDB != null && CacheManager.appDB.isOpen()) {
                        Bundle bundle = fenceMsgs.take();
                        dealFenceMsg(bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogManager.getInstance().e(TAG, "onHandleIntent" + e.getLocalizedMessage());
                }

            }
        });
        thread.setName("DataCollectionService");
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported. Callers reach the service through start intents, the static
        // listener methods and sendStationMsg.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // A null intent does no work. START_NOT_STICKY asks the system not to recreate the service
        // for this start.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        // The cityCode extra names the database file; for example, "021" opens "021.db". A missing
        // or empty code leaves the current city unchanged.
        String cityCode = intent.getStringExtra("cityCode");

        if (!TextUtils.isEmpty(cityCode)) {
            String dbName = cityCode + ".db";
            // The work is redone only when the city changes. The database must be opened before
            // location(), because the fences are read from it. Reports queued for the old city are
            // discarded and the train state is reset before location() queues the current cell.
            if (TextUtils.isEmpty(this.dbName) || !this.dbName.equals(dbName)) {
                initDB(dbName);
                fenceMsgs.clear();
                myTrain.reset();
                location();
                this.dbName = dbName;
            }
        }

        // START_REDELIVER_INTENT makes the system hand back the last intent, with its cityCode, if
        // the process is killed. On restart dbName is null again, so the database is reopened.
        return START_REDELIVER_INTENT;
    }

    /**
     * Null is ignored. ArrayList allows duplicates, so a listener added twice is notified twice.
     */
    public static void addVirtualTrainListener(VirtualTrainListener virtualTrainListener) {
        if (virtualTrainListener != null) {
            virtualTrainListeners.add(virtualTrainListener);
        }
    }

    /**
     * Removes only the first occurrence of an equal listener. Null is ignored.
     */
    public static void removeVirtualTrainListener(VirtualTrainListener virtualTrainListener) {
        if (virtualTrainListener != null) {
            virtualTrainListeners.remove(virtualTrainListener);
        }
    }

    /**
     * Loads every station of the open city database and hands them to ElectronicFenceHelper to
     * register geofences. appDB must already be open.
     */
    private void addGaoFence() {
        List<TrainStation> trainStations = CacheManager.appDB.trainStationDao().getTrainStations();
        ElectronicFenceHelper.getInstance().addTrainStationGeoFence(trainStations);
    }

    /**
     * Closes the previous city's database and opens dbName as CacheManager.appDB, which every DAO
     * call in this class uses. allowMainThreadQueries lets queries run on the main thread, as in
     * onStartCommand. The line cache is cleared so getLineStations reloads lines for the new city.
     * DbSucccessEvent tells EventBus subscribers the new database is ready.
     */
    private void initDB(String dbName) {
        if (CacheManager.appDB != null) {
            CacheManager.appDB.close();
        }
        CacheManager.appDB = Room.databaseBuilder(getApplicationContext(),
            AppDatabase.class, dbName).allowMainThreadQueries().build();
        CacheManager.linesStations.clear();
        EventBus.getDefault().post(new DbSucccessEvent(System.currentTimeMillis()));
    }

    /**
     * Replays the stations of line "4" as synthetic entry reports. The first timer queues one
     * warn_type 3 report every 120 s, starting at once. The second timer queues the same station
     * ids as warn_type 4 reports, starting 10 s later. Each timer cancels itself on the tick after
     * its index passes the end of the list. Example with three stations: warn_type 3 reports come
     * at 0, 120 and 240 s, warn_type 4 reports at 10, 130 and 250 s, and both timers stop at 360
     * and 370 s.
     */
    private void sendStationInfo() {
        List<TrainLine> trainLines = CacheManager.appDB.trainLineDao().getTrainStationsByLineId("4");
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (index < trainLines.size()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("event",1);
                    bundle.putInt("warn_type", 3);
                    bundle.putString("customId", String.valueOf(trainLines.get(index).trainStationId));
                    try {
                        fenceMsgs.put(bundle);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    index++;
                }else{
                    timer.cancel();
                }
            }
        }, 0,1000 * 120);

        Timer delayTimer = new Timer();
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (delayIndex < trainLines.size()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("event",1);
                    bundle.putInt("warn_type", 4);
                    bundle.putString("customId", String.valueOf(trainLines.get(delayIndex).trainStationId));
                    try {
                        fenceMsgs.put(bundle);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    delayIndex++;
                }else{
                    delayTimer.cancel();
                }
            }
        }, 1000 * 10,1000 * 120);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker loop checks this flag between messages; the interrupt ends a wait for one.
        runable = false;
        dealThread.interrupt();
        // Stops the cell-location callbacks registered in cellInfo.
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        // Matches the registration in onCreate.
        unregisterReceiver(mGeoFenceReceiver);
        virtualTrainListeners.clear();
        // Drops reports still waiting, so none are handled after destruction.
        fenceMsgs.clear();
        LogManager.getInstance().e(TAG, "电子围栏监听取消");
    }

    private TelephonyManager mTelephonyManager;

    @SuppressLint("MissingPermission")
    private void cellInfo() {
        // Reads the serving cell once, when the SIM is ready, so the current station can be
        // reported without waiting for a cell change. It then subscribes to changes in either
        // case. Both paths go through handleCellLocation.
        if (TelephonyManager.SIM_STATE_READY == mTelephonyManager.getSimState()) {
            CellLocation cellLocation = mTelephonyManager.getCellLocation();
            handleCellLocation(cellLocation);
        } else {
            LogManager.getInstance().e(TAG, "SIM not ready");
        }

        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CELL_LOCATION);
    }

    /**
     * The fences are registered from the database before the first cell report is queued.
     */
    private void location() {
        addGaoFence();
        cellInfo();
    }

    /**
     * 接收电子围栏信息然后进行具体业务处理
     */
    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
        // Runs on the main thread and only queues work. It tags each geofence Bundle as warn_type
        // 4 and puts it on fenceMsgs, and the worker does the database lookups.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                LogManager.getInstance().d(TAG, "电子围栏监听触发，但是Intent传值为null");
                return;
            }
            String action = intent.getAction();
            if (ElectronicFenceHelper.GEOFENCE_BROADCAST_ACTION.equals(action)) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    LogManager.getInstance().d(TAG, "电子围栏监听触发，Intent的Action为GEOFENCE_BROADCAST_ACTION，但是bundle为空");
                    return;
                }

                // event 1 is treated as a fence entry and event 2 as a leave. Any other value is
                // dropped without being queued.
                int event = bundle.getInt("event");

                //电子围栏报站标记
                bundle.putInt("warn_type", 4);
                // dealFenceMsg compares a leaving station with the current station, so the check
                // here keeps leaves out until one exists.
                if (event == 2) {
                    //离开围栏，仅在虚拟列车已有当前站时处理
                    if (myTrain.getNowTrainStation() != null) {
                        try {
                            fenceMsgs.put(bundle);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (event == 1) {
                    try {
                        String customId = bundle.getString("customId");
                        LogManager.getInstance().i(TAG, "进入电子围栏" + customId);
                        fenceMsgs.put(bundle);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogManager.getInstance().e(TAG, e.getLocalizedMessage());
                    }
                }
            }
        }
    };

    /**
     * Station ids dropped once by the under-30-second fallback in dealFenceMsg. A later fallback
     * for a remembered station accepts it if it is a predicted next station. changeNowStation
     * clears the map.
     */
    HashMap<Integer, Integer> tempStationTimes = new HashMap<>();

    /**
     * Handles one queued report on the worker thread. For an entry (event 1), it applies, in
     * order: the three-hour trip reset, the ReportHandleHelper veto, the multiple-report shortcut
     * to judgeTime, the in-progress check, and finally either direct acceptance (no current
     * station) or an asynchronous Baidu location whose result goes to judgeDistance. For a leave
     * (event 2), it only records the leave time. Acceptance always ends in changeNowStation.
     */
    private void dealFenceMsg(Bundle bundle) {
        final String customId = bundle.getString("customId");
        int event = bundle.getInt("event");
        int warnType = bundle.getInt("warn_type");

        int stationId;
        // customId must parse as an integer station id. Anything else, including null, makes
        // Integer.valueOf throw NumberFormatException, which ends handling.
        try {
            stationId = Integer.valueOf(customId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        final TrainStation station = CacheManager.appDB.trainStationDao().getTrainStationByStationId(stationId);
        if (station == null) {
            LogManager.getInstance().e(TAG, "站点id不存在：" + stationId);
            return;
        }
        if (event == 1) {
            // The entry time is set to now so it can be compared with the current station's entry
            // time below. changeNowStation sets it again when the station is accepted.
            station.setEnterTime(TimeUitl.getCurrentTimeMillis());
            // A gap of more than 10800000 ms (3 hours) since the current station was entered is
            // treated as a new ride, and the train is reset before this report is judged.
            if (myTrain.getNowTrainStation() != null &&
                station.getEnterTime() - myTrain.getNowTrainStation().getEnterTime() > 10800000L) {
                myTrain.reset();
                LogManager.getInstance().i(TAG, "报站时间过长，认为用户重新乘坐地铁");
            }
            // When next stations are predicted, ReportHandleHelper may veto a different station
            // for this report type. The report is then dropped completely.
            if (myTrain.getNowTrainStation() != null &&
                myTrain.getNowTrainStation().stationId != station.stationId && myTrain.getNextStation() != null
                && myTrain.getNextStation().size() > 0
                && ReportHandleHelper.getInstance().judgeIgnore(station, warnType)) {
                return;
            }
            // A different station that passes the multiple-report rule skips the location check
            // and goes straight to the travel-time check in judgeTime. Otherwise handling
            // continues below.
            if (myTrain.getNowTrainStation() != null &&
                myTrain.getNowTrainStation().stationId != station.stationId) {

                LogManager.getInstance().e(TAG, "加入多次报站判断：" + station.name + ",报站方式：" + warnType);
                //多次报站判断
                if (ReportHandleHelper.getInstance().addTransReport(station, warnType)) {
                    LogManager.getInstance().e(TAG, "通过多次报站判断：" + station.name);
                    judgeTime(station, bundle);
                    return;
                } else {
                    LogManager.getInstance().e(TAG, "未通过多次报站判断：" + station.name);
                }
            }

            // A report for the station already in its location check is dropped, so repeated fence
            // or cell reports do not start several Baidu requests.
            if (dealingStation != null && dealingStation.stationId == stationId) {
                LogManager.getInstance().e(TAG, "正在处理中：" + station.name);
                return;
            }
            dealingStation = station;

            LogManager.getInstance().e(TAG, "到达站：" + station.name);
            // With no current station, the report is accepted at once, with no distance or time
            // checks.
            if (myTrain.getNowTrainStation() == null) {
                LogManager.getInstance().e(TAG, "虚拟列车当前站点为空，将" + station.name + "站置为首站");
                //虚拟列车当前站点为空，将当前站置为首站
                changeNowStation(station, bundle);
            } else if (myTrain.getNowTrainStation().stationId != station.stationId) {
                // The allowed distance depends on the pair of stations. The listener captures it,
                // together with station and bundle, for judgeDistance.
                final int distanceLimit = TrainStationWhiteListHelper.getInstance().getDistance(myTrain.getNowTrainStation().stationId, station.stationId);
                LogManager.getInstance().d(TAG, myTrain.getNowTrainStation().name + "站到" + station.name + "的距离判断限制为" + distanceLimit + "米");
                baiduOneLocation.startLocation(new BDAbstractLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        int locType = bdLocation.getLocType();
                        // Only GPS, offline and network fixes are used for distance. Any other
                        // location type counts as a failure.
                        if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeOffLineLocation ||
                            locType == BDLocation.TypeNetWorkLocation) {
                            judgeDistance(bdLocation, station, bundle, distanceLimit);
                        } else {
                            locationFailTimes++;
                            LogManager.getInstance().e(TAG, "百度定位错误码：" + locType);
                            // After four unusable fixes, the location attempt is stopped. The
                            // decision then rests on the time since the current station was
                            // entered: under 30 s, 30 to 90 s, or more.
                            if (locationFailTimes >= 4) {
                                locationFailTimes = 0;
                                baiduOneLocation.stop();
                                // Under 30 s, the first fallback for a station only records its id
                                // and drops the report. A later fallback for the same station,
                                // while the id is still recorded, accepts it only if it is a
                                // predicted next station.
                                if (station.getEnterTime() - myTrain.getNowTrainStation().getEnterTime()
                                    < 30000L) {
                                    if (tempStationTimes.get(station.stationId) != null) {
                                        for (Map.Entry<String, TrainStation> entry : myTrain.getNextStation().entrySet()) {
                                            if (entry.getValue().stationId == station.stationId) {
                                                changeNowStation(station, bundle);
                                                return;
                                            }
                                        }
                                    } else {
                                        LogManager.getInstance().e(TAG, "小于30秒过滤" + customId);
                                        tempStationTimes.put(station.stationId, 1);
                                        return;
                                    }
                                } else if(station.getEnterTime() - myTrain.getNowTrainStation().getEnterTime()
                                    <= 90000L) {
                                    for (Map.Entry<String, TrainStation> entry : myTrain.getNextStation().entrySet()) {
                                        if (entry.getValue().stationId == station.stationId) {
                                            changeNowStation(station, bundle);
                                            LogManager.getInstance().e(TAG, "小于90秒且是下一站");
                                            return;
                                        }
                                    }

                                    LogManager.getInstance().e(TAG, "小于90秒过滤" + station.name);
                                } else {
                                    changeNowStation(station, bundle);
                                }


                            }


                        }
                    }
                });
            } else {
                LogManager.getInstance().e(TAG, station.name + "站和虚拟列车当前站点一致，不做处理");
            }
        } else if (event == 2) {
            // A leave for the current station records its leave time. Leaves for other stations
            // change nothing.
            if (myTrain.getNowTrainStation().stationId == station.stationId) {
                myTrain.getNowTrainStation().setLeaveTime(TimeUitl.getCurrentTimeMillis());
                LogManager.getInstance().i(TAG, "离开电子围栏" + customId);
            }
        }

    }

    /**
     * 联合距离判断
     *
     * @param bdLocation
     * @param station
     * @param bundle
     * @param distanceLimit
     */
    private void judgeDistance(BDLocation bdLocation, TrainStation station, Bundle bundle, int distanceLimit) {
        // A null station stops location updates and ends the check.
        if (station == null) {
            baiduOneLocation.stop();
            LogManager.getInstance().d(TAG, "传入的站点信息为空，停止距离判断");
            return;
        }
        int warnType = bundle.getInt("warn_type");
        LogManager.getInstance().e(TAG, station.name + "站开始进行距离判断--->type = " + getReportType(warnType));
        // Straight-line distance in metres from the station to the Baidu fix. The same is computed
        // below for the last AMap fix, and both are compared with distanceLimit.
        DPoint target = new DPoint(station.latitude, station.longitude);
        DPoint bdPoint = new DPoint(bdLocation.getLatitude(), bdLocation.getLongitude());
        float distance = CoordinateConverter.calculateLineDistance(target, bdPoint);
        // Without an AMap fix, only the Baidu distance is checked, against a fixed 700 m in
        // bdJudgeDistance instead of distanceLimit.
        AMapLocation aMapLocation = GDLocationUtil.getInstance().getLastLocation();

        if (aMapLocation != null) {
            boolean isNextStation = false;
            DPoint gdPoint = new DPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            float distance1 = CoordinateConverter.calculateLineDistance(target, gdPoint);
            // isNextStation is true when the candidate equals one of the predicted next stations.
            for (Map.Entry<String, TrainStation> entry : myTrain.getNextStation().entrySet()) {
                if (entry.getValue().equals(station)) {
                    isNextStation = true;
                    break;
                }
            }
            // A predicted next station reported by fence (warn_type 4) needs both fixes within the
            // limit. Reported any other way, it needs only one of them within the limit. A station
            // that was not predicted needs both. Example with a limit of 800 m, Baidu 500 m and
            // AMap 1200 m: the fence report fails, a cell report passes, and an unpredicted
            // station fails. Passing leads to judgeTime.
            if (isNextStation) {
                if (warnType == 4) {
                    //电子围栏报站要求百度和高德距离都在限制内
                    if (distance <= distanceLimit && distance1 <= distanceLimit) {
                        LogManager.getInstance().e(TAG, "联合距离判断通过：是否为下一站：是，离"
                            + station.name + "站，百度距离：" + distance + "m;方式"
                            + bdLocation.getLocType() + ",高德距离：" + distance1
                            + "m;方式" + aMapLocation.getLocationType());
                        judgeTime(station, bundle);
                    } else {
                        locationFailTimes = 0;
                        LogManager.getInstance().e(TAG, "联合距离判断判断不通过:是否为下一站：是，离"
                            + station.name + "站，百度距离太远，过滤：" + distance + "m;方式"
                            + bdLocation.getLocType() + ",高德距离太远，过滤：" + distance1
                            + "m;方式" + aMapLocation.getLocationType());
                    }
                } else {
                    if (distance > distanceLimit && distance1 > distanceLimit) {
                        locationFailTimes = 0;
                        LogManager.getInstance().e(TAG, "联合距离判断判断不通过:是否为下一站：是，离"
                            + station.name + "站，百度距离太远，过滤：" + distance + "m;方式"
                            + bdLocation.getLocType() + ",高德距离太远，过滤：" + distance1
                            + "m;方式" + aMapLocation.getLocationType());
                    } else {
                        LogManager.getInstance().e(TAG, "联合距离判断通过：是否为下一站：是，离"
                            + station.name + "站，百度距离：" + distance + "m;方式"
                            + bdLocation.getLocType() + ",高德距离：" + distance1
                            + "m;方式" + aMapLocation.getLocationType());
                        judgeTime(station, bundle);
                    }
                }

            } else {
                if (distance <= distanceLimit && distance1 <= distanceLimit) {
                    LogManager.getInstance().e(TAG, "联合距离判断通过：是否为下一站：否，离"
                        + station.name + "站，百度距离：" + distance + "m;方式"
                        + bdLocation.getLocType() + ",高德距离：" + distance1 + "m;方式"
                        + aMapLocation.getLocationType());
                    judgeTime(station, bundle);
                    return;
                }
                locationFailTimes = 0;
                LogManager.getInstance().e(TAG, "联合距离判断判断不通过:是否为下一站：否，离"
                    + station.name + "站，百度距离太远，过滤：" + distance + "m;方式"
                    + bdLocation.getLocType() + ",高德距离太远，过滤：" + distance1
                    + "m;方式" + aMapLocation.getLocationType());
            }
        } else {
            bdJudgeDistance(distance, bdLocation, station, bundle);
        }

    }

    /**
     * Maps a warn_type to a string resource for log lines: 4 to report_type_gps, 3 to
     * report_type_mobile, 2 to report_type_interval, and anything else to an empty string.
     */
    private String getReportType(int reportType) {
        if (reportType == 4) {
            return getString(R.string.report_type_gps);
        } else if (reportType == 3) {
            return getString(R.string.report_type_mobile);
        } else if (reportType == 2) {
            return getString(R.string.report_type_interval);
        } else {
            return "";
        }
    }

    /**
     * 百度GPS距离判断
     *
     * @param distance
     * @param bdLocation
     * @param station
     * @param bundle
     */
    private void bdJudgeDistance(float distance, BDLocation bdLocation, TrainStation station, Bundle bundle) {
        // Fixed 700 m radius, used only when there is no AMap fix. For example, 650 m passes on to
        // judgeTime and 720 m is filtered.
        if (distance <= 700) {
            LogManager.getInstance().e(TAG, "百度距离判断通过：离" + station.name
                + "站距离：" + distance + "m;方式" + bdLocation.getLocType());
            judgeTime(station, bundle);
        } else {
            locationFailTimes = 0;
            LogManager.getInstance().e(TAG, "百度距离判断不通过:离" + station.name + "站距离太远，过滤："
                + distance + "m;方式" + bdLocation.getLocType());
        }
    }

    /**
     * 间隔时间判断
     *
     * @param station
     * @param bundle
     */
    private void judgeTime(TrainStation station, Bundle bundle) {
        // A null station stops location updates and ends the check.
        if (station == null) {
            baiduOneLocation.stop();
            LogManager.getInstance().d(TAG, "传入的站点信息为空，停止预计到达时间判定");
            return;
        }
        LogManager.getInstance().e(TAG, station.name + "站开始进行时间判断--->");
        final TrainStation lastStation = myTrain.getNowTrainStation();
        // With no current station, there is nothing to time against, so the station is accepted
        // directly.
        if (lastStation == null) {
            //虚拟列车当前站点为空，将当前站置为首站
            baiduOneLocation.stop();
            locationFailTimes = 0;
            changeNowStation(station, bundle);
            LogManager.getInstance().d(TAG, "虚拟列车当前站为空，预计到达时间判定通过");
        } else {
            // The minimum travel time in seconds is the straight-line distance between the two
            // stations divided by 27, with a floor of 90. Example: 3240 m gives 120 s, so a report
            // 100 s after entering the last station fails and one at 130 s passes. 1000 m gives 37
            // s, which is raised to 90 s.
            float distance = CoordinateConverter.calculateLineDistance(
                new DPoint(station.latitude, station.longitude),
                new DPoint(lastStation.latitude, lastStation.longitude));
            long needTime = (long) (distance / 27.0F);
            if (needTime < 90L) {
                needTime = 90L;
            }
            // Whole seconds since the last station was entered. The check needs strictly more than
            // needTime, so exactly 90 s does not pass a 90 s minimum.
            long runTime = (System.currentTimeMillis() - lastStation.getEnterTime()) / 1000;
            if (runTime > needTime) {
                baiduOneLocation.stop();
                locationFailTimes = 0;
                changeNowStation(station, bundle);
                LogManager.getInstance().d(TAG, "预计到达时间判定通过:当前运行时间为"
                    + runTime + "S,预计到达最短时间为" + needTime + "S");
            } else {
                locationFailTimes = 0;
                LogManager.getInstance().d(TAG, "预计到达时间判定不通过:当前运行时间为"
                    + runTime + "S,预计到达最短时间为" + needTime + "S");
            }
        }
    }

    /**
     * Accepts a station. It is synchronized so that two acceptances on this service run one after
     * the other. A report for the station that is already current is dropped. Otherwise it clears
     * the in-progress marker and ReportHandleHelper state, sets the entry time, posts the station
     * on EventBus, and makes it current. dataTreating then recomputes line, direction and next
     * stations. Listeners run last, so they see the updated train.
     */
    private synchronized void changeNowStation(TrainStation station, Bundle bundle) {
        TrainStation nowStation = myTrain.getNowTrainStation();
        if (nowStation != null && nowStation.stationId == station.stationId) {
            LogManager.getInstance().d(TAG, "同一站点重复报站过滤：" + station.name);
            return;
        }
        LogManager.getInstance().e(TAG, station.name + "站通过判断，设置为当前站");
        dealingStation = null;
        ReportHandleHelper.getInstance().reset(station.name);
        station.setEnterTime(TimeUitl.getCurrentTimeMillis());
        // Posted before MyTrain is updated.
        EventBus.getDefault().post(station);
        tempStationTimes.clear();
        // Must come before dataTreating, which reads the new current station from MyTrain.
        myTrain.setNowTrainStation(station);
        dataTreating();
        int warnType = bundle.getInt("warn_type");

        // warn_type selects the callback: 3 goes to cellInfo, 4 to enterFence, and 2 to
        // timeInterval. Other values notify no listener.
        for (VirtualTrainListener virtualTrainListener : virtualTrainListeners) {
            LogManager.getInstance().i(TAG, "warnType: "+warnType);
            if (warnType == 3) {
                virtualTrainListener.cellInfo(station);
            } else if (warnType == 4) {
                virtualTrainListener.enterFence(myTrain.getNowTrainStation());
            } else if (warnType == 2) {
                virtualTrainListener.timeInterval(myTrain.getNowTrainStation());
            }
        }
    }

    /**
     * 判断列车行驶站点
     */
    private void dataTreating() {
        // Infers line and direction from how the new current station relates to the earlier
        // prediction, then predicts again. There are three cases: no passed stations, a station
        // that was predicted, and a station that was not.
        List<TrainStation> passTrainStation = myTrain.getPassTrainStation();
        //如果当前运行列表为空，无法判断出行方向
        if (passTrainStation.isEmpty()) {
            // With no passed stations, the direction is unknown. Only a station on a single line
            // fixes the line.
            if (myTrain.getNowTrainStation().isOneLineStation()) {
                myTrain.setLine(myTrain.getNowTrainStation().line.trim());
            }
            getAllNextStation(myTrain.getNowTrainStation());
            Log.i(TAG, myTrain.toString());
            return;
        }
        // If the station was predicted, its map key gives the answer. A key of "-" + line came
        // from searchPreviousStation, so the direction is negative on that line; a plain line key
        // means positive. Example: key "-2" sets NEGATIVE_DIRECTION and line "2".
        for (Map.Entry<String, TrainStation> entry : myTrain.getNextStation().entrySet()) {
            if (entry.getValue().equals(myTrain.getNowTrainStation())) {
                String number = entry.getKey();
                //该站位于-上，代表列车反向运行
                if (number.startsWith("-")) {
                    myTrain.setDirection(Constant.TrainConstant.NEGATIVE_DIRECTION);
                    myTrain.setLine(number.substring(1));
                } else {
                    myTrain.setDirection(Constant.TrainConstant.POSITIVE_DIRECTION);
                    myTrain.setLine(number);
                }
                getAllNextStation(myTrain.getNowTrainStation());
                Log.i(TAG, myTrain.toString());
                LogManager.getInstance().i(TAG, myTrain.toString());
                return;
            }
        }

        //判断当前线路是否与该站点在同一线路上
        String[] strings = myTrain.getNowTrainStation().line.split("[,]");
        boolean isContain = false;
        for (String s : strings) {
            if (s.equals(myTrain.getLine())) {
                isContain = true;
                break;
            }
        }
        if (!isContain) {
            boolean isMatchedDirection = false;
            // Line changed: for each predicted entry, if the current station is on that entry's
            // line, that line is adopted. The direction comes from the current station's index
            // minus the predicted station's index: positive if greater, negative if smaller,
            // unchanged if equal. When several entries match, the last one wins.
            for (Map.Entry<String, TrainStation> entry : myTrain.getNextStation().entrySet()) {
                //判断当前行驶线路
                String line = entry.getKey();
                String realLine = line;
                //位于-上代表地铁反向行驶
                if (line.startsWith("-")) {
                    realLine = line.substring(1);
                }
                List<TrainLine> stations = getLineStations(realLine);
                if (stations != null) {
                    TrainLine trainStation = new TrainLine();
                    trainStation.trainStationId = myTrain.getNowTrainStation().stationId;
                    int index = stations.indexOf(trainStation);
                    if (index > -1) {
                        //位于该线路上
                        isMatchedDirection = true;
                        myTrain.setLine(realLine);
                        TrainLine trainLine2 = new TrainLine();
                        trainLine2.trainStationId = entry.getValue().stationId;
                        int index2 = stations.indexOf(trainLine2);
                        int compare = index - index2;
                        if (compare > 0) {
                            myTrain.setDirection(Constant.TrainConstant.POSITIVE_DIRECTION);
                        } else if (compare < 0) {
                            myTrain.setDirection(Constant.TrainConstant.NEGATIVE_DIRECTION);
                        }
                    }
                }
            }
            //下一站完全不匹配时，只保留当前站
            if (!isMatchedDirection) {
                // The current station is saved before reset and set again afterwards.
                TrainStation preStation = myTrain.getNowTrainStation();
                myTrain.reset();
                myTrain.setNowTrainStation(preStation);
            }

        } else {
            // Same line: a "-" prefix on the stored line is stripped. The direction comes from the
            // current station's index compared with the last passed station's index on that line.
            // If either station is missing from the line, or the indices are equal, the direction
            // stays as it was.
            String realLine = myTrain.getLine();
            if (realLine.startsWith("-")) {
                realLine = realLine.substring(1);
            }
            //当前站在同一条路线上
            //根据当前线路和当前站和上一站的匹配判定
            List<TrainLine> stations = getLineStations(realLine);
            if (stations != null) {
                TrainLine trainStation = new TrainLine();
                trainStation.trainStationId = myTrain.getNowTrainStation().stationId;
                int index = stations.indexOf(trainStation);
                if (index > -1) {
                    TrainLine trainLine2 = new TrainLine();
                    trainLine2.trainStationId =
                        passTrainStation.get(passTrainStation.size() - 1).stationId;
                    int index2 = stations.indexOf(trainLine2);
                    if (index2 > -1) {
                        int compare = index - index2;
                        if (compare > 0) {
                            myTrain.setDirection(Constant.TrainConstant.POSITIVE_DIRECTION);
                        } else if (compare < 0) {
                            myTrain.setDirection(Constant.TrainConstant.NEGATIVE_DIRECTION);
                        }
                    }
                }
            }

        }
        // All three non-empty cases end by predicting again from the new current station.
        getAllNextStation(myTrain.getNowTrainStation());
        Log.i(TAG, myTrain.toString());
        LogManager.getInstance().i(TAG, myTrain.toString());
    }


    /**
     * 得到所有的可能的下一站
     *
     * @param station 当前站点
     */
    private void getAllNextStation(TrainStation station) {
        // Rebuilds the next-station map from scratch. Keys are the line for the station that
        // follows in list order, and "-" + line for the one before it. Values are stub
        // TrainStation objects holding only stationId until the loop below fills them.
        String[] strings = station.line.split("[,]");
        myTrain.getNextStation().clear();
        // Probe for indexOf that holds only the station id. The position comes from TrainLine
        // equality against it.
        TrainLine trainStation = new TrainLine();
        trainStation.trainStationId = station.stationId;
        // For a station on a single line, the direction decides which neighbours are added.
        if (station.isOneLineStation()) {
            List<TrainLine> trainLineStations = getLineStations(station.line);
            if (trainLineStations != null) {
                int index = trainLineStations.indexOf(trainStation);
                nextStationJudge(index, trainLineStations, station.line);
            }
        } else {
            // At an interchange, direction decides on the train's current line; on every other
            // line, both neighbours are added.
            for (String line : strings) {
                List<TrainLine> trainLineStations = getLineStations(line);
                if (trainLineStations != null) {
                    int index = trainLineStations.indexOf(trainStation);
                    if (line.equals(myTrain.getLine())) {
                        nextStationJudge(index, trainLineStations, line);
                    } else {
                        searchNextStation(index, trainLineStations, line);
                        searchPreviousStation(index, trainLineStations, line);
                    }
                }
            }
        }
        // Fills each stub with name, line, coordinates and the single-line flag from the database,
        // and stores the interval from TrainStationWhiteListHelper for the current-to-next pair. A
        // stub whose id is not in the database keeps only stationId and the interval.
        for (Map.Entry<String, TrainStation> entry : myTrain.getNextStation().entrySet()) {
            TrainStation station1 = entry.getValue();
            int nextId = station1.stationId;
            int nowId = myTrain.getNowTrainStation().stationId;
            TrainStation station2 = CacheManager.appDB.trainStationDao().getTrainStationByStationId(station1.stationId);
            if (station2 != null) {
                station1.name = station2.name;
                station1.line = station2.line;
                station1.latitude = station2.latitude;
                station1.longitude = station2.longitude;
                station1.oneLineStation = station2.oneLineStation;
            }
            int interval = TrainStationWhiteListHelper.getInstance().getInterval(nowId, nextId);
            station1.setIntervalTime(interval);
        }
    }

    /**
     * Per-line cache in CacheManager.linesStations, cleared by initDB. A missing or empty entry
     * triggers a database query. The result is stored even when empty, so a line with no rows is
     * queried again on every call.
     */
    private List<TrainLine> getLineStations(String line) {
        List<TrainLine> trainStations = CacheManager.linesStations.get(line);
        if (trainStations == null || trainStations.isEmpty()) {
            trainStations = CacheManager.appDB.trainLineDao().getTrainStationsByLineId(line);
            CacheManager.linesStations.put(line, trainStations);
        }
        return trainStations;
    }

    /**
     * 判断下一站
     *
     * @param index
     * @param trainStations
     * @param line
     */
    private void nextStationJudge(int index, List<TrainLine> trainStations, String line) {
        // POSITIVE_DIRECTION adds only the following station, NEGATIVE_DIRECTION only the
        // preceding one, and any other direction adds both.
        if (myTrain.getDirection() == Constant.TrainConstant.POSITIVE_DIRECTION) {
            searchNextStation(index, trainStations, line);
        } else if (myTrain.getDirection() == Constant.TrainConstant.NEGATIVE_DIRECTION) {
            searchPreviousStation(index, trainStations, line);
        } else {
            searchNextStation(index, trainStations, line);
            searchPreviousStation(index, trainStations, line);
        }
    }

    /**
     * 向下一站查找
     *
     * @param index
     * @param trainLineStations
     * @param line
     */
    private void searchNextStation(int index, List<TrainLine> trainLineStations, String line) {
        // The last station of a line has no following station and adds nothing. A second put for
        // the same line key replaces the first.
        if (index < trainLineStations.size() - 1) {
            int nextIndex = index + 1;
            int stationId = trainLineStations.get(nextIndex).trainStationId;
            TrainStation trainStation = new TrainStation();
            trainStation.stationId = stationId;
            myTrain.getNextStation().put(line, trainStation);
        }
    }

    /**
     * 向上一站查找
     *
     * @param index
     * @param trainLineStations
     * @param line
     */
    private void searchPreviousStation(int index, List<TrainLine> trainLineStations, String line) {
        // The first station of a line adds nothing. The "-" prefix lets dataTreating read the
        // direction back from the key.
        if (index > 0) {
            int previousIndex = index - 1;
            int stationId = trainLineStations.get(previousIndex).trainStationId;
            TrainStation trainStation = new TrainStation();
            trainStation.stationId = stationId;
            myTrain.getNextStation().put("-" + line, trainStation);
        }
    }

    /**
     * Registered in cellInfo and removed in onDestroy. Each change of serving cell goes through
     * the same path as the first read.
     */
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @SuppressLint("MissingPermission")
        @Override
        public void onCellLocationChanged(CellLocation location) {
            super.onCellLocationChanged(location);
            handleCellLocation(location);
        }
    };


    /**
     * Turns the serving cell into a station report. A CDMA cell is tried twice: first through
     * getCid and getLac, found by reflection and looked up as a GSM cell, then by base station,
     * system and network id in the CDMA table. So one CDMA cell can queue two reports. Other cell
     * types are only logged.
     */
    private void handleCellLocation(CellLocation location) {

        if (location instanceof CdmaCellLocation) {

            try {
                // If the reflection lookup or call fails, the exception is printed and the CDMA
                // lookup below still runs.
                Method getCid = CdmaCellLocation.class.getMethod("getCid");
                final Method getLac = CdmaCellLocation.class.getMethod("getLac");
                int cid = (Integer) getCid.invoke(location);
                int lac = (Integer) getLac.invoke(location);
                // -1 marks an id that is not available, so it is not looked up.
                if (cid != -1) {
                    dealGsmCellInfo(cid, lac);
                } else {
                    LogManager.getInstance().i(TAG, "Cdma中未包含GSM数据");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //Cdma
            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) location;

            int mCellId = cdmaCellLocation.getBaseStationId();

            int mNetworkId = cdmaCellLocation.getNetworkId();

            int mSystemId = cdmaCellLocation.getSystemId();

            // -1 marks an id that is not available, so it is not looked up.
            if (mCellId != -1) {
                dealCdmaCellInfo(mCellId, mSystemId, mNetworkId);
            } else {
                LogManager.getInstance().i(TAG, "Cdma cid =-1");
            }


        } else if (location instanceof GsmCellLocation) {
            GsmCellLocation gsmCellLocation = (GsmCellLocation) location;
            int mCellId = gsmCellLocation.getCid(); //获取基站id
            int mLac = gsmCellLocation.getLac();

            // -1 marks an id that is not available, so it is not looked up.
            if (mCellId != -1) {
                dealGsmCellInfo(mCellId, mLac);
            } else {
                LogManager.getInstance().i(TAG, "Gsm cid =-1");
            }

        } else {

            LogManager.getInstance().i(TAG, "不是 Gsm，Cdma中的一种");

        }
    }

    private void dealCdmaCellInfo(int mCellId, int mSystemId, int mNetworkId) {
        // Cell callbacks can arrive before the first cityCode, so lookups are skipped while no
        // database is open.
        if (CacheManager.appDB == null || !CacheManager.appDB.isOpen()) {
            return;
        }
        LogManager.getInstance().i(TAG, "CdmaCellInfo: " + mCellId + ";" + mSystemId + ";" + mNetworkId);
        List<CdmaStation> cdmaStations = CacheManager.appDB.cdmaStationDao().getCdmaStation(mCellId, mSystemId, mNetworkId);
        // Only an exact match of one row reports a station. Several rows are logged and ignored,
        // and so is a cell that maps to the current station.
        if (cdmaStations != null && cdmaStations.size() == 1) {
            CdmaStation cdmaStation = cdmaStations.get(0);
            TrainStation trainStation = CacheManager.appDB.trainStationDao().getTrainStationByStationId(cdmaStation.trainStationId);
            if (trainStation == null) {
                LogManager.getInstance().i(TAG, "Cdma 没有此站点ID=" + cdmaStation.trainStationId);
                return;
            }
            if (myTrain.getNowTrainStation() == null ||
                myTrain.getNowTrainStation().stationId != trainStation.stationId) {
                cellInStation(trainStation);
            }

        } else {
            if (cdmaStations != null && cdmaStations.size() > 0) {
                LogManager.getInstance().i(TAG, "Cdma 基站中站点个数：" + cdmaStations.size());
            } else {
                LogManager.getInstance().i(TAG, "Cdma 基站中没有站点");
            }
        }
    }

    private void dealGsmCellInfo(int mCellId, int mLac) {
        // Same guard as the CDMA path, because cell callbacks can come before a database is open.
        if (CacheManager.appDB == null || !CacheManager.appDB.isOpen()) {
            return;
        }

        LogManager.getInstance().i(TAG, "GsmCellInfo: " + mCellId + ";" + mCellId + ";" + mLac);
        List<GsmStation> gsmStations =
            CacheManager.appDB.gsmStationDao().getGsmStation(mCellId, mLac);
        // As in the CDMA path, only a single matching row that maps to a station other than the
        // current one queues a report.
        if (gsmStations != null && gsmStations.size() == 1) {
            GsmStation gsmStation = gsmStations.get(0);
            TrainStation trainStation = CacheManager.appDB.trainStationDao().getTrainStationByStationId(gsmStation.trainStationId);
            if (trainStation == null) {
                LogManager.getInstance().i(TAG, "Gsm 没有此站点ID=" + gsmStation.trainStationId);
                return;
            }
            if (myTrain.getNowTrainStation() == null ||
                myTrain.getNowTrainStation().stationId != trainStation.stationId) {
                cellInStation(trainStation);
            }

        } else {
            if (gsmStations != null && gsmStations.size() > 0) {
                LogManager.getInstance().i(TAG, "Gsm 基站中站点个数：" + gsmStations.size());
            } else {
                LogManager.getInstance().i(TAG, "Gsm 基站中没有站点");
            }
        }
    }

    /**
     * Builds the same Bundle shape as a fence broadcast, with event 1 and warn_type 3, so an
     * accepted station reaches listeners through cellInfo.
     */
    private void cellInStation(TrainStation trainStation) {
        Bundle bundle = new Bundle();
        bundle.putInt("event", 1);
        bundle.putInt("warn_type", 3);
        bundle.putString("customId", String.valueOf(trainStation.stationId));
        LogManager.getInstance().i(TAG, "基站定位成功" + trainStation.stationId);
        try {
            fenceMsgs.put(bundle);
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogManager.getInstance().i(TAG, "消息队列put失败：" + e.getMessage());
        }
    }

    /**
     * Public entry for queuing a report built by the caller. dealFenceMsg and the methods it calls
     * read only customId, event and warn_type, so the Bundle must carry these keys like the
     * others.
     */
    public void sendStationMsg(Bundle bundle) {
        try {
            fenceMsgs.put(bundle);
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogManager.getInstance().i(TAG, "消息队列put失败：" + e.getMessage());
        }
    }

}
