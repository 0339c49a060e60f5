/*
 * Robolectric test that opens LineActivity for station 新街口 and walks its facilities,
 * first/last-train and exits tabs. For each tab it waits until the test server's data shows up as
 * text. The tab helper selects a tab, runs pending work, and returns the view of the fragment that
 * is not hidden, so each check reads the tab that was just selected.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.huawei.cloudtwopizza.strom.subwaytips.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The station detail screen: its facilities, first/last trains and exits tabs. */
@RunWith(RobolectricTestRunner.class)
public class StationDetailTest {

    @Test
    public void tabsShowFacilitiesFirstAndLastTrainsAndExits() {
        TestSupport.server();
        MetroApplication.setCityId("4");
        TrainStation station = RouteMapTest.station(106, "新街口");
        station.latitude = 32.04183;
        station.longitude = 118.78424;
        Bundle bundle = new Bundle();
        // The station is wrapped in a Bundle under "stationInfo", and that bundle is put in the
        // intent under the same key.
        bundle.putParcelable("stationInfo", station);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineActivity.class).putExtra("stationInfo", bundle);
        LineActivity activity = Robolectric.buildActivity(LineActivity.class, intent).setup().get();
        assertEquals("新街口", TestSupport.text(activity, R.id.setting_activity_title));

        View facilities = tab(activity, 0);
        TestSupport.idleUntil(() -> texts(facilities).contains("站厅层，近5号出口"));
        assertEquals(View.VISIBLE, facilities.findViewById(R.id.sbdm).getVisibility());

        View trains = tab(activity, 1);
        TestSupport.idleUntil(() -> texts(trains).contains("  2号线"));
        List<String> shown = texts(trains);
        assertTrue(shown.containsAll(Arrays.asList("  1号线", "开往三山街", "开往南京站", "开往明故宫", "开往汉中门")));
        // Only texts shaped like a clock time, such as "05:50", are counted, so line names and
        // destination labels don't add to the total of 8.
        assertEquals(8, shown.stream().filter(text -> text.matches("\\d\\d:\\d\\d")).count());

        View exits = tab(activity, 2);
        TestSupport.idleUntil(() -> texts(exits).contains("1号"));
        assertTrue(texts(exits).contains("新街口百货商店"));
    }

    private static View tab(LineActivity activity, int index) {
        activity.getTabLayout().getTabAt(index).select();
        RouteMapTest.idle();
        Fragment shown = null;
        // Keeps the last visible fragment in the manager's list; at least one must be visible,
        // otherwise shown stays null and getView below throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                shown = fragment;
            }
        }
        return shown.getView();
    }
}
