/*
 * Checks how the home screen settles its city, with AMap's location client shadowed. The city can
 * come from a reported fix, from the picker's hot cities, or be a city the server has no metro id
 * for. A further test covers the holiday query that sets isWorkDay. Each test starts from
 * HomeTests.freshStart() and ends with closeAll(), because otherwise the app's static state and
 * open home screens would carry over to the next test. assertNanjingShown holds the checks that
 * both Nanjing paths share.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.widget.TextView;

import com.example.metroserver.MetroServer;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.ShadowAMapLocationClient;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.DataCollectionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static com.huawei.cloudtwopizza.strom.subwaytips.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city from AMap's fix, the city picker, the weather and the work-day check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
public class CityTest {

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
    public void fixWithACityGivesItsIdWeatherAndStationDatabase() {
        HomeActivity home = HomeTests.home();
        HomeTests.report(HomeTests.atXinjiekou());

        // The banner request carries the city id in its header, so once it is recorded the id has
        // been resolved.
        idleUntil(() -> !server.requests("activity/queryBanner").isEmpty());
        assertEquals("4", MetroApplication.getCityId());
        assertNanjingShown(home);
    }

    @Test
    public void cityPickedInThePickerGivesItsIdWeatherAndStationDatabase() {
        HomeActivity home = HomeTests.home();
        CityPickerActivity picker = HomeTests.pickCity(home, 0);

        idleUntil(() -> !server.requests("activity/queryBanner").isEmpty());
        // The picker hands back result code 1001, which pickCity passes on to the home screen.
        assertEquals(1001, shadowOf(picker).getResultCode());
        assertNanjingShown(home);
    }

    @Test
    public void weatherComesFromTheWeatherServiceForCitiesWithoutMetro() {
        HomeActivity home = HomeTests.home();
        // Hot city 1 is Beijing, adcode 110000, which gets no city id from the server.
        HomeTests.pickCity(home, 1);

        TextView weather = home.findViewById(R.id.weather);
        idleUntil(() -> weather.getText().length() > 0);
        assertEquals("15", weather.getText().toString());
        MetroServer.Recorded asked = server.requests("weather/weatherInfo").get(0);
        assertEquals("110000", asked.query.get("city"));
        assertEquals("北京市", ((TextView) home.findViewById(R.id.position)).getText().toString());
        idleUntil(() -> !server.requests("city/queryCityByCityName").isEmpty());
        // The name lookup is still made, but no city id is set from its answer.
        assertEquals(null, MetroApplication.getCityId());
    }

    @Test
    public void todaysWorkDayAnswerIsApplied() {
        LocalDate today = LocalDate.now();
        boolean weekend = today.getDayOfWeek() == DayOfWeek.SATURDAY || today.getDayOfWeek() == DayOfWeek.SUNDAY;
        // Seeds the flag with the weekend test's result, so the final wait passes only once the
        // applied answer differs from the seed. On a Saturday, for example, the seed is true and
        // must turn false.
        CacheManager.isWorkDay = weekend;
        HomeTests.home();

        idleUntil(() -> !server.requests("Tools/holiday").isEmpty());
        // The date is sent as eight digits: year, month and day with no separators.
        assertEquals(today.format(DateTimeFormatter.BASIC_ISO_DATE), server.requests("Tools/holiday").get(0).query.get("date"));
        idleUntil(() -> CacheManager.isWorkDay != weekend);
    }

    /** Nanjing looked up by name and code; its id asked with, its name, weather and station database. */
    private void assertNanjingShown(HomeActivity home) {
        MetroServer.Recorded lookup = server.requests("city/queryCityByCityName").get(0);
        assertEquals("南京市", lookup.query.get("cityName"));
        assertEquals("320100", lookup.query.get("adCode"));
        // Banner requests carry the id in a header named cityid.
        assertEquals("4", server.requests("activity/queryBanner").get(0).headers.get("cityid"));
        assertEquals("南京市", ((TextView) home.findViewById(R.id.position)).getText().toString());
        assertEquals("22", ((TextView) home.findViewById(R.id.weather)).getText().toString());
        // The station database file is named after the city code 025, the same code the collection
        // service is started with.
        assertTrue(home.getDatabasePath("025.db").exists());
        // startedService returns the last recorded start of the service, so this is the latest
        // cityCode sent.
        assertEquals("025", HomeTests.startedService(DataCollectionService.class).getStringExtra("cityCode"));
    }
}
