/*
 * Covers the home card against MetroServer with AMap's location client shadowed. It tests banners
 * and their campaign image, the round-cornered banner drawing, the Nanjing questionnaire and
 * award, reminders kept on the server, and the nearest station with its live trains. Each test
 * starts from HomeTests.freshStart() and ends with closeAll(). The station tests go through
 * nearXinjiekouWithStations, which needs the gray-level flag, a fix at Xinjiekou, a known city and
 * the arrival service run, in that order, before station 106 shows. running() then reads the
 * recorded station/running request bodies, which is how the line and direction choices are
 * checked.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.metroserver.MetroServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.ShadowAMapLocationClient;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.view.TrainArrivalActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.SPUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.index.customView.MyBanner;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.huawei.cloudtwopizza.strom.subwaytips.TestSupport.idle;
import static com.huawei.cloudtwopizza.strom.subwaytips.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Banners, the campaign in city 025, reminders on home, the nearest station and live trains. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
public class HomeCardTest {

    private MetroServer server;

    @Before
    public void setUp() {
        server = HomeTests.freshStart();
    }

    @After
    public void tearDown() {
        HomeTests.closeAll();
    }

    @Test
    public void bannerTapOpensItsCampaignImage() {
        HomeActivity home = HomeTests.home();
        HomeTests.report(HomeTests.atXinjiekou());
        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // This is the adapter from before any data arrives. The wait below passes once a new
        // adapter with real pages replaces it.
        PagerAdapter placeholders = pages.getAdapter();

        idleUntil(() -> pages.getAdapter() != placeholders && pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        Intent opened = HomeTests.started(home, SpendMoneyActivity.class);
        // The image address comes from the first banner's data on the server.
        assertEquals("http://api.metro.example/static/activity/1.png", opened.getStringExtra("imageUrl"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerIsDrawnWithRoundCorners() {
        MyBanner banner = new MyBanner(MetroApplication.CONTEXT);
        banner.setBackgroundColor(Color.RED);
        banner.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 300, 150);
        // Drawn as a window is: on a canvas larger than the banner.
        Bitmap drawn = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        banner.draw(new Canvas(drawn));
        // (0,0) and (299,149) are the outer corner pixels of the 300x150 banner. The larger
        // 400x200 canvas shows that the rounding follows the banner's bounds, not the canvas's.
        assertEquals(0, Color.alpha(drawn.getPixel(0, 0)));
        assertEquals(0, Color.alpha(drawn.getPixel(299, 149)));
        assertEquals(Color.RED, drawn.getPixel(150, 75));
    }

    @Test
    public void campaignInNanjingOffersTheQuestionnaireAndShowsTheAward() {
        HomeActivity home = HomeTests.home();
        // Waits for the account that start-up creates before setting the campaign flag on the
        // preferences.
        idleUntil(() -> GlobalHandle.getInstance().getPfcGlobal().getSyncAccount() != null);
        // What a reminder card's accuracy feedback sets.
        GlobalHandle.getInstance().getPfcGlobal().setNeedShowActivity(true);
        HomeTests.report(HomeTests.atXinjiekou());
        View questionnaire = home.findViewById(R.id.questionnaire_rl);
        View award = home.findViewById(R.id.get_amount_rl);
        TextView number = home.findViewById(R.id.spend_money_tv2);

        idleUntil(() -> questionnaire.getVisibility() == View.VISIBLE && award.getVisibility() == View.VISIBLE);
        assertEquals("0", number.getText().toString());
        // Before the questionnaire the counters read 0 and 161. After it they read 10 and 151,
        // each moving by 10 in opposite directions.
        assertEquals("161", ((TextView) home.findViewById(R.id.spend_money_tv4)).getText().toString());
        // A second city pick keeps the questionnaire on offer.
        HomeTests.pickCity(home, 0);
        assertEquals(View.VISIBLE, questionnaire.getVisibility());
        // Three questionnaire checks have been made by now, and the short idle lets the last
        // answer settle before the tap.
        idleUntil(() -> server.requests("judgementShowQuestionnaire").size() == 3);
        idle(500);

        home.findViewById(R.id.questionnaire_tv).performClick();
        QuestionnaireActivity survey = Robolectric.buildActivity(QuestionnaireActivity.class,
                HomeTests.started(home, QuestionnaireActivity.class)).setup().get();
        WebView page = survey.findViewById(R.id.questionnaire_wv);
        // Loading the survey's submit resource is what the activity treats as the questionnaire
        // being done, so the activity finishes.
        shadowOf(page).getWebViewClient().onLoadResource(page,
                "https://www.wjx.cn/joinnew/processjq.ashx?curid=35810457&starttime=1");
        assertTrue(survey.isFinishing());
        idleUntil(() -> "10".equals(number.getText().toString()));
        assertEquals("151", ((TextView) home.findViewById(R.id.spend_money_tv4)).getText().toString());
        assertEquals(View.GONE, questionnaire.getVisibility());
        home.findViewById(R.id.close_dialog).performClick();
        // The close button hides the award.
        assertEquals(View.GONE, award.getVisibility());
    }

    @Test
    public void remindersKeptOnTheServerShowOnTheHomeCardOnceTheCityIsKnown() {
        HomeActivity home = HomeTests.home();
        idleUntil(() -> GlobalHandle.getInstance().getPfcGlobal().getSyncAccount() != null);
        // A reminder that this account keeps on the server, set before the city is known here.
        MetroApplication.setCityId("4");
        // The reminder is added while city 4 is set, and then the id is cleared. The home card can
        // therefore show the reminder only once the fix brings the city back.
        addWorkDayReminder(106);
        MetroApplication.setCityId(null);
        HomeTests.report(HomeTests.atXinjiekou());
        home.findViewById(R.id.click_view).performClick();
        // started() drains the recorded intents until it finds one of the given class.
        assertTrue(HomeTests.started(home, SettingActivity.class) != null);

        RecyclerView list = home.findViewById(R.id.setting_station_list);
        idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("新街口", ((TextView) row.findViewById(R.id.station_name_txt)).getText().toString());
        assertEquals(home.getString(R.string.is_only_working_day),
                ((TextView) row.findViewById(R.id.station_notice_time)).getText().toString());
        // With a row shown, the empty view stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.empty_layout).getVisibility());
        row.findViewById(R.id.item_layout).performClick();
        assertTrue(HomeTests.started(home, ArrivalStationListActivity.class) != null);
    }

    @Test
    public void nearestStationComesFromTheStationDatabaseAndRefreshes() {
        // At 02:00 no trains run: the status reads stop and both second-arrival views are hidden.
        server.setClock(HomeTests.todayAt(2, 0));
        HomeActivity home = nearXinjiekouWithStations();
        TextView station = home.findViewById(R.id.station_name);
        idleUntil(() -> home.findViewById(R.id.other_status).getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.stop), ((TextView) home.findViewById(R.id.other_status)).getText());
        assertEquals(View.GONE, home.findViewById(R.id.arrival_time_second).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.second).getVisibility());

        // A fix near 鼓楼 is reported, then refresh is tapped. The spin animation starts at once and
        // must be gone by the time the new station shows.
        HomeTests.report(ShadowAMapLocationClient.fix(32.05905, 118.78381, "南京市", "320100", "025"));
        View refresh = home.findViewById(R.id.refresh_location);
        refresh.performClick();
        assertTrue(refresh.getAnimation() != null);
        idleUntil(() -> "鼓楼".equals(station.getText().toString()) && refresh.getAnimation() == null);
    }

    @Test
    public void liveTrainsFollowTheChosenLineAndDirection() {
        server.setClock(HomeTests.todayAt(10, 0));
        HomeActivity home = nearXinjiekouWithStations();
        TextView terminal = home.findViewById(R.id.end_station);
        idleUntil(() -> terminal.getText().length() > 0 && running().size() > 0);
        // The home screen and its page both look the nearest station up: the second answer comes too.
        idle(2000);
        assertEquals("三山街", terminal.getText().toString());
        assertTrue(Integer.parseInt(((TextView) home.findViewById(R.id.arrival_time_min)).getText().toString()) >= 1);

        RecyclerView lines = home.findViewById(R.id.rv_directList);
        lines.getChildAt(1).performClick();
        assertEquals("明故宫", terminal.getText().toString());
        home.findViewById(R.id.change_direction).performClick();
        assertEquals("汉中门", terminal.getText().toString());
        idleUntil(() -> last(running()).get("direction").getAsString().equals("1"));
        assertEquals(2, last(running()).get("lineId").getAsInt());

        int asked = server.requests("station/running").size();
        // 25.5 seconds of idling must bring at least one more running request.
        idle(25_500);
        assertTrue(server.requests("station/running").size() > asked);
        home.findViewById(R.id.arrival_layout).performClick();
        Intent opened = HomeTests.started(home, TrainArrivalActivity.class);
        // The tap hands the current station, line and direction to TrainArrivalActivity.
        assertEquals(106, ((TrainStation) opened.getSerializableExtra("train_station")).stationId);
        assertEquals(2, opened.getIntExtra("line_item", 0));
        assertEquals("1", opened.getStringExtra("direction"));
    }

    @Test
    public void nearStationGivenByAMapAsksForItsOwnTrains() {
        server.setClock(HomeTests.todayAt(10, 0));
        HomeActivity home = nearXinjiekouWithStations();
        idleUntil(() -> running().size() > 0);
        TrainStation gulou = new TrainStation();
        gulou.stationId = 104;
        gulou.name = "鼓楼";

        ((HomeFragment) ReflectionHelpers.getField(home, "homeFragment")).setNearStation(gulou);
        assertEquals("鼓楼", ((TextView) home.findViewById(R.id.station_name)).getText().toString());
        idleUntil(() -> running(104).size() > 0);
    }

    @Test
    public void choiceLeftWithoutADirectionShowsTheSavedLinesTrains() {
        server.setClock(HomeTests.todayAt(10, 0));
        // What TrainArrivalActivity saves when left without a direction.
        SPUtils.put(MetroApplication.CONTEXT, "direction", "no");
        SPUtils.put(MetroApplication.CONTEXT, "line_item", 2);
        SPUtils.put(MetroApplication.CONTEXT, "station_id", 106);
        SPUtils.put(MetroApplication.CONTEXT, "end_station_name", "");
        HomeActivity home = nearXinjiekouWithStations();

        TextView terminal = home.findViewById(R.id.end_station);
        idleUntil(() -> terminal.getText().length() > 0 && running().size() > 0);
        assertEquals("明故宫", terminal.getText().toString());
        assertEquals(2, running().get(0).get("lineId").getAsInt());
        assertEquals("0", running().get(0).get("direction").getAsString());
    }

    @Test
    public void lineWithoutAColourIsShownInTheAppsColour() {
        HomeActivity home = nearXinjiekouWithStations();
        idle(2000);
        ((HomeFragment) ReflectionHelpers.getField(home, "homeFragment")).onSuccess("new_action_get_station",
                "{\"data\":[{\"lineId\":1,\"alias\":\"1\",\"color\":\"1A73E8\",\"lineDirections\":[{\"direction\":\"0\","
                + "\"firstStationName\":\"南京站\",\"directionStationName\":\"三山街\"}]},{\"lineId\":2,\"alias\":\"2\",\"color\":\"\"}]}");
        RecyclerView lines = home.findViewById(R.id.rv_directList);
        idleUntil(() -> lines.getChildCount() == 2);
        TextView colourless = lines.getChildAt(1).findViewById(R.id.tv_station_line);
        assertEquals(home.getResources().getColor(R.color.APP_color), colourless.getCurrentTextColor());
    }

    /** Home for a gray-level user at Xinjiekou, with the station database the arrival service opens. */
    private HomeActivity nearXinjiekouWithStations() {
        // What LaunchActivity reads from a stored gray-level account.
        CacheManager.isGrayLevelUser = true;
        HomeActivity home = HomeTests.home();
        HomeTests.report(HomeTests.atXinjiekou());
        // The city id must be known before the arrival service runs, since the service opens that
        // city's stations.
        idleUntil(() -> MetroApplication.getCityId() != null);
        // runArrivalService builds the service from the last start the home screen recorded.
        HomeTests.runArrivalService();
        TextView station = home.findViewById(R.id.station_name);
        idleUntil(() -> "新街口".equals(station.getText().toString()));
        return home;
    }

    /** The bodies of the running requests for Xinjiekou (106), oldest first. */
    private List<JsonObject> running() {
        return running(106);
    }

    /** The bodies of the running requests for the station, oldest first. */
    private List<JsonObject> running(int stationId) {
        List<JsonObject> asked = new ArrayList<>();
        // The server's recorded order is kept, so the last element is the newest request.
        for (MetroServer.Recorded request : server.requests("station/running")) {
            JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
            // Requests for other stations are skipped, using the stationId in the JSON body.
            if (body.get("stationId").getAsInt() == stationId) {
                asked.add(body);
            }
        }
        return asked;
    }

    private static JsonObject last(List<JsonObject> list) {
        // Throws on an empty list, so callers wait for a non-empty list first.
        return list.get(list.size() - 1);
    }

    private void addWorkDayReminder(int stationId) {
        ArrivalStationEntity.DataBean reminder = new ArrivalStationEntity.DataBean();
        // The stored account id is a string and is parsed into the reminder's int field, so
        // start-up must already have created the account.
        reminder.setAcctId(Integer.parseInt(GlobalHandle.getInstance().getPfcGlobal().getSyncAccount().getAcctId()));
        reminder.setRemindStationId(stationId);
        // Method 3, work days only, no custom week days, enabled. The home row then shows the
        // work-day-only text.
        reminder.setRemindMethod(3);
        reminder.setIsOnlyWorkDay(1);
        reminder.setCustomRemindWeekDay("");
        reminder.setEnable(1);
        TestSupport.RecordingView view = new TestSupport.RecordingView();
        new MyPresenter(view).addStationInfo(reminder);
        // Waits until the add-station answer is recorded, so the reminder is on the server before
        // the home card asks for it.
        idleUntil(() -> view.body(MyPresenter.ACTION_ADD_STATION) != null);
    }
}
