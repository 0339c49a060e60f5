/*
 * Covers the splash hand-over, the bottom-bar pages, account sync, the server clock offset and the
 * Wi-Fi/location hint. HomeTests.freshStart builds the server and resets state before each test,
 * and HomeTests.closeAll closes the opened screens after it. Most tests reach home through
 * HomeTests.home; the splash tests drive LaunchActivity themselves. The location client runs
 * through the ShadowAMapLocationClient shadow named in the config.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import com.example.metroserver.MetroServer;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.ShadowAMapLocationClient;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.index.customView.CustomViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;

import static com.huawei.cloudtwopizza.strom.subwaytips.TestSupport.idle;
import static com.huawei.cloudtwopizza.strom.subwaytips.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the tabs, the account, the server time and the Wi-Fi/GPS hint. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
public class StartTest {

    /**
     * Returned by freshStart; tests read its recorded requests or set its clock.
     */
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
    public void splashHandsOverToHomeOnceThePermissionsAreAllowed() {
        // With permissions allowed, no HomeActivity has started by 2500 ms, and one has by 3100
        // ms, so the hand-over falls in between.
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class).setup();
        TestSupport.answerPermissions(splash.get(), true);

        idle(2500);
        // started returns the intent of the given class the activity started, or null if it
        // started none.
        assertNull(HomeTests.started(splash.get(), HomeActivity.class));
        idle(600);
        assertTrue(HomeTests.started(splash.get(), HomeActivity.class) != null);
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void refusedPermissionShowsTheToastAndCloses() {
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestSupport.answerPermissions(splash, false);

        // A refused permission shows the premission_error toast and finishes the splash without
        // any wait.
        assertEquals(splash.getString(R.string.premission_error), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftDuringTheWaitHandsOverOnReturn() {
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class).setup();
        TestSupport.answerPermissions(splash.get(), true);
        idle(1000);
        // The splash is stopped after 1 second and kept stopped for 4 more; no hand-over may
        // happen while it is stopped.
        splash.pause().stop();
        idle(4000);
        assertNull(HomeTests.started(splash.get(), HomeActivity.class));

        splash.restart().start().resume();
        // After returning, the hand-over comes within 3100 ms.
        idle(3100);
        assertTrue(HomeTests.started(splash.get(), HomeActivity.class) != null);
    }

    @Test
    public void bottomBarSwitchesThePages() {
        HomeActivity home = HomeTests.home();
        CustomViewPager pages = home.findViewById(R.id.viewPager);

        // Page indexes follow the bar from left to right: forth is 3, second is 1, first is 0, and
        // the tapped tab's icon is selected.
        home.findViewById(R.id.forthLinearLayout).performClick();
        assertEquals(3, pages.getCurrentItem());
        assertTrue(home.findViewById(R.id.forthImageView).isSelected());
        assertFalse(home.findViewById(R.id.firstImageView).isSelected());
        home.findViewById(R.id.secondLinearLayout).performClick();
        assertEquals(1, pages.getCurrentItem());
        home.findViewById(R.id.firstLinearLayout).performClick();
        assertEquals(0, pages.getCurrentItem());
        assertTrue(home.findViewById(R.id.firstImageView).isSelected());
    }

    @Test
    public void huaweiSignInSyncsTheAccountAndAppliesItsGrayLevel() {
        // The manufacturer is set before home starts, so the sign-in path it checks is the one
        // taken.
        ShadowBuild.setManufacturer("HUAWEI");
        HomeActivity home = HomeTests.home();

        idleUntil(() -> home.findViewById(R.id.arrival_layout).getVisibility() == View.VISIBLE);
        AccountEntity account = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        assertTrue(account.isGrayLevelUser());
        // The sync request body must carry the openId of the stored login info.
        assertTrue(account.getAcctId().length() > 0);
        assertTrue(server.requests("acct/syncacct").get(0).body.contains(
                "\"openId\":\"" + GlobalHandle.getInstance().getPfcGlobal().getLoginInfo().getOpenId() + "\""));
    }

    @Test
    public void serverClockOffsetIsTaken() {
        // The server's clock runs 600 seconds ahead of the device's.
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofSeconds(600)));
        HomeTests.home();

        idleUntil(() -> CacheManager.sSubCTime != 0);
        // The offset is taken in seconds; 2 seconds of slack allow for the time between the
        // request and the reply.
        assertTrue(Math.abs(CacheManager.sSubCTime - 600) <= 2);
    }

    @Test
    public void hintWithWifiAndGpsOffTurnsWifiOnAndOpensLocationSettings() {
        WifiManager wifi = MetroApplication.CONTEXT.getSystemService(WifiManager.class);
        // Wi-Fi and the GPS provider are both turned off before home starts, which makes home
        // start the hint dialog.
        wifi.setWifiEnabled(false);
        shadowOf(MetroApplication.CONTEXT.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        HomeActivity home = HomeTests.home();

        Intent hint = HomeTests.started(home, HintDialogActivity.class);
        Activity dialog = Robolectric.buildActivity(HintDialogActivity.class, hint).setup().get();
        dialog.findViewById(R.id.close_dialog).performClick();
        assertTrue(wifi.isWifiEnabled());
        assertTrue(dialog.isFinishing());
        // Closing the hint turns Wi-Fi back on, finishes the dialog and opens the location source
        // settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(dialog).getNextStartedActivity().getAction());
    }
}
