/*
 * Robolectric test that opens the route tab of the home screen, plays the bridged web page through
 * simulated station taps and a canned planning reply, and checks the native route panel and the
 * reminder it adds. It uses the RouteMapTest helpers idle, lastCall, page and tapStation to speak
 * for the page. The order matters: the city id, the signed-in account, the stored city name and
 * the permissions are set before HomeActivity is built, and the event recorder is registered only
 * after it. The recorder lives in a field so that tearDown can unregister it after each test.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.view;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.ListView;

import com.example.metroserver.MetroServer;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.SPUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.index.view.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.huawei.cloudtwopizza.strom.subwaytips.line.view.RouteMapTest.idle;
import static com.huawei.cloudtwopizza.strom.subwaytips.line.view.RouteMapTest.lastCall;
import static com.huawei.cloudtwopizza.strom.subwaytips.line.view.RouteMapTest.page;
import static com.huawei.cloudtwopizza.strom.subwaytips.line.view.RouteMapTest.tapStation;
import static com.huawei.cloudtwopizza.strom.subwaytips.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The route tab inside home, the web page played through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class RouteTabTest {

    /**
     * Filled inside the test body; tearDown takes it off the default EventBus so that no
     * subscriber from this test outlives it.
     */
    private TestSupport.EventRecorder events;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void routeTabPlansARouteAndAddsItsReminderInPlace() throws Exception {
        MetroServer server = TestSupport.server();
        MetroApplication.setCityId("4");
        // The returned account id must appear in the page URL, as checked after the tab opens.
        String acctId = RouteMapTest.signIn("i7-route-tab");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The stored name keeps its trailing "市", but the URL check below requires "cityName=南京&",
        // so the tab must pass the name without that suffix: "南京市" becomes "南京".
        SPUtils.put(app, "CityName", "南京市");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        events = TestSupport.recordEvents();

        // Tapping the second bottom entry switches home to the route tab, which loads the web view
        // read on the next line.
        home.findViewById(R.id.secondLinearLayout).performClick();
        BridgeWebView web = home.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("?cityName=南京&acctId=" + acctId));
        // Setting a start station and then an end station makes the page issue a "pathPlanning"
        // bridge call; element 2 of that call is the callback id the canned reply is sent to.
        tapStation(web, 101, "南京站", R.id.rl_setStart);
        tapStation(web, 108, "三山街", R.id.rl_setEnd);
        JSONArray plan = lastCall(web);
        assertEquals("pathPlanning", plan.getString(0));
        // The reply is a one-line plan from 南京站 to 三山街 with fare 3, and the native panel fills its
        // end-station and price fields from it.
        page(web).response(plan.getString(2), "{\"startLine\":\"1号线\",\"endLine\":\"1号线\",\"totalStops\":\"7\","
                + "\"startName\":\"南京站\",\"endName\":\"三山街\",\"money\":\"3\",\"totalTimes\":\"17分钟\",\"stationId\":\"108\"}");
        idle();
        assertEquals("三山街", text(home, R.id.tv_endStation));
        assertEquals("3", text(home, R.id.tv_stationPrice));
        ListView exits = home.findViewById(R.id.lv_station_exit);
        // The end station's name and its exit list load asynchronously after the plan, so the test
        // waits until the name reads 三山街 and the list holds two exits.
        TestSupport.idleUntil(() -> "三山街".equals(text(home, R.id.tv_stationName)) && exits.getAdapter().getCount() == 2);

        // The bell toggles a reminder for the end station; event type 1002 marks that the add has
        // finished, and the server must have received station 108 with enable set to 1.
        home.findViewById(R.id.img_open_or_close_station_mention).performClick();
        TestSupport.idleUntil(() -> events.types.contains(1002));
        assertTrue(server.requests("useraddtip/add").get(0).body.contains("\"remindStationId\":108"));
        assertTrue(server.requests("useraddtip/add").get(0).body.contains("\"enable\":1"));
        // After the reminder is added, the bottom route panel is hidden and the page is told to
        // "closeMarker", while home itself stays open.
        assertEquals(View.GONE, home.findViewById(R.id.ll_path_info_bottom).getVisibility());
        assertEquals("closeMarker", lastCall(web).getString(0));
        assertFalse(home.isFinishing());

        // With the synced account cleared, a second tap must send no further add request, so the
        // count stays at 1.
        GlobalHandle.getInstance().getPfcGlobal().clearSyncAccount();
        home.findViewById(R.id.img_open_or_close_station_mention).performClick();
        idle();
        assertEquals(1, server.requests("useraddtip/add").size());
    }
}
