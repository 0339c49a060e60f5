/*
 * Walks from the line list of city 4 to one line's first and last trains, then swaps the
 * direction. Robolectric only records the started intent, so the test builds StationMsgActivity
 * from that intent itself. The direction button must swap both the terminals in the header and
 * each row's times.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.huawei.cloudtwopizza.strom.subwaytips.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The first and last trains: the line list, then each station's times per direction. */
@RunWith(RobolectricTestRunner.class)
public class FirstAndLastTest {

    @Test
    public void lineListLeadsToEachStationsFirstAndLastTrains() {
        TestSupport.server();
        MetroApplication.setCityId("4");
        FirstAndLastActivity lines = Robolectric.buildActivity(FirstAndLastActivity.class).setup().get();
        RecyclerView lineList = lines.findViewById(R.id.all_line_list);
        // City 4 has two lines on the server.
        idleUntil(() -> lineList.getChildCount() == 2);
        lineList.getChildAt(0).findViewById(R.id.click_item_layout).performClick();
        Intent opened = shadowOf(lines).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("line_id", 0));

        StationMsgActivity times = Robolectric.buildActivity(StationMsgActivity.class, opened).setup().get();
        RecyclerView stations = times.findViewById(R.id.recyclerView);
        idleUntil(() -> stations.getChildCount() > 0);
        assertEquals("1号线", ((TextView) times.findViewById(R.id.station_line)).getText().toString());
        assertEquals("南京站", ((TextView) times.findViewById(R.id.first_station)).getText().toString());
        assertEquals("三山街", ((TextView) times.findViewById(R.id.last_station)).getText().toString());
        assertRow(stations.getChildAt(0), "南京站", "06:00", "23:00");

        times.findViewById(R.id.change).performClick();
        // A short idle lets the list redraw after the switch.
        TestSupport.idle(100);
        assertEquals("三山街", ((TextView) times.findViewById(R.id.first_station)).getText().toString());
        // In the other direction, row 0 is the far terminal, with times five minutes later than in
        // the first direction.
        assertRow(stations.getChildAt(0), "三山街", "06:05", "23:05");
    }

    /**
     * Compares one station row's shown name, first time and last time.
     */
    private static void assertRow(View row, String station, String first, String last) {
        assertEquals(station, ((TextView) row.findViewById(R.id.station_name)).getText().toString());
        assertEquals(first, ((TextView) row.findViewById(R.id.first_time)).getText().toString());
        assertEquals(last, ((TextView) row.findViewById(R.id.last_time)).getText().toString());
    }
}
