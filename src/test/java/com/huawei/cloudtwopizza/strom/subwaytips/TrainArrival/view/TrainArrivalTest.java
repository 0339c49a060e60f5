/*
 * Drives the train arrival activity under Robolectric against a MetroServer whose clock setUp pins
 * to 08:00 today, so the next-train minute count falls in a known range. Most tests open the
 * screen through open(), which starts the activity for station 106 and waits until both the
 * next-train list and the timetable have data. The helpers then read the timetable adapter's data
 * and view text. Other tests feed JSON straight into onSuccess, post station events on EventBus,
 * or lay out bare horizontal RecyclerViews to measure the two item decorations.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.metroserver.MetroServer;
import com.google.gson.Gson;
import com.huawei.cloudtwopizza.storm.foundation.utils.DisplayUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.adapter.TrainTimeTableAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.StationListBean;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.utils.ArrivalDecoration;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.utils.TrainTimeTableDecoration;
import com.huawei.cloudtwopizza.strom.subwaytips.common.base.BaseRecyclerAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.SPUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.huawei.cloudtwopizza.strom.subwaytips.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The train arrival screen against the server stand-in at 08:00. */
@RunWith(RobolectricTestRunner.class)
public class TrainArrivalTest {

    /**
     * The server from TestSupport: setUp pins its clock, tearDown restores it, and tests read the
     * requests it recorded.
     */
    private MetroServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        ZoneId zone = ZoneId.systemDefault();
        // A fixed clock at 08:00 on the current local day in the system zone; the first test's
        // check that the nearest train is 0 to 4 minutes away is made against this time.
        server.setClock(Clock.fixed(LocalDate.now(zone).atTime(LocalTime.of(8, 0)).atZone(zone).toInstant(), zone));
        // Requests need a city id; FrameworkTest shows that a request with a null city id is
        // stopped and reported as a failure.
        MetroApplication.setCityId("4");
    }

    @After
    public void tearDown() {
        // Puts the server back on the live clock so the pinned 08:00 does not carry over to other
        // tests that use the server.
        server.setClock(Clock.systemDefaultZone());
    }

    @Test
    public void showsNextTrainsAndTimetableSwapsDirectionAndSavesTheChoice() {
        TrainArrivalActivity activity = open();
        assertEquals("新街口", text(activity, R.id.station_name));
        assertEquals("南京站", text(activity, R.id.tv_startStation));
        assertEquals("三山街", text(activity, R.id.tv_endStation));
        RecyclerView next = activity.findViewById(R.id.lv_nextTrain);
        assertEquals("最近一班", text(next.getChildAt(0), R.id.tv_newCarTitle));
        assertEquals("三山街", text(next.getChildAt(0), R.id.tv_endStation));
        // Matches a single digit from 0 to 4 only, so a two-digit or empty minute count fails.
        assertTrue(text(next.getChildAt(0), R.id.tv_min).matches("[0-4]"));
        List<StationListBean> table = timetable(activity);
        assertEquals("南京站", table.get(0).getStationName());
        assertEquals(2, table.get(5).getArrivalPosition());

        // The header swaps at once, but the timetable reloads asynchronously, so the test idles
        // until its first row becomes the new start station 三山街.
        activity.findViewById(R.id.img_change).performClick();
        assertEquals("三山街", text(activity, R.id.tv_startStation));
        TestSupport.idleUntil(() -> "三山街".equals(timetable(activity).get(0).getStationName()));
        assertEquals("南京站", text(next.getChildAt(0), R.id.tv_endStation));

        // Leaving the screen stores the last choice: direction 1 after the swap, line item 1
        // (open() passed -255), station 106 and the new end station 南京站.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals("1", SPUtils.get(activity, "direction", ""));
        assertEquals(1, SPUtils.get(activity, "line_item", 0));
        assertEquals(106, SPUtils.get(activity, "station_id", 0));
        assertEquals("南京站", SPUtils.get(activity, "end_station_name", ""));
    }

    @Test
    public void pollKeepsTheChosenLineAndNearStationEventsAddNoPolls() {
        TrainArrivalActivity activity = open();
        RecyclerView lines = activity.findViewById(R.id.rv_directList);
        // Clicking the second entry in the line list switches to the line that starts at 汉中门 and
        // runs toward 明故宫.
        lines.getChildAt(1).performClick();
        assertEquals("汉中门", text(activity, R.id.tv_startStation));
        // Two station events are posted. The test waits until three initRunning requests are
        // logged and then idles half a second more before clearing the log, so only later polls
        // are counted.
        EventBus.getDefault().post(station());
        EventBus.getDefault().post(station());
        TestSupport.idleUntil(() -> server.requests("initRunning").size() == 3);
        TestSupport.idle(500);
        server.clearRequests();

        // After five seconds of idling, exactly one initRunning request is expected, and the
        // screen still shows the chosen 汉中门 line rather than falling back to the default.
        TestSupport.idle(5000);
        TestSupport.idleUntil(() -> server.requests("initRunning").size() >= 1);
        TestSupport.idle(1000);
        assertEquals(1, server.requests("initRunning").size());
        assertEquals("汉中门", text(activity, R.id.tv_startStation));
        assertEquals("明故宫", text(activity, R.id.tv_endStation));
        assertEquals("汉中门", timetable(activity).get(0).getStationName());
    }

    @Test
    public void linesWithoutDirectionsStationListsOrColourShowWithoutCrashing() {
        TrainArrivalActivity activity = open();
        server.clearRequests();
        activity.onSuccess("action_get_station", "{\"data\":[{\"lineId\":1,\"alias\":\"1\",\"color\":\"1A73E8\",\"lineDirections\":"
                + "[{\"direction\":\"0\",\"firstStationName\":\"南京站\",\"directionStationName\":\"三山街\"}]},"
                + "{\"lineId\":2,\"alias\":\"2\",\"color\":\"\"}]}");
        TestSupport.idleUntil(() -> !timetable(activity).isEmpty());
        assertEquals(1, server.requests("station/running").size());
        assertEquals("南京站", timetable(activity).get(0).getStationName());
        RecyclerView lines = activity.findViewById(R.id.rv_directList);
        TextView colourless = lines.getChildAt(1).findViewById(R.id.tv_station_line);
        // A line with an empty color shows its label in the APP_color resource colour.
        assertEquals(activity.getResources().getColor(R.color.APP_color), colourless.getCurrentTextColor());
        // Choosing the line that has no directions leaves the start station at 南京站.
        lines.getChildAt(1).performClick();
        assertEquals("南京站", text(activity, R.id.tv_startStation));

        // A timetable row whose single line entry has an empty color must still add exactly one
        // view to ll_lineContent.
        StationListBean row = new Gson().fromJson("{\"stationName\":\"新街口\",\"arrivalPosition\":2,\"mLineList\":[{\"alias\":\"1\",\"color\":\"\"}]}", StationListBean.class);
        RecyclerView table = activity.findViewById(R.id.lv_trainTable);
        ((TrainTimeTableAdapter) table.getAdapter()).removeDates();
        ((TrainTimeTableAdapter) table.getAdapter()).addDatas(new ArrayList<>(Collections.singletonList(row)));
        // Lets the adapter change reach layout before the child views are counted.
        TestSupport.idle(100);
        assertEquals(1, ((ViewGroup) table.getChildAt(0).findViewById(R.id.ll_lineContent)).getChildCount());
    }

    @Test
    public void restoredChoiceTakesADirectionResponseThatComesBeforeTheStation() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("train_station", station());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainArrivalActivity.class).putExtras(bundle)
                .putExtra("direction", "0").putExtra("line_item", 1).putExtra("station_id", 106)
                .putExtra("start_station_name", "南京站").putExtra("end_station_name", "三山街");
        TrainArrivalActivity activity = Robolectric.buildActivity(TrainArrivalActivity.class, intent).setup().get();
        // Nulling this field by reflection reproduces the state before the station response
        // arrives, so the direction response must be handled without it.
        ReflectionHelpers.setField(activity, "mInfoIdBean", null); // the station response has not come yet
        activity.onSuccess("action_get_station_by_direction", "{\"data\":{\"nearStationList\":[],"
                + "\"stationList\":[{\"stationName\":\"鼓楼\"},{\"stationName\":\"新街口\"}]}}");
        // The row matching the opened station 新街口 (index 1) gets arrival position 2, and since no
        // station info is available, its line list is empty.
        assertEquals(2, timetable(activity).get(1).getArrivalPosition());
        assertTrue(timetable(activity).get(1).getLineList().isEmpty());
        TestSupport.idle(100);
    }

    @Test
    public void endInsetsFollowTheAdapterItemsNotTheAttachedViews() {
        Context context = RuntimeEnvironment.getApplication();
        // 30.5 dp in pixels, the end inset expected from TrainTimeTableDecoration.
        int inset = DisplayUtil.dip2px(context, 30.5f);
        RecyclerView arrivals = list(context, new ArrivalDecoration(context));
        // In the arrivals list, the third of ten items has no right inset.
        assertEquals(0, arrivals.getLayoutManager().getRightDecorationWidth(arrivals.getChildAt(2)));
        RecyclerView table = list(context, new TrainTimeTableDecoration(context));
        // In the timetable, the second item gets the 30.5 dp inset on its right and none on its
        // left.
        assertEquals(inset, table.getLayoutManager().getRightDecorationWidth(table.getChildAt(1)));
        assertEquals(0, table.getLayoutManager().getLeftDecorationWidth(table.getChildAt(1)));
        // Scrolling to adapter position 9 recycles the views, so view index and adapter position
        // stop matching. The insets checked next must follow position 9, not a child's index.
        arrivals.scrollToPosition(9);
        table.scrollToPosition(9);
        layOut(arrivals);
        layOut(table);
        View last = arrivals.getChildAt(arrivals.getChildCount() - 1);
        assertEquals(9, arrivals.getChildAdapterPosition(last));
        // The last adapter item in the arrivals list gets a 52 dp right inset.
        assertEquals(DisplayUtil.dip2px(context, 52), arrivals.getLayoutManager().getRightDecorationWidth(last));
        // The last timetable item gets the 30.5 dp inset on its left.
        assertEquals(inset, table.getLayoutManager().getLeftDecorationWidth(table.getChildAt(table.getChildCount() - 1)));
    }

    /** A horizontal list of ten 100-pixel items, 1000 pixels wide, with the decoration, laid out. */
    private static RecyclerView list(Context context, RecyclerView.ItemDecoration decoration) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.addItemDecoration(decoration);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(context)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Each item is 100 by 100 pixels, so the ten items total the 1000-pixel width that
                // layOut uses.
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        layOut(list);
        return list;
    }

    private static void layOut(RecyclerView list) {
        // Measures and lays out synchronously with exact 1000 by 100 specs, because a RecyclerView
        // that is not attached to a window gets no layout pass of its own.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100);
    }

    /** Opens the screen as the home screen's arrival card does before a line is chosen. */
    private static TrainArrivalActivity open() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("train_station", station());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainArrivalActivity.class).putExtras(bundle)
                .putExtra("line_item", -255).putExtra("station_id", 106);
        TrainArrivalActivity activity = Robolectric.buildActivity(TrainArrivalActivity.class, intent).setup().get();
        RecyclerView next = activity.findViewById(R.id.lv_nextTrain);
        // The next-train and timetable data both arrive asynchronously, so the tests start only
        // once both lists have content.
        TestSupport.idleUntil(() -> next.getChildCount() > 0 && !timetable(activity).isEmpty());
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static List<StationListBean> timetable(Activity activity) {
        RecyclerView table = activity.findViewById(R.id.lv_trainTable);
        // Reads the adapter's data rather than its views, so rows that are not laid out are
        // included.
        return ((BaseRecyclerAdapter<StationListBean>) table.getAdapter()).getDatas();
    }

    private static TrainStation station() {
        // Station 106, 新街口, with id and stationId equal. It is used both as the serializable
        // train_station extra and as the EventBus event.
        TrainStation station = new TrainStation();
        station.id = 106;
        station.stationId = 106;
        station.name = "新街口";
        return station;
    }
}
