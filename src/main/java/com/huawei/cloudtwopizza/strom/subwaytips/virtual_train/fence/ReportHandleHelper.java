/*
 * Filters station reports that reach the virtual train from several sources (countdown timer,
 * mobile data, GPS with geofence), using two per-station maps held by one shared instance.
 * judgeIgnore decides whether a single report is dropped. It checks stations passed recently, the
 * lines of the current station and whether the report is for a next station, and it records the
 * first doubtful report so that a repeat is let through. addTransReport records which sources
 * reported a station and decides arrival from that record's judge result. reset empties both maps
 * once a station is confirmed as current.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.fence;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.Constant;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainLine;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity.MyTrain;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity.ReportEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity.ReportIgnoreEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>作用:多路用户判断是否过报过的过滤</p>
 */
public class ReportHandleHelper {
    private static final String TAG = "ReportHandleHelper";
    private static ReportHandleHelper mInstance;
    /**
     * Per-station record of the sources that reported it, keyed by stationId and read by
     * addTransReport.
     */
    private HashMap<Integer, ReportEntity> mReportMap;
    /**
     * Stations whose first report was ignored, keyed by stationId; a later report of a station
     * found here is accepted. reset empties it.
     */
    private HashMap<Integer, ReportIgnoreEntity> mIgnoreHashMap;

    private ReportHandleHelper() {
        mReportMap = new HashMap<>();
        mIgnoreHashMap = new HashMap<>();
    }

    public static ReportHandleHelper getInstance() {
        if (mInstance == null) {
            synchronized (ReportHandleHelper.class) {
                if (mInstance == null) {
                    mInstance = new ReportHandleHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 判断是否需要过滤该站点
     *
     * @param station 单独一次上报的站点
     * @param flag    标识位：2 计时 3 移动数据 4 GPS与电子围栏结合
     */
    public synchronized boolean judgeIgnore(TrainStation station, int flag) {
        // Both values come from the shared MyTrain state; nowTrainStation is dereferenced below
        // without a null check, so a current station must be set before this is called.
        TrainStation nowTrainStation = MyTrain.getInstance().getNowTrainStation();
        List<TrainStation> passTrainStation = MyTrain.getInstance().getPassTrainStation();
        //已经过的站点在5分钟内再次上报的，直接过滤
        if (passTrainStation != null && passTrainStation.size() > 0) {
            for (TrainStation temp : passTrainStation) {
                //已经经过的站里面还有，且小于5分钟，则过滤
                if (station.stationId == temp.stationId) {
                    // Example: a passed entry at 1,000,000 ms and a new report at 1,200,000 ms
                    // give 200,000, which is under the 300,000 ms (5 minute) window, so the report
                    // is dropped. A negative difference also counts as inside the window.
                    long diffTime = station.getEnterTime() - temp.getEnterTime();
                    if (diffTime < 300000L) {
                        ReportIgnoreEntity entity = mIgnoreHashMap.get(temp.stationId);
                        if (entity != null) {
                            //重置出站标识
                            entity.reset();
                        }
                        LogManager.getInstance().e(TAG, station.name + "站已存在于虚拟列车中，" +
                                "且再次报站时间:" + diffTime + "ms,小于设定的阈值300000" +
                                "ms,直接忽略");
                        return true;
                    }
                }
            }
        }
        // Probe that carries only trainStationId; the indexOf lookups below rely on
        // TrainLine.equals to match it against the cached line rows.
        TrainLine trainLine = new TrainLine();
        trainLine.trainStationId = station.stationId;
        //上报的站点不在虚拟列车行驶线路上，直接忽略
        if (nowTrainStation.isOneLineStation()) {
            List<TrainLine> trainStations = getLineStations(nowTrainStation.line);
            // For a single-line station, a null or empty station list skips this check, so the
            // report is not dropped here.
            if (trainStations != null && trainStations.size() > 0) {
                if (trainStations.indexOf(trainLine) == -1) {
                    LogManager.getInstance().e(TAG, station.name + "站不为lineId = " + nowTrainStation.line + "的线路上的站点，直接忽略");
                    return true;
                }
            }
        } else {
            //换乘站点上报按行驶线路处理，非该线路站点，直接忽略
            boolean isContained = false;
            String[] lines = nowTrainStation.line.split("[,]");
            for (String line : lines) {
                List<TrainLine> stationList = getLineStations(line);
                if (stationList != null && stationList.size() > 0) {
                    if (stationList.indexOf(trainLine) != -1) {
                        //如果为当前行驶站点的线路，则不过滤
                        isContained = true;
                        break;
                    }
                }
            }
            if (!isContained) {
                LogManager.getInstance().e(TAG, station.name + "站不为lineId = " + nowTrainStation.line + "的线路上的站点，直接忽略");
                return true;
            }
        }
        // Here result true means keep the report; the method returns its negation, so true from
        // judgeIgnore means ignore.
        ReportIgnoreEntity entity = mIgnoreHashMap.get(station.stationId);
        boolean result = false;
        // Only a station with no ignore record is examined further; a station already recorded was
        // ignored once and is now let through.
        if (entity == null) {
            String currentLine = MyTrain.getInstance().getLine();
            //未确定行驶线路的直接跳过站点
            if (Constant.DEFAULT_UNKNOW.equals(currentLine)) {
                LogManager.getInstance().d(TAG, "当前虚拟列车行驶线路不确定，暂时不做过滤处理");
                result = true;
            } else {
                TrainLine tempTrainLine = new TrainLine();
                tempTrainLine.trainStationId = nowTrainStation.stationId;
                List<TrainLine> stationList = getLineStations(currentLine);
                if (stationList != null) {
                    int index = stationList.indexOf(tempTrainLine);
                    //当前站点处在首末站，直接跳过不处理
                    if (index == 0 || index == (stationList.size() - 1)) {
                        LogManager.getInstance().d(TAG, "当前站点：" + nowTrainStation.name +
                                "站为lineId = " + currentLine + "的线路的首末站，下一站：" +
                                station.name + "不做过滤处理");
                        result = true;
                    } else {
                        boolean isNextStation = false;
                        for (Map.Entry<String, TrainStation> stationEntry : MyTrain.getInstance().getNextStation().entrySet()) {
                            if (stationEntry.getValue().stationId == station.stationId) {
                                isNextStation = true;
                                break;
                            }
                        }
                        result = isNextStation;
                        //不能直接在当前站点用公共接口判断，此时可能处在换乘站点，判断当前站点换乘情况
                        if ((!nowTrainStation.isOneLineStation() && flag == 0x04) && !isStationNotice(nowTrainStation)) {
                            result = false;
                        }
                    }
                } else {
                    LogManager.getInstance().d(TAG, "当前站点：" + nowTrainStation.name +
                            "未查出相关线路站点信息，暂时不做过滤处理");
                    result = true;
                }
            }
            // A report judged not next is ignored once. The new record keeps the reporting source,
            // and a later report of the same station, from any source, finds the record and is
            // accepted. Flags other than 2, 3 or 4 still store a record, with no source set.
            if (!result) {
                entity = new ReportIgnoreEntity();
                switch (flag) {
                    case 2:
                        entity.setCountDownReport(true);
                        break;
                    case 3:
                        entity.setMobileReport(true);
                        break;
                    case 4:
                        entity.setGpsReport(true);
                        break;
                }
                mIgnoreHashMap.put(station.stationId, entity);
                LogManager.getInstance().d(TAG, "站点忽略判断：" + station.name + "不是下一站且未在忽略列表中，第一次加入忽略列表");
            }
        } else {
            //已在忽略列表中的站点不再忽略
            result = true;
        }
        LogManager.getInstance().d(TAG, "站点忽略判断：" + station.name + "站的最终判断是否需要忽略：" + !result);
        return !result;
    }

    /**
     * 是否为站点通知的途径站点
     *
     * @param station 相关站点
     * @return
     */
    private boolean isStationNotice(TrainStation station) {
        boolean isNotice = false;
        // Matches by station name, not id; entries with an empty name are skipped, and only an
        // entry with notice set counts.
        for (ArrivalStationEntity.DataBean bean : CacheManager.noticeBeanList) {
            if (!TextUtils.isEmpty(bean.getStationName())) {
                if (bean.getStationName().equals(station.name) && bean.getNotice()) {
                    isNotice = true;
                    break;
                }
            }
        }
        return isNotice;
    }

    /**
     * Reads a line's station rows through the shared cache and queries the database when the cache
     * holds none or an empty list, then stores whatever the database returned. An empty result is
     * therefore queried again on the next call.
     */
    private List<TrainLine> getLineStations(String line) {
        List<TrainLine> stations = CacheManager.linesStations.get(line);
        if (stations == null || stations.isEmpty()) {
            stations = CacheManager.appDB.trainLineDao().getTrainStationsByLineId(line);
            CacheManager.linesStations.put(line, stations);
        }
        return stations;
    }

    /**
     * 站点判断，相应站点下发触发
     * 即多种报站途径触发相同站点，进行过滤处理
     *
     * @param station
     * @return
     */
    public synchronized boolean addTransReport(TrainStation station, int flag) {
        // Arrival defaults to true, so the jump-judge case, which only breaks, reports arrival.
        boolean isArrived = true;
        // Stays -1 for a station's first report, and the default branch turns that into not
        // arrived.
        int judgeResult = -1;
        // For an existing record the new source is added, and ReportEntity's judge result then
        // decides arrival.
        ReportEntity reportEntity = mReportMap.get(station.stationId);
        if (reportEntity != null) {
            switch (flag) {
                case 2:
                    reportEntity.setCountDownReport(true);
                    break;
                case 3:
                    reportEntity.setMobileReport(true);
                    break;
                case 4:
                    reportEntity.setGpsReport(true);
                    break;
            }
            judgeResult = reportEntity.getJudgeResult();
            LogManager.getInstance().d(TAG, "多次报站判断：" + station.name + "站曾经触发报站判断，目前初次判断结果：" + judgeResult);
        } else {
            // The first report of a station only creates the record. For example, a countdown
            // report (flag 2) is stored and the call returns false, while a later GPS report for
            // the same station reads the judge result.
            reportEntity = new ReportEntity();
            reportEntity.reset();
            switch (flag) {
                case 2:
                    reportEntity.setCountDownReport(true);
                    break;
                case 3:
                    reportEntity.setMobileReport(true);
                    break;
                case 4:
                    reportEntity.setGpsReport(true);
                    break;
            }
            mReportMap.put(station.stationId, reportEntity);
            LogManager.getInstance().d(TAG, "多次报站判断：" + station.name + "站未触发过报站判断，加入报站记录列表");
        }
        switch (judgeResult) {
            case ReportEntity.TYPE_JUMP_NEXT_STATION_JUDGE:
                //判断结果为0，判定到达
                break;
            // Next stations come from MyTrain; a station that is not in that map is not counted as
            // arrived.
            case ReportEntity.TYPE_NEXT_STATION_JUDGE:
                //判断结果为1，仅为下一站时判定到达
                Map<String, TrainStation> nextStations = MyTrain.getInstance().getNextStation();
                boolean isNextStation = false;
                for (Map.Entry<String, TrainStation> stationEntry : nextStations.entrySet()) {
                    TrainStation entry = stationEntry.getValue();
                    if (entry.stationId == station.stationId) {
                        isNextStation = true;
                        break;
                    }
                }
                if (!isNextStation) {
                    isArrived = false;
                }
                break;
            default:
                //首次触发报站判断或其他判断结果，不判定到达
                isArrived = false;
                break;
        }
        LogManager.getInstance().d(TAG, "多次报站判断：" + station.name + "站的最终判断结果：" + isArrived);
        return isArrived;
    }

    /**
     * 重置上报站点集合
     * 用这个站点为判断条件
     *
     * @param stationName
     */
    public void reset(String stationName) {
        // Both maps are cleared together, so the ignore records and source records start empty for
        // the next station; stationName is used only in the log.
        mReportMap.clear();
        mIgnoreHashMap.clear();
        LogManager.getInstance().d(TAG, stationName + "站点确认为当前站，报站记录列表和忽略列表清空");
    }
}
