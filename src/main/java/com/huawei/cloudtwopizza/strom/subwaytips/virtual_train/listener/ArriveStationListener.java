/*
 * Turns station-arrival signals (geofence entry, cell-info change, elapsed interval) into reminder
 * cards, ongoing-notification updates, destination countdowns and arrival reports to the server.
 * The three callbacks clear a blocking queue and enqueue one message, so a newer signal discards
 * any that has not yet been taken. A dedicated max-priority thread takes each message, cancels any
 * pending countdown, refreshes the notification and then runs dealStation. A handler on its own
 * HandlerThread runs the delayed work: countdowns, 5 s location polls and a 50 s fallback report.
 * Stillness, proximity or a high sensor stop probability can trigger the report earlier, and each
 * of these cancels the fallback.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.listener;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.GDLocationUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.TimeUitl;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.index.view.DialogActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.Constant;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.DataCollectionService;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity.ArriveStationMsg;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity.MyTrain;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity.RemoteTrainInfo;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity.ReportStationParams;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.notification.RemoteViewNotification;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.presenter.TrainPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.sensor.SensorHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 到达处理监听
 */
public class ArriveStationListener implements VirtualTrainListener, SensorHelper.SensorHelperListener {
    private final String TAG = ArriveStationListener.class.getSimpleName();
    /**
     * Fallback delay in ms before an arrival is reported without stop evidence; the fallback
     * back-dates the arrival time by half of this (25 s).
     */
    private final int REPORT_DATA_WAIT_TIME = 50000;
    /**
     * Delay in ms between location polls while collecting stop evidence.
     */
    private final int COLLECT_DATA_TIME = 5000;
    /**
     * Handler message codes; they must stay distinct because removeMessages and hasMessages select
     * by these values.
     */
    private final int DATA_REPORT_WHAT = 2;
    private final int COUNT_DOWN_WHAT = 5;
    private final int COLLECT_DATA = 6;
    /**
     * Provides the looper for handler, so it must be started before initHandle runs, or getLooper
     * would not return a ready looper.
     */
    HandlerThread mHandlerThread;
    private Context context;
    private TrainPresenter presenter;
    /**
     * Last station handled by dealStation; it is used to drop repeated signals for the same
     * station id.
     */
    private TrainStation station;//上一个站点
    private DataCollectionService service;
    /**
     * Parameters of the report currently being collected; set by startCollectData and read by
     * trainStopProbability.
     */
    private ReportStationParams params;//上报参数
    private Handler handler;
    private RemoteViewNotification notification;
    private NotificationManager nm;
    private MyTrain myTrain;

    /**
     * Station name mapped to the time (ms) of its last reminder card, used for the 40 s
     * suppression window; entries are never removed.
     */
    private HashMap<String, Long> alertedStation = new HashMap<>();
    /**
     * Hand-off from the listener callbacks to DealArriveStationRunnable; its capacity is
     * unbounded, so put does not block.
     */
    private LinkedBlockingQueue<ArriveStationMsg> stationMsg = new LinkedBlockingQueue<ArriveStationMsg>();

    /**
     * Order matters: the HandlerThread starts first, then the handler is built on it, and the
     * consumer thread starts last, so handler, presenter and nm already exist when the first
     * message is processed.
     */
    public ArriveStationListener(Context context, DataCollectionService service) {
        mHandlerThread = new HandlerThread("ArriveStationListener");
        this.context = context;
        this.service = service;
        this.myTrain = MyTrain.getInstance();
        mHandlerThread.start();
        initHandle();
        presenter = new TrainPresenter(new FoundVIew());
        notification = new RemoteViewNotification(context);
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The consumer loops forever and nothing here stops it or the HandlerThread.
        Thread thread = new Thread(new DealArriveStationRunnable(), "DealArriveStationRunnable");
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }


    /**
     * 触发倒计时
     *
     * @param station
     */
    private void countDownTime(TrainStation station) {
        // Sends an event-1, warn-type-2 bundle carrying the station id as a string to the service;
        // a null station (id not found in the DB) does nothing, and any exception is only printed.
        try {
            if (station != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("event", 1);
                bundle.putInt("warn_type", 2);
                bundle.putString("customId", String.valueOf(station.stationId));
                service.sendStationMsg(bundle);
                LogManager.getInstance().i(TAG, "倒计时" + station.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHandle() {
        // Messages run on the HandlerThread, so the DAO lookups below happen off the caller's
        // thread and one at a time.
        handler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case COUNT_DOWN_WHAT:
                        int stationId = msg.arg1;
                        // The countdown message carries only the id in arg1, so the station is
                        // reloaded from the DB when the timer fires.
                        TrainStation station = CacheManager.appDB.trainStationDao().getTrainStationByStationId(stationId);
                        countDownTime(station);
                        break;
                    case DATA_REPORT_WHAT://异步处理数据收集时间
                        if (msg.obj instanceof ReportStationParams) {
                            ReportStationParams params = (ReportStationParams) msg.obj;
                            // Fallback path: no stop evidence arrived within 50 s, so collection
                            // stops and the arrival is reported as running, dated 25 s back;
                            // firing at 1,000,050,000 ms reports 1,000,025,000 ms.
                            stopCollectData();
                            networkRepor(params, TimeUitl.getCurrentTimeMillis() - REPORT_DATA_WAIT_TIME / 2, Constant.TrainConstant.TRAIN_STATUS_RUN);
                        }
                        break;
                    case COLLECT_DATA:
                        if (msg.obj instanceof ReportStationParams) {
                            ReportStationParams params = (ReportStationParams) msg.obj;
                            // A poll reloads the station by the params' id and checks again;
                            // collectData either reports or schedules the next poll.
                            collectData(params, CacheManager.appDB.trainStationDao().getTrainStationByStationId(params.getStationId()));
                        }
                        break;
                }
            }
        };
    }


    @Override
    public void enterFence(TrainStation station) {
        try {
            stationMsg.clear();
            ArriveStationMsg msg = new ArriveStationMsg(station, 4);
            stationMsg.put(msg);
            LogManager.getInstance().i(TAG, "enterFence");
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogManager.getInstance().i(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public void cellInfo(TrainStation station) {
        try {
            stationMsg.clear();
            ArriveStationMsg msg = new ArriveStationMsg(station, 3);
            stationMsg.put(msg);
            LogManager.getInstance().i(TAG, "cellInfo");
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogManager.getInstance().i(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public void timeInterval(TrainStation station) {
        try {
            stationMsg.clear();
            ArriveStationMsg msg = new ArriveStationMsg(station, 2);
            stationMsg.put(msg);
            LogManager.getInstance().i(TAG, "timeInterval");
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogManager.getInstance().i(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 到站处理
     *
     * @param station
     * @param noticeType 到站提醒方式:2-时间间隔 3-小区信息变化 4-进入电子围栏
     */
    private synchronized void dealStation(TrainStation station, int noticeType) {
        // Null stations are rejected before this.station is touched, so the duplicate filter keeps
        // its previous value.
        if (station == null) {
            LogManager.getInstance().i("DataCollectionService", "站点不能为空");
            return;
        }
        if (this.station != null) {
            // A repeat of the last handled station id returns before any report, card or
            // countdown; the filter stays active until a different station arrives.
            if (station.stationId == this.station.stationId) {
                LogManager.getInstance().i("DataCollectionService", "同一站点过滤" + station.stationId);
                return;
            }
        }
        // A report needs a previous station, so nothing is reported at the first station;
        // beforeStationId is the last entry of the passed list.
        if (myTrain.getPassTrainStation().size() > 0) {
            ReportStationParams params = new ReportStationParams();
            params.setStationId(station.stationId);
            params.setNotifyBy(noticeType);
            params.setVtCode(myTrain.getVtCode());
            int lineId = 0;
            try {
                // A non-numeric line string leaves lineId at 0 rather than failing the whole call.
                lineId = Integer.valueOf(myTrain.getLine());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            params.setLineId(lineId);
            params.setBeforeStationId(myTrain.getPassTrainStation().get(myTrain.getPassTrainStation().size() - 1).stationId);
            // Only fence (4) and cell (3) signals start a report; interval guesses (2) still
            // update state, cards and countdowns.
            if (noticeType != 2) {
                reportData(params);
            }
        }
        // The station is recorded before the card and countdown, so even if those fail the next
        // signal for it is filtered.
        this.station = station;
        startDialogActivity(noticeType, station);
        goalStationInterValTime(station);
    }

    /**
     * 目的站倒计时时间
     *
     * @param station
     */
    private void goalStationInterValTime(TrainStation station) {

        // Countdowns are skipped at the first station, matching the earlier no-report rule.
        if (myTrain.getPassTrainStation().isEmpty()) {
            LogManager.getInstance().i("DataCollectionService", "经过站点为空，无法倒计时");
            return;
        }

        // With one next station, it is counted down if it is itself a reminder station, or if the
        // current station is not one. With several, exactly one reminder station among them must
        // exist; for example, next {A: reminder, B: not} counts down A, while two reminder
        // stations count down nothing.
        boolean isStationNotice = isStationNotice(station);
        if (myTrain.getNextStation().size() <= 0) {
            LogManager.getInstance().i("DataCollectionService", "下一站数据为空，无法倒计时");
        } else if (myTrain.getNextStation().size() == 1) {
            for (Map.Entry<String, TrainStation> entry : myTrain.getNextStation().entrySet()) {
                boolean isNextNotice = isNextStationNotice(entry.getValue());
                if (isNextNotice) {
                    startCountDown(entry.getValue());
                } else {
                    if (isStationNotice) {
                        LogManager.getInstance().i("DataCollectionService", "当前站：" + station.name + "为提醒站，下一站:" + entry.getValue().name + "不为提醒站不需要倒计时");
                    } else {
                        startCountDown(entry.getValue());
                    }
                }
            }
        } else {
            int count = 0;
            TrainStation tStation = null;
            for (Map.Entry<String, TrainStation> entry : myTrain.getNextStation().entrySet()) {
                boolean isNextNotice = isNextStationNotice(entry.getValue());
                if (isNextNotice) {
                    count++;
                    if (count > 1) {
                        LogManager.getInstance().i("DataCollectionService", "下一站中包含多个目的站，无法倒计时");
                        return;
                    }
                    tStation = entry.getValue();
                }
            }
            if (count == 1) {
                startCountDown(tStation);
            } else {
                LogManager.getInstance().i("DataCollectionService", "提醒站点为空，下一站无法倒计时");
            }
        }
    }

    /**
     * 开始倒计时
     *
     * @param station
     */
    private void startCountDown(TrainStation station) {
        // The delay is half the station interval in seconds; an interval of 120 gives 60 s (60000
        // ms). The consumer cancels it when the next arrival signal is taken.
        Message message = handler.obtainMessage();
        message.what = COUNT_DOWN_WHAT;
        message.arg1 = station.stationId;
        // Integer halving truncates: an interval of 5 gives 2 s, and 0 (possible on the
        // single-next non-reminder path) fires at once.
        int intervalTime = station.getIntervalTime() / 2;
        handler.sendMessageDelayed(message, intervalTime * 1000);
        LogManager.getInstance().i("DataCollectionService", station.name + "站触发倒计时，倒计时时间为" + intervalTime + "s");
    }

    /**
     * 当前站是否存在于通知列表
     *
     * @param station 站点
     * @return 是否
     */
    private boolean isStationNotice(TrainStation station) {
        // Matches by station name against the reminder list; entries with empty names are skipped,
        // and the first enabled match wins.
        boolean isNotice = false;
        for (ArrivalStationEntity.DataBean noticeBean : CacheManager.noticeBeanList) {
            if (!TextUtils.isEmpty(noticeBean.getStationName())) {
                if (noticeBean.getStationName().equals(station.name)) {
                    if (noticeBean.getNotice()) {
                        isNotice = true;
                        break;
                    }
                }
            }
        }
        return isNotice;
    }

    /**
     * 从全部站点、下一站点提醒开关都打开则提醒，并且两点间隔时间大于0
     *
     * @param station
     */
    private boolean isNextStationNotice(TrainStation station) {
        // Same name match as isStationNotice, but it also needs a positive interval, since a
        // countdown of half of zero would be meaningless.
        boolean isNotice = false;
        for (ArrivalStationEntity.DataBean noticeBean : CacheManager.noticeBeanList) {
            if (!TextUtils.isEmpty(noticeBean.getStationName())) {
                if (noticeBean.getStationName().equals(station.name)) {
                    if (noticeBean.getNotice()) {
                        if (station.getIntervalTime() > 0) {
                            isNotice = true;
                            break;
                        }
                    }
                }
            }
        }
        return isNotice;
    }


    /**
     * 提醒卡片
     *
     * @param noticeType 到站提醒方式
     * @param station
     */
    @SuppressLint("WrongConstant")
    private synchronized void startDialogActivity(int noticeType, TrainStation station) {
        // Shows at most one card: a destination card when an enabled reminder entry has this
        // station's id, otherwise a transfer card when the station's line field lists several
        // lines (contains a comma).
        Intent intent = new Intent(context, DialogActivity.class);

        // No card at the first station, because there is no previous station to report as
        // before_station_id.
        if (MyTrain.getInstance().getPassTrainStation().isEmpty()) {
            LogManager.getInstance().i("DataCollectionService", MyTrain.getInstance().toString());
            LogManager.getInstance().i("DataCollectionService", "首站不提醒");
            return;
        } else {
            LogManager.getInstance().i("DataCollectionService", "开始目的站判断");
        }


        boolean hasNotice = false;
        for (ArrivalStationEntity.DataBean noticeBean : CacheManager.noticeBeanList) {
            LogManager.getInstance().i("DataCollectionService", "目的站:" + noticeBean.getStationName() + ";通知状态:" + noticeBean.getNotice());
            // Destination matching uses remindStationId, not the name, unlike isStationNotice and
            // isNextStationNotice.
            if (noticeBean.getRemindStationId() == station.stationId) {
                if (noticeBean.getNotice()) {
                    hasNotice = true;
                    Long startTime = alertedStation.get(station.name);
                    long currentTimeMillis = TimeUitl.getCurrentTimeMillis();
                    //两次通知间隔时间小于40秒
                    if (startTime != null && currentTimeMillis - startTime < 40000) {
                        LogManager.getInstance().i("DataCollectionService", "同一站40秒内不重复提醒");
                        return;
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("station_msg_name", station.name);
                        //目的站
                        intent.putExtra("station_type", "destination");
                        intent.putExtra("station_msg_id", station.stationId);
                        // CacheManager.stationId is updated only for destination cards, not for
                        // transfer cards.
                        CacheManager.stationId = station.stationId;
                        intent.putExtra("station_msg_line", myTrain.getLine());
                        intent.putExtra("station_msg_vtcode", myTrain.getVtCode());
                        if (myTrain.getPassTrainStation() != null && myTrain.getPassTrainStation().size() > 0) {
                            intent.putExtra("before_station_id", myTrain.getPassTrainStation().get(myTrain.getPassTrainStation().size() - 1).stationId);
                        } else {
                            intent.putExtra("before_station_id", 0);
                        }

                        intent.putExtra("notice_type", noticeType);
                        // Reset before launching the card, presumably so the dialog is not closed
                        // immediately by a stale flag; set on both branches.
                        CacheManager.shouldFinish = false;
                        EventUploaderAnalysisUtil.event("30", "弹窗提醒");
                        context.startActivity(intent);
                        // The suppression timestamp is recorded only after startActivity returns,
                        // so a launch that throws does not start the window.
                        alertedStation.put(station.name, currentTimeMillis);
                        LogManager.getInstance().i("DataCollectionService", "提醒卡片：提醒方式" + noticeType + ";站点:" + station.stationId + station.name);
                        break;
                    }
                }
            }
        }

        // The transfer card is considered only when no enabled destination entry matched this
        // station id.
        if (!hasNotice) {
            //换乘站提醒
            if (station.line.contains(",")) {
                //过滤首站
                if (MyTrain.getInstance().getPassTrainStation().size() == 0) {
                    return;
                }
                Long startTime = alertedStation.get(station.name);
                long currentTimeMillis = TimeUitl.getCurrentTimeMillis();
                //两次通知间隔时间小于40秒
                if (startTime != null && currentTimeMillis - startTime < 40000) {
                    LogManager.getInstance().i("DataCollectionService", "同一站40秒内不重复提醒");
                    return;
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("station_msg_name", station.name);
                    //换乘站
                    intent.putExtra("station_type", "transfer");
                    intent.putExtra("station_msg_id", station.stationId);
                    intent.putExtra("station_msg_line", myTrain.getLine());
                    intent.putExtra("station_msg_vtcode", myTrain.getVtCode());
                    if (myTrain.getPassTrainStation() != null && myTrain.getPassTrainStation().size() > 0) {
                        intent.putExtra("before_station_id", myTrain.getPassTrainStation().get(myTrain.getPassTrainStation().size() - 1).stationId);
                    } else {
                        intent.putExtra("before_station_id", 0);
                    }
                    intent.putExtra("notice_type", noticeType);
                    CacheManager.shouldFinish = false;
                    EventUploaderAnalysisUtil.event("30", "弹窗提醒");
                    context.startActivity(intent);
                    alertedStation.put(station.name, currentTimeMillis);
                    LogManager.getInstance().i("DataCollectionService", "提醒卡片：提醒方式" + noticeType + ";站点:" + station.stationId + station.name);
                }
            }
        }
    }


    /**
     * 上报数据
     *
     * @param obj 上报数据
     */
    private void reportData(ReportStationParams obj) {
        // Only one report can be pending: while the 50 s fallback is queued, new params are
        // ignored and collection continues for the earlier station.
        if (!handler.hasMessages(DATA_REPORT_WHAT)) {
            Message message = handler.obtainMessage();
            message.what = DATA_REPORT_WHAT;
            message.obj = obj;
            handler.sendMessageDelayed(message, REPORT_DATA_WAIT_TIME);
            startCollectData(obj);
        }
    }

    /**
     * 启动采集数据
     *
     * @param params
     */
    private void startCollectData(ReportStationParams params) {
        // Clears any running poll chain and sensor first, then stores params for
        // trainStopProbability, registers as sensor listener and checks location immediately.
        stopCollectData();
        this.params = params;
        SensorHelper.getInstance().setShListener(this);
        SensorHelper.getInstance().startSensor(context);
        TrainStation trainStation = CacheManager.appDB.trainStationDao().getTrainStationByStationId(params.getStationId());
        collectData(params, trainStation);
    }

    private void collectData(ReportStationParams params, TrainStation trainStation) {
        // Stop evidence is either GPS stillness (more than 3 satellites and speed below 0.3) or
        // being within 150 m of the station with accuracy better than 100 m; each cancels the
        // fallback and reports the current time as stopped. A missing or failed fix just schedules
        // another poll.
        AMapLocation lastLocation = GDLocationUtil.getInstance().getLastLocation();
        if (lastLocation != null && lastLocation.getErrorCode() == 0) {
            if (lastLocation.getLocationQualityReport().getGPSSatellites() > 3 && lastLocation.getSpeed() < 0.3f) {
                handler.removeMessages(DATA_REPORT_WHAT);
                stopCollectData();
                networkRepor(params, TimeUitl.getCurrentTimeMillis(), Constant.TrainConstant.TRAIN_STATUS_STOP);
            } else {
                if (trainStation != null) {
                    DPoint p0 = new DPoint(trainStation.latitude, trainStation.longitude);
                    DPoint p1 = new DPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
                    // AMap returns the straight-line distance between the station's stored
                    // coordinates and the fix in metres.
                    float distance = CoordinateConverter.calculateLineDistance(p0, p1);
                    LogManager.getInstance().i(TAG, "distance" + distance);
                    if (distance < 150 && lastLocation.getAccuracy() < 100) {
                        handler.removeMessages(DATA_REPORT_WHAT);
                        stopCollectData();
                        networkRepor(params, TimeUitl.getCurrentTimeMillis(), Constant.TrainConstant.TRAIN_STATUS_STOP);
                    } else {
                        // With no stop evidence, collection polls again in 5 s. That message comes
                        // back to collectData with the station reloaded; the sensor keeps collecting.
                        sendDataCollectMessage(params);
                    }
                } else {
                    sendDataCollectMessage(params);
                }
            }
        } else {
            sendDataCollectMessage(params);
        }

    }

    /**
     * Each poll re-schedules itself; the chain ends only when stopCollectData removes pending
     * COLLECT_DATA messages.
     */
    private void sendDataCollectMessage(ReportStationParams params) {
        Message message = handler.obtainMessage();
        message.what = COLLECT_DATA;
        message.obj = params;
        handler.sendMessageDelayed(message, COLLECT_DATA_TIME);
    }

    /**
     * handler is checked for null because this can run from paths other than the handler itself;
     * the sensor is stopped whether or not any messages were pending.
     */
    private void stopCollectData() {
        if (handler != null) {
            handler.removeMessages(COLLECT_DATA);
        }
        SensorHelper.getInstance().stopSensor();
    }


    /**
     * 上报数据
     *
     * @param params
     * @param time
     */
    private void networkRepor(ReportStationParams params, long time, int status) {
        // Converts ms to seconds and adds CacheManager.sSubCTime; time 1,000,000 ms gives 1000 s
        // plus that offset.
        params.setArriveTime((int) (time / 1000) + CacheManager.sSubCTime);
        params.setStableStatus(status);
        presenter.repotStation(params);
    }


    /**
     * 传感器检测出停止概率
     *
     * @param percent 停车概率
     */
    @Override
    public void trainStopProbability(float percent) {
        // A probability of 0.9 or more counts as stopped: the fallback is cancelled and the
        // current time is reported with stop status.
        if (percent >= 0.9f) {
            handler.removeMessages(DATA_REPORT_WHAT);
            stopCollectData();
            networkRepor(params, TimeUitl.getCurrentTimeMillis(), Constant.TrainConstant.TRAIN_STATUS_STOP);
        }
    }

    /**
     * Picks one notification layout in priority order: first station, then transfer station (not
     * on a single line), then terminal (no next station), then normal. All use the same id, so
     * each replaces the previous one.
     */
    private void dealNotify(TrainStation station) {
        if (station == null) {
            return;
        }
        LogManager.getInstance().i(TAG, station.toString());
        //首站
        if (myTrain.getPassTrainStation().isEmpty()) {
            nm.notify(Constant.SERVICE_NOTIFICATION_ID, notification.creatFirstStationNatify(station));
            return;
        }

        //是否换乘站
        if (!station.isOneLineStation()) {
            nm.notify(Constant.SERVICE_NOTIFICATION_ID, notification.creatStationNotify(station, myTrain));
            return;
        }

        //终点站
        if (myTrain.getNextStation().isEmpty()) {
            nm.notify(Constant.SERVICE_NOTIFICATION_ID, notification.creatEndStationNatify(station));
        } else {
            //正常站点
            nm.notify(Constant.SERVICE_NOTIFICATION_ID, notification.creatStationNotify(station, myTrain));
        }
    }

    /**
     * Presenter callback; only a successful report_station response has an effect, storing the
     * returned vtCode in MyTrain (or an empty string) so later reports and cards carry it.
     */
    class FoundVIew implements IFoundView {

        @Override
        public void start(String tag, String url, boolean is) {

        }

        @Override
        public void onSuccess(String tag, Object obj) {
            if ("report_station".equals(tag)) {
                if (obj instanceof RemoteTrainInfo) {
                    RemoteTrainInfo info = (RemoteTrainInfo) obj;
                    if (info.getData() != null && !TextUtils.isEmpty(info.getData().getVtCode())) {
                        MyTrain.getInstance().setVtCode(info.getData().getVtCode());
                    } else {
                        MyTrain.getInstance().setVtCode("");
                    }
                    LogManager.getInstance().i(TAG, station.stationId + "远端车辆匹配信息：" + info);
                }
            }
        }

        @Override
        public void onFail(String path, String error, boolean showError) {
            LogManager.getInstance().e(TAG, path + "-->" + error);
        }

        @Override
        public void onProgress(String s, long l, long l1) {

        }

        @Override
        public void onFinish(String s) {

        }

        @Override
        public Context context() {
            return context;
        }
    }

    /**
     * Consumer loop: take blocks until a signal arrives. Pending countdowns are cancelled first,
     * because a new arrival makes the old timer stale. dealNotify runs before dealStation, so the
     * notification refreshes even for filtered duplicates. Processing errors are caught so the
     * loop keeps running.
     */
    class DealArriveStationRunnable implements Runnable {

        @Override
        public void run() {
            while (true) {
                try {
                    LogManager.getInstance().i(TAG, "开始等待到站信息...");
                    ArriveStationMsg msg = stationMsg.take();
                    //取消倒计时
                    handler.removeMessages(COUNT_DOWN_WHAT);
                    try {
                        LogManager.getInstance().i(TAG, "开始处理到站信息...");
                        dealNotify(msg.station);
                        dealStation(msg.station, msg.type);
                        LogManager.getInstance().i(TAG, "到站信息处理完成");
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogManager.getInstance().e(TAG, "到站信息处理异常：", e);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    LogManager.getInstance().e(TAG, "等待到站信息异常：", e);
                }
            }
        }
    }

}
