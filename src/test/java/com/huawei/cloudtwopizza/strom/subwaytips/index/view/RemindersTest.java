/*
 * Drives the reminder screens against a local MetroServer under Robolectric. Each test first seeds
 * an account, and often some reminders, through the app's own presenters. It then taps through
 * home, the reminder list, the setting screen or the arrival card, and checks either the requests
 * the server recorded or the reminders read back with query(). setUp resets the GlobalHandle
 * singleton, the city and the static CacheManager reminder list so that no test sees another's
 * data. Every activity built by home, launch, start or card goes into started so that tearDown can
 * destroy it. The text helpers match only views that are shown, so a click lands only where a user
 * could tap.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.metroserver.MetroServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.index.adapter.SearchStationAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.SearchStation;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.SyncacctResultEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.AccountPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.huawei.cloudtwopizza.strom.subwaytips.TestSupport.idle;
import static com.huawei.cloudtwopizza.strom.subwaytips.TestSupport.idleUntil;
import static com.huawei.cloudtwopizza.strom.subwaytips.TestSupport.text;
import static com.huawei.cloudtwopizza.strom.subwaytips.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reminders: the list, adding, editing and deleting, and the arrival card. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * Built in setUp; each test reads requests(path) to see the JSON bodies or query parameters
     * the app sent after a UI action.
     */
    private MetroServer server;
    private Application app;
    /**
     * Collects every MediaPlayer the app creates, through the ShadowMediaPlayer create listener
     * set in setUp; the card tests treat players.get(0) as the ring and check how many were made.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Controllers of activities this test built; tearDown walks them in order and destroys each
     * one not yet destroyed.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A fresh process: no stored account or reminders held from an earlier test.
        Field handle = GlobalHandle.class.getDeclaredField("instance");
        // The static field is reached by reflection, and setAccessible lets the write through
        // whatever access modifier it has.
        handle.setAccessible(true);
        handle.set(null, null);
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // The city is fixed before any screen starts, so the station names and ids asserted below
        // all come from one city's data.
        MetroApplication.setCityId("4");
        // noticeBeanList is static and outlives a test; seed and noticedReminder add to it, so it
        // must start empty each time.
        CacheManager.noticeBeanList.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Every media source gets a MediaInfo of 3000 ms duration and no preparation delay, so the
        // card's ring can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // A notification sound is set in the system settings before any card rings.
        Settings.System.putString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND,
                "content://media/internal/audio/media/7");
    }

    /** Closes the screens a test opened, so none of them hears a later test's events. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Cards that a test has already destroyed itself are skipped here.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Added from home through the picker, with chosen days, as the server keeps it. */
    @Test
    public void reminderAddedInSettingReachesTheServer() {
        // Home is ready once it has sent its first reminder query under this device id's account.
        HomeActivity home = home("i6-add");
        // The click records a started SettingActivity intent; start() finds that intent and
        // launches it.
        home.findViewById(R.id.notice_layout).performClick();
        SettingActivity setting = start(home, SettingActivity.class);

        // The click is repeated on each poll until a popup window is showing, so a tap made before
        // the screen can open the picker does not stall the test.
        idleUntil(() -> {
            setting.findViewById(R.id.search_layout).performClick();
            return popup() != null && popup().isShowing();
        });
        View picker = popup().getContentView();
        // The line is chosen first; only then is its station list shown, and clickText returns
        // false until the station text is visible.
        idleUntil(() -> clickText(picker, "2号线"));
        idleUntil(() -> clickText(picker, "上海路"));
        // Choosing a station closes the picker and writes its name into the search field.
        assertFalse(popup().isShowing());
        assertEquals("上海路", text(setting, R.id.search_txt));

        // The second radio option reveals the weekday choices, which clickText can hit only once
        // they are shown.
        setting.findViewById(R.id.radio_button_second).performClick();
        idleUntil(() -> clickText(setting.getWindow().getDecorView(), "周一"));
        clickText(setting.getWindow().getDecorView(), "周三");
        ((SwitchButton) setting.findViewById(R.id.sound_switch)).toggle();
        idle(500);
        setting.findViewById(R.id.start_layout).performClick();
        // The screen finishes only after the add request has completed, so the recorded request
        // can be read straight after.
        idleUntil(setting::isFinishing);

        // The first recorded add request is parsed as a JSON object; each field below is read from
        // it.
        JsonObject sent = body(server.requests("useraddtip/add").get(0));
        // The account id must be the one home synced and stored under the device id "i6-add".
        assertEquals(account().getAcctId(), sent.get("acctId").getAsString());
        assertEquals(110, sent.get("remindStationId").getAsInt());
        // The two ticked days arrive as one string in the app's own encoding; isOnlyToday is 0
        // because the custom-days option was kept.
        assertEquals("20", sent.get("customRemindWeekDay").getAsString());
        assertEquals(0, sent.get("isOnlyToday").getAsInt());
        assertEquals(2, sent.get("remindMethod").getAsInt());
        assertEquals(1, sent.get("enable").getAsInt());
    }

    /** Found by name search, days ticked and then only today chosen: a reminder for today only, with no days. */
    @Test
    public void onlyTodayReminderFoundByNameCarriesNoDays() {
        // No reminders are passed, so seed only syncs and stores an account for this device id.
        seed("i6-today");
        // A bare intent with no extras opens the screen in add mode.
        SettingActivity setting = launch(SettingActivity.class, new Intent(app, SettingActivity.class));
        idleUntil(() -> {
            setting.findViewById(R.id.search_layout).performClick();
            return popup() != null && popup().isShowing();
        });
        ((EditText) popup().getContentView().findViewById(R.id.search_edit_layout)).setText("新街");
        idleUntil(() -> clickText(popup().getContentView(), "新街口"));
        assertEquals("新街口", text(setting, R.id.search_txt));

        setting.findViewById(R.id.radio_button_second).performClick();
        idleUntil(() -> clickText(setting.getWindow().getDecorView(), "周二"));
        // Going back to the first option after ticking a day must leave no day stored, as the
        // empty day string asserted below shows.
        setting.findViewById(R.id.radio_button_first).performClick();
        setting.findViewById(R.id.start_layout).performClick();
        idleUntil(setting::isFinishing);
        // The saved reminder is read back from the server rather than from the request body.
        ArrivalStationEntity.DataBean saved = query().get(0);
        assertEquals(106, saved.getRemindStationId());
        assertEquals(1, saved.getIsOnlyToday());
        assertEquals("", saved.getCustomRemindWeekDay());
    }

    /** The first line's stations coming back before the picker was ever opened throw no exception. */
    @Test
    public void stationsLoadedBeforeThePickerOpensThrowNothing() {
        seed("i6-early");
        SettingActivity setting = launch(SettingActivity.class, new Intent(app, SettingActivity.class));
        // The private list viewStationList is read by reflection; it becomes non-empty once the
        // first line's stations have arrived.
        idleUntil(() -> !((List<?>) ReflectionHelpers.getField(setting, "viewStationList")).isEmpty());
        // Each log entry under the tag "Exception" is checked; with no such entries the loop
        // passes.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Exception")) {
            assertFalse(item.msg, item.msg.contains("NullPointerException"));
        }
    }

    /** A station search result's row shows the station's name. */
    @Test
    public void searchResultRowShowsTheStationName() {
        // Only stationName is set; every other field keeps Gson's default.
        SearchStation.DataBean found = new Gson().fromJson("{\"stationName\":\"新街口\"}", SearchStation.DataBean.class);
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new SearchStationAdapter(Collections.singletonList(found)));
        // Measuring and laying out at an exact 480 by 800 makes the RecyclerView create and bind
        // its rows; without it getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("新街口", text(list.getChildAt(0), R.id.item_station_text));
    }

    /** The list from home: switch off, delete, open for edit, add. */
    @Test
    public void reminderListSwitchesDeletesOpensAndAdds() {
        // The two reminders are added one after another, and the assertions below rely on the
        // server listing them in that order: ids[0] is 鼓楼 (104) and ids[1] is 三山街 (108).
        String[] ids = seed("i6-list", reminder(104, "0", 0, 3), reminder(108, "", 1, 1));
        HomeActivity home = home("i6-list");
        // Home shows the enabled reminders; the test waits until the list has loaded there.
        idleUntil(() -> texts(home.getWindow().getDecorView()).contains("三山街"));
        home.findViewById(R.id.click_view).performClick();
        ArrivalStationListActivity list = start(home, ArrivalStationListActivity.class);
        View screen = list.getWindow().getDecorView();
        idleUntil(() -> texts(screen).contains("鼓楼") && texts(screen).contains("三山街"));
        // Each row renders its day setting as text: the 鼓楼 reminder a custom day, the 三山街 reminder
        // the work-day flag.
        assertTrue(texts(screen).contains("周一"));
        assertTrue(texts(screen).contains("工作日"));

        ((SwitchButton) row(screen, "鼓楼").findViewById(R.id.open_or_close)).toggle();
        idleUntil(() -> !server.requests("useraddtip/update").isEmpty());
        assertEquals(0, body(server.requests("useraddtip/update").get(0)).get("enable").getAsInt());
        idleUntil(() -> !texts(home.getWindow().getDecorView()).contains("鼓楼"));
        assertFalse(((SwitchButton) row(screen, "鼓楼").findViewById(R.id.open_or_close)).isChecked());

        // The delete request carries the reminder id as the query parameter "id", not in a body.
        row(screen, "三山街").findViewById(R.id.item_delete).performClick();
        idleUntil(() -> !texts(screen).contains("三山街"));
        assertEquals(ids[1], server.requests("useraddtip/delete").get(0).query.get("id"));

        // Tapping a row's text opens SettingActivity in edit mode, with the title, time and id
        // extras checked below.
        clickText(screen, "鼓楼");
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(app.getString(R.string.edit), edit.getStringExtra("title"));
        assertEquals("0", edit.getStringExtra("time"));
        assertEquals(Integer.parseInt(ids[0]), edit.getIntExtra("id", -1));
        // The add button opens the same screen without a title extra, which is how it differs from
        // edit mode.
        tap(list, R.id.rl_add);
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(add.hasExtra("title"));
    }

    /** Opened from the list's row: the ringtone picker, the changed days saved, then deleted. */
    @Test
    public void reminderEditedSavesDaysThenDeletes() {
        seed("i6-edit", reminder(104, "0", 0, 3));
        // The list is launched with no intent; seed has already stored the 鼓楼 reminder.
        ArrivalStationListActivity list = launch(ArrivalStationListActivity.class, null);
        // The edit intent recorded here is reused twice below, once to save and once to delete.
        idleUntil(() -> clickText(list.getWindow().getDecorView(), "鼓楼"));
        Intent edit = shadowOf(list).getNextStartedActivity();
        SettingActivity setting = launch(SettingActivity.class, edit);
        View screen = setting.getWindow().getDecorView();
        assertEquals("鼓楼", text(setting, R.id.search_txt));

        setting.findViewById(R.id.ring_view).performClick();
        // Only the started action is checked; no ringtone result is ever sent back.
        Intent picker = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());

        // Ticking another day changes the stored day string to the value asserted after saving.
        idleUntil(() -> clickText(screen, "周五"));
        setting.findViewById(R.id.save_layout).performClick();
        idleUntil(setting::isFinishing);
        assertEquals("40", query().get(0).getCustomRemindWeekDay());
        // Saving keeps the reminder enabled.
        assertEquals(1, query().get(0).getEnable());

        // A second screen opened with the same edit intent deletes the reminder, after which the
        // server returns none.
        SettingActivity again = launch(SettingActivity.class, edit);
        again.findViewById(R.id.delete_layout).performClick();
        idleUntil(again::isFinishing);
        assertTrue(query().isEmpty());
    }

    /** The card the arrival engine raises rings or vibrates per the reminder and sends A, B, C and D. */
    @Test
    public void reminderCardRingsOrVibratesAndSendsEachAnswer() {
        // The reminder sits only in noticeBeanList with ring method 1; seed added none to the
        // server.
        ArrivalStationEntity.DataBean reminder = noticedReminder("i6-card");
        Vibrator vibrator = app.getSystemService(Vibrator.class);

        // With method 1 the card starts one looping player and, even after 600 ms, no vibration.
        ActivityController<DialogActivity> card = card("destination", 104, "鼓楼");
        assertEquals("即将到达 鼓楼", text(card.get(), R.id.destination));
        assertTrue(players.get(0).isPlaying());
        assertTrue(players.get(0).isLooping());
        idle(600);
        assertFalse(shadowOf(vibrator).isVibrating());
        tap(card.get(), R.id.accuracy);
        assertTrue(card.get().isFinishing());
        // Each card is destroyed before the next one starts, so only one card is live at a time.
        card.pause().stop().destroy();

        // The same object sits in noticeBeanList, so changing it here changes what the next three
        // cards read: they vibrate for 1000 ms and start no new player, which leaves the count at
        // 1.
        reminder.setRemindMethod(2);
        for (int problem : new int[]{R.id.early, R.id.late, R.id.wrong}) {
            card = card("destination", 104, "鼓楼");
            idle(600);
            assertTrue(shadowOf(vibrator).isVibrating());
            assertEquals(1000, shadowOf(vibrator).getMilliseconds());
            // The inaccurate answer is followed by one problem choice and then submit, giving one
            // report per card.
            tap(card.get(), R.id.inaccurate);
            tap(card.get(), problem);
            tap(card.get(), R.id.submit);
            assertTrue(card.get().isFinishing());
            card.pause().stop().destroy();
        }
        assertEquals(1, players.size());

        // The four cards send four feedback requests; their order is not fixed, so the answers are
        // sorted before the comparison.
        idleUntil(() -> server.requests("station/feedback").size() == 4);
        List<String> answers = new ArrayList<>();
        for (MetroServer.Recorded request : server.requests("station/feedback")) {
            JsonObject sent = body(request);
            answers.add(sent.get("feedback").getAsString());
            assertEquals(account().getAcctId(), sent.get("acctId").getAsString());
            assertEquals(104, sent.get("stationId").getAsInt());
            // beforeStationId comes from the card intent's before_station_id extra, 103.
            assertEquals(103, sent.get("beforeStationId").getAsInt());
        }
        answers.sort(null);
        assertEquals("[A, B, C, D]", answers.toString());
    }

    /** A second card arriving while one is open takes over: its own station, no ring, its own report time. */
    @Test
    public void cardTakingANewStationStopsTheRingAndReportsItsOwnTime() {
        noticedReminder("i6-card2");
        ActivityController<DialogActivity> card = card("destination", 104, "鼓楼");
        assertTrue(players.get(0).isPlaying());

        // Time is compared in whole seconds, the unit the report time is checked in.
        long firstShown = System.currentTimeMillis() / 1000;
        // Waiting until the second changes makes the second card's report time strictly greater
        // than the first card's.
        idleUntil(() -> System.currentTimeMillis() / 1000 > firstShown);
        // The flag is cleared again before the new intent, as card() does before each start.
        CacheManager.shouldFinish = false;
        // newIntent delivers a transfer-type station to the card that is already open.
        card.newIntent(cardIntent("transfer", 106, "新街口"));
        assertEquals("即将到达换乘站 新街口", text(card.get(), R.id.destination));
        // The new station stops the ring the first card started.
        assertFalse(players.get(0).isPlaying());
        tap(card.get(), R.id.accuracy);

        idleUntil(() -> !server.requests("station/feedback").isEmpty());
        JsonObject sent = body(server.requests("station/feedback").get(0));
        assertEquals(106, sent.get("stationId").getAsInt());
        assertTrue(sent.get("reportTime").getAsLong() > firstShown);
    }

    // ------------------------------------------------------------------ helpers

    /** Home as the launcher hands over to it: permissions allowed, the account synced under the device id. */
    private HomeActivity home(String deviceId) {
        // The device id set here is the one the account sync uses.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(deviceId);
        // Requests left from seeding are dropped, so the wait below sees only home's own query.
        server.clearRequests();
        ActivityController<HomeActivity> controller = TestSupport.startHome();
        started.add(controller);
        HomeActivity home = controller.get();
        idleUntil(() -> !server.requests("useraddtip/query").isEmpty());
        return home;
    }

    /** An account of its own and the ringing reminder for 鼓楼 that the arrival engine has matched. */
    private ArrivalStationEntity.DataBean noticedReminder(String deviceId) {
        seed(deviceId);
        // Ring method 1, no custom days, work-day flag 0.
        ArrivalStationEntity.DataBean reminder = reminder(104, "0", 0, 1);
        reminder.setNotice(true);
        CacheManager.noticeBeanList.add(reminder);
        return reminder;
    }

    /** The card started with the intent below. */
    private ActivityController<DialogActivity> card(String type, int stationId, String name) {
        // Cleared before every card start.
        CacheManager.shouldFinish = false;
        ActivityController<DialogActivity> card = Robolectric.buildActivity(DialogActivity.class, cardIntent(type, stationId, name));
        started.add(card.setup());
        return card;
    }

    /** The intent ArriveStationListener starts the card with. */
    private Intent cardIntent(String type, int stationId, String name) {
        // The station name, type and id set the card's heading and the feedback's stationId;
        // before_station_id becomes beforeStationId in the feedback.
        return new Intent(app, DialogActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("station_msg_name", name)
                .putExtra("station_type", type)
                .putExtra("station_msg_id", stationId)
                .putExtra("station_msg_line", "1")
                .putExtra("station_msg_vtcode", "V1")
                .putExtra("before_station_id", 103)
                .putExtra("notice_type", 2);
    }

    /** Syncs an account under the device id, stores it as the app does, and adds the reminders; returns their ids. */
    private String[] seed(String deviceId, ArrivalStationEntity.DataBean... reminders) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(deviceId);
        // The phone-state permission is granted before the sync, which reads the device id.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TestSupport.RecordingView view = new TestSupport.RecordingView();
        AccountPresenter accounts = new AccountPresenter(view);
        accounts.syncacct();
        // The account sync is done once the view has received a body for
        // ACTION_SYNCACCT_NOT_HUAWEI.
        idleUntil(() -> view.body(AccountPresenter.ACTION_SYNCACCT_NOT_HUAWEI) != null);
        SyncacctResultEntity synced = accounts.getParcel().opt(view.body(AccountPresenter.ACTION_SYNCACCT_NOT_HUAWEI),
                SyncacctResultEntity.class);
        AccountEntity account = new AccountEntity();
        account.setAcctId(synced.getAcctId());
        // The account is stored where account() and the app read it, so later requests carry its
        // id.
        GlobalHandle.getInstance().getPfcGlobal().saveSyncAccount(account);
        MyPresenter presenter = new MyPresenter(view);
        for (ArrivalStationEntity.DataBean reminder : reminders) {
            reminder.setAcctId(Integer.parseInt(synced.getAcctId()));
            // Each add waits for one more success before the next starts, so the server gets the
            // adds in argument order.
            int before = view.successPaths.size();
            presenter.addStationInfo(reminder);
            idleUntil(() -> view.successPaths.size() > before);
        }
        List<ArrivalStationEntity.DataBean> stored = query();
        // The stored reminders are also put in the static cache, so screens that read the cache
        // see them.
        CacheManager.noticeBeanList.addAll(stored);
        String[] ids = new String[stored.size()];
        for (int i = 0; i < ids.length; i++) {
            // The ids are returned as strings, in the order query() lists them.
            ids[i] = String.valueOf(stored.get(i).getId());
        }
        return ids;
    }

    /** The stored account's reminders as the server has them. */
    private List<ArrivalStationEntity.DataBean> query() {
        // A fresh RecordingView is used each time, so a body from an earlier query is never read
        // again.
        TestSupport.RecordingView view = new TestSupport.RecordingView();
        MyPresenter presenter = new MyPresenter(view);
        presenter.getStationInfo();
        idleUntil(() -> view.body(MyPresenter.ACTION_GET_STATION_LIST) != null);
        return presenter.getParcel().opt(view.body(MyPresenter.ACTION_GET_STATION_LIST), ArrivalStationEntity.class).getData();
    }

    /**
     * Every reminder built here is enabled; its id and account are filled in by seed.
     */
    private static ArrivalStationEntity.DataBean reminder(int stationId, String days, int workDays, int method) {
        ArrivalStationEntity.DataBean reminder = new ArrivalStationEntity.DataBean();
        reminder.setRemindStationId(stationId);
        reminder.setCustomRemindWeekDay(days);
        reminder.setIsOnlyWorkDay(workDays);
        reminder.setRemindMethod(method);
        reminder.setEnable(1);
        return reminder;
    }

    private static AccountEntity account() {
        // Returns whatever account the test last saved through the global preferences.
        return GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
    }

    private static JsonObject body(MetroServer.Recorded request) {
        // Parses the recorded request body as one JSON object.
        return JsonParser.parseString(request.body).getAsJsonObject();
    }

    /** The activity that the given one started last of the given class, started as Android would. */
    private <T extends Activity> T start(Activity from, Class<T> type) {
        // Started intents are consumed oldest first; those for other classes, or with no
        // component, are skipped and lost. If the queue runs out, the assertion fails with the
        // class name.
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
            assertNotNull("no " + type.getSimpleName() + " started", next);
        } while (next.getComponent() == null || !type.getName().equals(next.getComponent().getClassName()));
        return launch(type, next);
    }

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() drives the activity through create, start and resume, and the controller is kept
        // for tearDown.
        started.add(controller.setup());
        return controller.get();
    }

    /** A tap, then the main looper runs (ButterKnife takes one click per frame). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the main looper's queued tasks right after the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // Returns the latest popup window the application has shown, or null if it has shown none.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the shown text's nearest clickable view; false when no such text is shown. */
    private static boolean clickText(View root, String text) {
        // Climbs from the matched text to the first clickable ancestor. Climbing stops at the
        // root, whose parent is not a View, and the method then returns false.
        View view = find(root, text);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view != null && view.performClick();
    }

    /** The list row that shows the text. */
    private static View row(View root, String text) {
        // The text must be shown inside a RecyclerView row; the climb stops at the child directly
        // under the RecyclerView.
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) {
            return null;
        }
        // Matching is exact, so "新街" does not match "新街口"; the search is depth-first, and the
        // first match in child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
