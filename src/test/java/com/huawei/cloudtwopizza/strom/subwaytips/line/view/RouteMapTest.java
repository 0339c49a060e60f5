/*
 * Exercises the route map screen, whose content is a BridgeWebView page, together with the station
 * search screen it opens for a result. No browser runs: page(web) is the Java object registered
 * for the page, and the tests call it to play messages the page would send, or answers to Java's
 * calls. lastCall reads back the last script Java evaluated and parses it into the handler name,
 * data and callback id. signIn, stationDatabase and station set up the account, the Room station
 * database and the station objects the screen expects. events is registered on EventBus by the
 * first test only and unregistered in tearDown.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.view;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.metroserver.MetroServer;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.DBUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.line.adapter.StationExitAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.StationExitItemEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.line.widget.BottomDrawerLayout;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.SyncacctResultEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.AccountPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.AppDatabase;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.huawei.cloudtwopizza.strom.subwaytips.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The route map screen and the station search screen, the web page played through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class RouteMapTest {

    /**
     * Stays null in tests that record no events, which is why tearDown checks it.
     */
    private TestSupport.EventRecorder events;

    @After
    public void tearDown() {
        if (events != null) {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void tappedStationsPlanARouteShowDetailsAndAddItsReminder() throws Exception {
        MetroServer server = TestSupport.server();
        MetroApplication.setCityId("4");
        // The account id returned here must appear in the page URL.
        String acctId = signIn("i7-route-map");
        // The detail and exit data below are read from the station database opened here.
        stationDatabase();
        events = TestSupport.recordEvents();
        SearchPathActivity activity = open(station(104, "鼓楼"));
        BridgeWebView web = activity.findViewById(R.id.webView);
        // The URL query carries the city name, the account id and the nearest station's name.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("?cityName=南京&acctId=" + acctId + "&nearStation=鼓楼"));

        // The first tap sets the start and the second sets the end; once both are set, Java asks
        // the page to plan the route.
        tapStation(web, 101, "南京站", R.id.rl_setStart);
        tapStation(web, 106, "新街口", R.id.rl_setEnd);
        assertEquals("南京站", text(activity, R.id.et_startName));
        assertEquals("新街口", text(activity, R.id.et_endName));
        // The plan call holds the handler name, the data with the end station id, and at index 2
        // the callback id the page answers through.
        JSONArray plan = lastCall(web);
        assertEquals("pathPlanning", plan.getString(0));
        assertEquals(106, new JSONObject(plan.getString(1)).getInt("stationId"));

        // The page answers through that callback id with a route summary: line, stop count, names
        // and time.
        page(web).response(plan.getString(2), "{\"startLine\":\"1号线\",\"endLine\":\"1号线\",\"totalStops\":\"5\","
                + "\"startName\":\"南京站\",\"endName\":\"新街口\",\"totalTimes\":\"13分钟\",\"stationId\":\"106\"}");
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_path_info_bottom).getVisibility());
        assertEquals("5", text(activity, R.id.tv_stationNum));
        // The price 2 is not part of the page's answer; the screen sets it from other data.
        assertEquals("2", text(activity, R.id.tv_stationPrice));
        assertEquals("13分钟", text(activity, R.id.tv_stationTime));
        ListView exits = activity.findViewById(R.id.lv_station_exit);
        // Waits until the end station's detail shows 新街口 with three exits listed.
        TestSupport.idleUntil(() -> "新街口".equals(text(activity, R.id.tv_stationName)) && exits.getAdapter().getCount() == 3);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_station_list)).getAdapter().getItemCount());
        activity.findViewById(R.id.iv_more).performClick();
        assertEquals(View.VISIBLE, exits.getVisibility());
        idle();
        BottomDrawerLayout drawer = activity.findViewById(R.id.bd_group);
        // The drawer's second child is the panel that slides.
        View menu = drawer.getChildAt(1);
        int closed = menu.getTop();
        TestSupport.idle(1000);
        // After waiting a second, computeScroll moves the panel; a smaller top means it has moved
        // up, which is open.
        drawer.computeScroll();
        int open = menu.getTop();
        assertTrue(open < closed);
        drawer.requestLayout();
        idle();
        // After a new layout pass the panel stays where it moved and is not put back in its closed
        // place.
        assertEquals(open, menu.getTop());
        // Swapping moves the end station into the start field and tells the page through
        // switchStation, with 101 as the station id.
        activity.findViewById(R.id.rl_change).performClick();
        assertEquals("新街口", text(activity, R.id.et_startName));
        assertEquals("switchStation", lastCall(web).getString(0));
        assertEquals(101, new JSONObject(lastCall(web).getString(1)).getInt("stationId"));

        // Choosing details for a tapped station starts LineActivity with that station inside a
        // bundle extra.
        tapStation(web, 106, "新街口", R.id.ll_station_detail);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(LineActivity.class.getName(), details.getComponent().getClassName());
        TrainStation shown = details.getBundleExtra("stationInfo").getParcelable("stationInfo");
        assertEquals(106, shown.stationId);

        // With no stored account, turning the reminder on sends nothing; after signing in again,
        // the add request is sent and the screen finishes.
        GlobalHandle.getInstance().getPfcGlobal().clearSyncAccount();
        activity.findViewById(R.id.img_open_or_close_station_mention).performClick();
        idle();
        assertTrue(server.requests("useraddtip/add").isEmpty());
        signIn("i7-route-map");
        activity.findViewById(R.id.img_open_or_close_station_mention).performClick();
        TestSupport.idleUntil(activity::isFinishing);
        assertTrue(server.requests("useraddtip/add").get(0).body.contains("\"remindStationId\":106"));
        assertTrue(server.requests("useraddtip/add").get(0).body.contains("\"enable\":1"));
        // The first recorded event has type 1002, and the page's last call closes its marker.
        assertEquals(1002, (int) events.types.get(0));
        assertEquals("closeMarker", lastCall(web).getString(0));
    }

    @Test
    public void searchedStationBecomesTheStartAndThePageIsTold() throws Exception {
        TestSupport.server();
        MetroApplication.setCityId("4");
        SearchPathActivity route = open(station(104, "鼓楼"));
        route.findViewById(R.id.ll_start).performClick();
        // Tapping the start field starts the station search for a result; its intent is reused to
        // hand back the result.
        Intent asked = shadowOf(route).getNextStartedActivityForResult().intent;

        StationSearchActivity search = Robolectric.buildActivity(StationSearchActivity.class, asked).setup().get();
        ((EditText) search.findViewById(R.id.et_search_station)).setText("新街");
        RecyclerView list = search.findViewById(R.id.rv_search_station);
        // Typing part of a name leaves a single row once the results arrive.
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("新街口", text(list.getChildAt(0), R.id.tv_stationName));
        list.getChildAt(0).performClick();
        assertTrue(search.isFinishing());

        // The search screen's result code and intent are handed back to the route screen as the
        // framework would do.
        shadowOf(route).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("新街口", text(route, R.id.et_startName));
        BridgeWebView web = route.findViewById(R.id.webView);
        JSONArray call = lastCall(web);
        assertEquals("inputLocation", call.getString(0));
        // The data of inputLocation is itself a JSON array string; its first element carries the
        // chosen station and startOrEnd 0, the start slot picked through ll_start.
        JSONObject picked = new JSONArray(call.getString(1)).getJSONObject(0);
        assertEquals(106, picked.getInt("stationId"));
        assertEquals(0, picked.getInt("startOrEnd"));
    }

    @Test
    public void nearStationEventsTellThePageThePreviousStation() throws Exception {
        TestSupport.server();
        SearchPathActivity activity = open(station(104, "鼓楼"));
        BridgeWebView web = activity.findViewById(R.id.webView);

        // When the page reports it has finished loading, Java answers with the opening station as
        // both the previous and the current station.
        page(web).send("subwayComplete", "", "");
        idle();
        assertEquals("{\"prevStation\":\"鼓楼\",\"nowStation\":\"鼓楼\"}", lastCall(web).getString(1));
        // Each station posted on EventBus moves the current one into prevStation: 鼓楼 then 新街口,
        // then 新街口 then 三山街.
        EventBus.getDefault().post(station(106, "新街口"));
        assertEquals("{\"prevStation\":\"鼓楼\",\"nowStation\":\"新街口\"}", lastCall(web).getString(1));
        EventBus.getDefault().post(station(108, "三山街"));
        assertEquals("{\"prevStation\":\"新街口\",\"nowStation\":\"三山街\"}", lastCall(web).getString(1));
    }

    @Test
    public void exitRowsReboundToAnExitWithFewerBuildingsHideTheOthers() {
        Gson gson = new Gson();
        StationExitItemEntity four = gson.fromJson("{\"exitNum\":\"1\",\"buildList\":[{\"building\":\"a\"},{\"building\":\"b\"},"
                + "{\"building\":\"c\"},{\"building\":\"d\"}]}", StationExitItemEntity.class);
        for (String buildings : new String[]{"[{\"building\":\"e\"},{\"building\":\"f\"}]", "[{\"building\":\"e\"}]", "[]"}) {
            StationExitItemEntity fewer = gson.fromJson("{\"exitNum\":\"2\",\"buildList\":" + buildings + "}", StationExitItemEntity.class);
            // A fresh adapter is built for each case, with a four-building exit first and the
            // smaller exit second.
            StationExitAdapter adapter = new StationExitAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(four, fewer));
            // The row built for the four-building exit is passed back as the convertView for the
            // second exit. This checks that a reused row hides the building slots the second exit
            // does not fill.
            View row = adapter.getView(1, adapter.getView(0, null, null), null);
            int shown = fewer.getBuildList().size();
            // With 2 buildings the second slot is shown; with 1 or 0 it is hidden. The third and
            // fourth slots are hidden in every case.
            assertEquals(shown < 2 ? View.GONE : View.VISIBLE, row.findViewById(R.id.ll_two).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.ll_three).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.ll_four).getVisibility());
        }
    }

    /** Opens the route map as the home screen's map card does, the permissions allowed. */
    private static SearchPathActivity open(TrainStation near) {
        // The nearest station goes in as a Serializable and the city name as a string, as extras
        // of one bundle.
        Bundle bundle = new Bundle();
        bundle.putSerializable("mNearestStation", near);
        bundle.putString("cityName", "南京市");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPathActivity.class).putExtras(bundle);
        SearchPathActivity activity = Robolectric.buildActivity(SearchPathActivity.class, intent).setup().get();
        // The permission answer comes after setup, once the activity has asked for them.
        TestSupport.answerPermissions(activity, true);
        return activity;
    }

    /** The page reports a tapped station; the user picks a choice in the popup. */
    static void tapStation(BridgeWebView web, int id, String name, int choice) {
        // The page reports a tapped station with callback id "js_" plus the station id, then Java
        // shows the choice popup.
        page(web).send("submitFromWeb", "{\"stationId\":" + id + ",\"stationName\":\"" + name + "\"}", "js_" + id);
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(choice).performClick();
        idle();
    }

    static BridgeWebView.PageBridge page(BridgeWebView web) {
        // Returns the object registered under JS_INTERFACE, through which the page would call
        // Java.
        return (BridgeWebView.PageBridge) shadowOf(web).getJavascriptInterface(BridgeWebView.JS_INTERFACE);
    }

    /** The last call of a page handler from Java: handler name, data, callback id. */
    static JSONArray lastCall(BridgeWebView web) throws JSONException {
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // Takes the text between "_dispatch(" (10 characters long) and the last ");" and wraps it
        // in brackets; for example, _dispatch("pathPlanning","{...}","js_1"); parses to an array
        // of three strings.
        return new JSONArray("[" + script.substring(script.indexOf("_dispatch(") + 10, script.lastIndexOf(");")) + "]");
    }

    static void idle() {
        // Runs the main looper's queued tasks so posted UI work has run before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TrainStation station(int id, String name) {
        TrainStation station = new TrainStation();
        station.id = id;
        // Both id and stationId are set to the same value, since the tests read stationId.
        station.stationId = id;
        station.name = name;
        return station;
    }

    /** The city's station database, opened as the data collection service opens it. */
    static void stationDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The database file is copied into place before Room opens it, and main-thread queries are
        // allowed because the tests run on the main thread.
        DBUtil.copyDBExist(context, "025.db");
        CacheManager.appDB = Room.databaseBuilder(context, AppDatabase.class, "025.db").allowMainThreadQueries().build();
    }

    /** An account of its own on the server, synced through the app's account presenter; its id. */
    static String signIn(String openId) {
        TestSupport.RecordingView view = new TestSupport.RecordingView();
        // A token is stored first, then the delayed login is run for a sign-in built from the
        // openId.
        GlobalHandle.getInstance().getPfcGlobal().hmsToken("token-" + openId);
        new AccountPresenter(view).delayLogin(new SignInHuaweiId(openId, "Rider", ""), false);
        // The sync is done once the view has received a body for ACTION_SYNCACCT; that body is the
        // SyncacctResultEntity cast below.
        TestSupport.idleUntil(() -> view.body(AccountPresenter.ACTION_SYNCACCT) != null);
        AccountEntity account = new AccountEntity();
        account.setAcctId(((SyncacctResultEntity) view.body(AccountPresenter.ACTION_SYNCACCT)).getAcctId());
        // The account is saved where the app reads it, so later requests carry this id.
        GlobalHandle.getInstance().getPfcGlobal().saveSyncAccount(account);
        return account.getAcctId();
    }
}
