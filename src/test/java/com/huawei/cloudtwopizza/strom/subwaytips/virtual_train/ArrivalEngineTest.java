package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.example.metroserver.MetroServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.DbSucccessEvent;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.DBUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.GDLocationUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.SPUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.index.view.DialogActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.line.view.SearchPathActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity.MyTrain;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.fence.ElectronicFenceHelper;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.sensor.SensorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The arrival engine: the station database, DataCollectionService following the rider by
 * cells, geofences and fixes, the station notification, the reminder card and the arrival report.
 * The engine's classes are instrumented so that their clock is Robolectric's: a ride of minutes
 * between stations takes no wall-clock time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.huawei.cloudtwopizza.strom.subwaytips.virtual_train",
        "com.huawei.cloudtwopizza.strom.subwaytips.common.utils.TimeUitl"})
public class ArrivalEngineTest {

    private Application app;
    private MetroServer server;
    private ServiceController<DataCollectionService> service;
    private final List<Object> posted = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // What HomeActivity has done before the engine runs: permissions granted, account synced,
        // city chosen, location started afresh.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        server = TestSupport.server();
        MetroApplication.setCityId("4");
        AccountEntity account = new AccountEntity();
        account.setAcctId("10001");
        GlobalHandle.getInstance().getPfcGlobal().saveSyncAccount(account);
        CacheManager.mCity.setCityName("南京市");
        CacheManager.noticeBeanList.clear();
        GDLocationUtil.getInstance().onDestroy();
        MyTrain.getInstance().reset();
        MyTrain.getInstance().setVtCode(null);
        // The engine's singletons outlive a test here, but their threads and clients do not.
        ReflectionHelpers.setStaticField(DCServiceHelper.class, "mCityCode", "");
        ReflectionHelpers.setStaticField(ElectronicFenceHelper.class, "electronicFenceHelper", null);
        ReflectionHelpers.setStaticField(SensorHelper.class, "sh", null);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (service != null) {
            service.destroy();
        }
    }

    @Subscribe
    public void onStation(TrainStation station) {
        posted.add(station);
    }

    @Subscribe
    public void onDatabase(DbSucccessEvent event) {
        posted.add(event);
    }

    /** A fresh install copies the city's database from the assets, opens it and says so. */
    @Test
    public void startServiceCopiesAndOpensTheCityDatabase() {
        DCServiceHelper.startService(app, "025");

        Intent started = startedService();
        assertEquals("025", started.getStringExtra("cityCode"));
        service = Robolectric.buildService(DataCollectionService.class, started).create().startCommand(0, 1);
        assertTrue(posted.get(0) instanceof DbSucccessEvent);
        assertEquals("新街口", CacheManager.appDB.trainStationDao().getTrainStationByStationId(106).name);
        assertEquals(13, CacheManager.appDB.trainStationDao().getTrainStations().size());
    }

    /**
     * A fence round each station; the cell at start and then a geofence entry move the train,
     * post each station and show the station notification, whose tap opens the route map.
     */
    @Test
    public void cellAndGeofenceMoveTheTrainAndShowTheStationNotification() throws Exception {
        startService(10101, 6166);
        TestSupport.idleUntil(() -> posted.size() == 2);
        assertEquals("南京站", ((TrainStation) posted.get(1)).name);
        assertEquals(13, fences().getAllGeoFence().size());
        TestSupport.idleUntil(() -> text(notification()).equals("您已进入南京站，到站提醒已开启"));

        ride(100, null);
        enterFence("102");
        TestSupport.idleUntil(() -> posted.size() == 3);
        assertEquals("新模范马路", ((TrainStation) posted.get(2)).name);
        TestSupport.idleUntil(() -> text(notification()).equals("当前车站：新模范马路"));
        View big = notification().bigContentView.apply(app, new FrameLayout(app));
        assertEquals("1号线", ((TextView) big.findViewById(R.id.tv_line)).getText().toString());
        assertEquals("开往三山街方向", ((TextView) big.findViewById(R.id.notification_content)).getText().toString());
        assertEquals("下一站：玄武门", ((TextView) big.findViewById(R.id.tv_next_station)).getText().toString());
        assertEquals("新模范马路", ((TextView) big.findViewById(R.id.current_station_name)).getText().toString());

        notification().contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchPathActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(102, ((TrainStation) opened.getSerializableExtra("mNearestStation")).stationId);
        assertEquals("南京市", opened.getStringExtra("cityName"));
    }

    /**
     * At the station before a reminder station the countdown runs for half
     * the interval; then the train reaches the reminder station and the reminder card starts.
     */
    @Test
    public void countdownToTheReminderStationRaisesTheCard() throws Exception {
        remind(103, "玄武门");
        startService(10101, 6166);
        TestSupport.idleUntil(() -> MyTrain.getInstance().getNowTrainStation() != null);
        ride(100, null);
        enterFence("102");
        TestSupport.idleUntil(() -> posted.size() == 3);

        ride(59, null);
        assertEquals(102, MyTrain.getInstance().getNowTrainStation().stationId);
        ride(2, null);
        Intent card = nextStartedActivity();
        assertEquals(DialogActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("玄武门", card.getStringExtra("station_msg_name"));
        assertEquals("destination", card.getStringExtra("station_type"));
        assertEquals(103, card.getIntExtra("station_msg_id", 0));
        assertEquals("1", card.getStringExtra("station_msg_line"));
        assertEquals(102, card.getIntExtra("before_station_id", 0));
        assertEquals(2, card.getIntExtra("notice_type", 0));
    }

    /**
     * After a second station the arrival is reported; a still GPS fix at the station gives the
     * stop, and the train code the server answers is kept.
     */
    @Test
    public void arrivalIsReportedWithTheStopOfAStillFixAndTheTrainCodeIsKept() throws Exception {
        GDLocationUtil.getInstance().startLocation();
        startService(11001, 6167);
        TestSupport.idleUntil(() -> MyTrain.getInstance().getNowTrainStation() != null);
        ride(100, null);

        Location atXinjiekou = fix();
        ride(10, atXinjiekou);
        cell(10601, 6166);
        for (int i = 0; i < 40 && server.requests("station/arrive").isEmpty(); i++) {
            ride(1, atXinjiekou);
        }
        TestSupport.idleUntil(() -> !server.requests("station/arrive").isEmpty());
        JsonObject report = new Gson().fromJson(server.requests("station/arrive").get(0).body, JsonObject.class);
        assertEquals(106, report.get("stationId").getAsInt());
        assertEquals(110, report.get("beforeStationId").getAsInt());
        assertEquals(2, report.get("lineId").getAsInt());
        assertEquals(1, report.get("stableStatus").getAsInt());
        assertEquals("10001", report.get("acctId").getAsString());
        TestSupport.idleUntil(() -> MyTrain.getInstance().getVtCode() != null);
        assertTrue(MyTrain.getInstance().getVtCode(), MyTrain.getInstance().getVtCode().startsWith("2-"));
        // The 50 s deadline sends no second report.
        ride(55, null);
        TestSupport.idle(500);
        assertEquals(1, server.requests("station/arrive").size());
    }

    /** Without a sign of the stop, the report goes at the 50 s deadline as running, dated 25 s back. */
    @Test
    public void withoutAStopTheReportGoesAtTheDeadlineAsRunning() throws Exception {
        startService(10101, 6166);
        TestSupport.idleUntil(() -> posted.size() == 2);
        ride(100, null);
        enterFence("102");
        TestSupport.idleUntil(() -> posted.size() == 3);
        long arrived = ShadowSystem.currentTimeMillis() / 1000;

        ride(49, null);
        assertTrue(server.requests("station/arrive").isEmpty());
        ride(2, null);
        TestSupport.idleUntil(() -> !server.requests("station/arrive").isEmpty());
        JsonObject report = new Gson().fromJson(server.requests("station/arrive").get(0).body, JsonObject.class);
        assertEquals(0, report.get("stableStatus").getAsInt());
        assertEquals(arrived + 25, report.get("arriveTime").getAsLong(), 2);
    }

    /**
     * The barometer's stop: eight still one-second rounds report STOP once; the 50 s deadline then
     * sends no second (RUN) report.
     */
    @Test
    public void stillPressureReportsTheStopOnce() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sensors).addSensor(barometer);
        startService(10101, 6166);
        TestSupport.idleUntil(() -> MyTrain.getInstance().getNowTrainStation() != null);
        ride(100, null);
        enterFence("102");
        TestSupport.idleUntil(() -> posted.size() == 3);

        // The rounds run on SensorHelper's own looper: each step waits for it, as a phone keeps pace.
        HandlerThread rounds = ReflectionHelpers.getField(SensorHelper.getInstance(), "mHandlerThread");
        for (int i = 0; i < 600; i++) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(barometer, new float[]{1013.25f}).build());
            ride(0.1, null);
            shadowOf(rounds.getLooper()).idle();
            if (i == 150) {
                TestSupport.idleUntil(() -> !server.requests("station/arrive").isEmpty());
            }
        }
        TestSupport.idle(500);
        List<JsonObject> reports = new ArrayList<>();
        for (MetroServer.Recorded r : server.requests("station/arrive")) {
            reports.add(new Gson().fromJson(r.body, JsonObject.class));
        }
        assertEquals(1, reports.size());
        assertEquals(102, reports.get(0).get("stationId").getAsInt());
        assertEquals(1, reports.get(0).get("stableStatus").getAsInt());
    }

    /**
     * A station already passed that is reported again within five minutes is ignored, whatever the
     * source. The rows' own ids are renumbered here, as in a database whose row ids are not the
     * station ids.
     */
    @Test
    public void passedStationReportedAgainWithinFiveMinutesIsIgnored() throws Exception {
        installedDatabase("UPDATE TrainStation SET id = id + 1000");
        startService(11001, 6167);
        TestSupport.idleUntil(() -> posted.size() == 2);
        ride(100, null);
        cell(10601, 6166);
        TestSupport.idleUntil(() -> posted.size() == 3);
        assertEquals("新街口", ((TrainStation) posted.get(2)).name);

        ride(100, null);
        cell(11001, 6167);
        ride(1, null);
        enterFence("110");
        ride(20, null);
        assertEquals(106, MyTrain.getInstance().getNowTrainStation().stationId);
        assertEquals(3, posted.size());
    }

    /**
     * The engine follows the cells without writing the subscriber's identity to the log, and a
     * destroyed service hears no more cells.
     */
    @Test
    public void cellsAreFollowedWithoutTheSubscriberIdAndNotAfterDestroy() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        startService(10101, 6166);
        TestSupport.idleUntil(() -> posted.size() == 2);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("460001234567890"));
        }

        service.destroy();
        service = null;
        cell(10601, 6166);
        ride(5, null);
        assertEquals(2, posted.size());
    }

    /** At a transfer station whose other line the city's database lacks, the notification still shows. */
    @Test
    public void transferStationWithAnUnknownOtherLineIsShown() throws Exception {
        installedDatabase("DELETE FROM Line WHERE id = 1");
        startService(11001, 6167);
        TestSupport.idleUntil(() -> posted.size() == 2);
        ride(100, null);
        cell(10601, 6166);
        TestSupport.idleUntil(() -> text(notification()).equals("当前车站：新街口"));
    }

    /** The city's database installed at its current version, then changed by the given SQL. */
    private void installedDatabase(String sql) throws Exception {
        DBUtil.copyDBNoExist(app, "025.db");
        SPUtils.put(app, "025.db", Constant.DB_VERSION);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("025.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql);
        db.close();
    }

    private void startService(int cid, int lac) {
        cell(cid, lac);
        DCServiceHelper.startService(app, "025");
        service = Robolectric.buildService(DataCollectionService.class, startedService()).create().startCommand(0, 1);
    }

    /** The service start that DCServiceHelper asked for (AMap's client starts its own service too). */
    private Intent startedService() {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !DataCollectionService.class.getName().equals(intent.getComponent().getClassName()));
        assertNotNull(intent);
        return intent;
    }

    /** The phone camping on a cell. */
    private void cell(int cid, int lac) {
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(lac, cid);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCellLocation(cell);
    }

    /** A reminder of the account, as HomeActivity keeps them from the server's list. */
    private static void remind(int stationId, String name) {
        CacheManager.noticeBeanList.add(new Gson().fromJson("{\"remindStationId\":" + stationId
                + ",\"stationName\":\"" + name + "\",\"notice\":true}", ArrivalStationEntity.DataBean.class));
    }

    /** The AMap client that holds the stations' fences. */
    private static GeoFenceClient fences() {
        return ReflectionHelpers.getField(ElectronicFenceHelper.getInstance(), "mGeoFenceClient");
    }

    /** AMap's client entering a station's fence: its fence's intent with the status and ids. */
    private void enterFence(String stationId) throws Exception {
        for (GeoFence fence : fences().getAllGeoFence()) {
            if (stationId.equals(fence.getCustomId())) {
                Intent intent = new Intent(ElectronicFenceHelper.GEOFENCE_BROADCAST_ACTION)
                        .putExtra(GeoFence.BUNDLE_KEY_FENCESTATUS, GeoFence.STATUS_IN)
                        .putExtra(GeoFence.BUNDLE_KEY_CUSTOMID, fence.getCustomId())
                        .putExtra(GeoFence.BUNDLE_KEY_FENCEID, fence.getFenceId())
                        .putExtra(GeoFence.BUNDLE_KEY_LOCERRORCODE, 0)
                        .putExtra(GeoFence.BUNDLE_KEY_FENCE, fence);
                fence.getPendingIntent().send(app, 0, intent);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no fence for station " + stationId);
    }

    /**
     * A GPS fix standing still at 新街口: the WGS-84 point that AMap and the Baidu client turn into
     * the station's GCJ-02 point.
     */
    private static Location fix() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(32.04388);
        location.setLongitude(118.77908);
        location.setAccuracy(10);
        location.setSpeed(0);
        return location;
    }

    /** Lets the given seconds pass, the rider's phone getting the fix (if any) every half second. */
    private void ride(double seconds, Location fix) throws InterruptedException {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (long ms = 0; ms < seconds * 1000; ms += 100) {
            if (fix != null && ms % 500 == 0) {
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(locations).simulateLocation(fix);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(2);
        }
    }

    private Notification notification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(Constant.SERVICE_NOTIFICATION_ID);
    }

    private static String text(Notification notification) {
        CharSequence text = notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        return String.valueOf(text);
    }

    private Intent nextStartedActivity() {
        TestSupport.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }
}
