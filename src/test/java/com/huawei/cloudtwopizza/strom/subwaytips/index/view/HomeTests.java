package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.GridView;

import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.example.metroserver.MetroServer;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.ShadowAMapLocationClient;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.GDLocationUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.CityInfo;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.DCServiceHelper;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.DataCollectionService;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity.MyTrain;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.fence.ElectronicFenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the start-and-home tests share: a fresh process and the home screen as the splash hands over to it. */
final class HomeTests {

    private static int sPhones;
    private static final List<ActivityController<HomeActivity>> sHomes = new ArrayList<>();
    private static final List<ServiceController<DataCollectionService>> sServices = new ArrayList<>();

    private HomeTests() {
    }

    /**
     * The server stand-in on its own clock, and the process state a new start has (Robolectric keeps
     * the app's static fields from test to test): no EventBus subscribers, no cached account, no
     * location client, no city, no train or fences, taps not held back by an earlier one, and a new
     * phone, so a new account.
     */
    static MetroServer freshStart() {
        MetroServer server = TestSupport.server();
        server.setClock(Clock.systemDefaultZone());
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(GlobalHandle.class, "instance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(GDLocationUtil.class, "mInstance", null);
        ReflectionHelpers.setStaticField(DCServiceHelper.class, "mCityCode", "");
        ReflectionHelpers.setStaticField(MyTrain.class, "myTrain", null);
        ReflectionHelpers.setStaticField(ElectronicFenceHelper.class, "electronicFenceHelper", null);
        MetroApplication.setCityId(null);
        CacheManager.mCity = new CityInfo();
        CacheManager.appDB = null;
        CacheManager.noticeBeanList.clear();
        CacheManager.isGrayLevelUser = false;
        CacheManager.isActivity = false;
        CacheManager.hasCloseQuestionnaire = false;
        CacheManager.sSubCTime = 0;
        shadowOf(MetroApplication.CONTEXT.getSystemService(TelephonyManager.class))
                .setDeviceId("86" + System.nanoTime() % 1_000_000_000L + (++sPhones));
        return server;
    }

    /** HomeActivity as LaunchActivity starts it, with the permissions that it and its route tab ask for allowed. */
    static HomeActivity home() {
        ActivityController<HomeActivity> controller = TestSupport.startHome();
        sHomes.add(controller);
        return controller.get();
    }

    /** Taps the city on the home card, then the picker's hot city at the position, and hands the pick back. */
    static CityPickerActivity pickCity(HomeActivity home, int position) {
        home.findViewById(R.id.home_local_layout).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, asked.intent).setup().get();
        TestSupport.idle(100);
        GridView hot = picker.findViewById(R.id.item_header_city_gridview);
        hot.performItemClick(hot.getChildAt(position), position, position);
        shadowOf(home).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /** Runs the arrival service as Android does once the home screen started it: it opens the city's stations. */
    static void runArrivalService() {
        ServiceController<DataCollectionService> service = Robolectric.buildService(DataCollectionService.class,
                startedService(DataCollectionService.class));
        sServices.add(service);
        service.create().startCommand(0, 1);
    }

    /** Closes the home screens and the service, so that their timers, threads and subscriptions end with the test. */
    static void closeAll() {
        for (ServiceController<DataCollectionService> controller : sServices) {
            controller.destroy();
        }
        sServices.clear();
        for (ActivityController<HomeActivity> controller : sHomes) {
            controller.pause().stop().destroy();
        }
        sHomes.clear();
    }

    /** The activity of the given class that the activity started, or null. */
    static Intent started(Activity activity, Class<? extends Activity> type) {
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The last start of the given service (Robolectric records starts and runs none). */
    static Intent startedService(Class<? extends Service> type) {
        Intent found = null;
        for (Intent intent; (intent = shadowOf(MetroApplication.CONTEXT).getNextStartedService()) != null; ) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        return found;
    }

    /** AMap reports the fix to the app's location client (GDLocationUtil's), as when the phone moves. */
    static void report(AMapLocation fix) {
        AMapLocationClient client = ReflectionHelpers.getField(GDLocationUtil.getInstance(), "mLocationClient");
        ShadowAMapLocationClient.report(client, fix);
    }

    /** AMap's fix for a phone at Xinjiekou (station 106), Nanjing. */
    static AMapLocation atXinjiekou() {
        return ShadowAMapLocationClient.fix(32.04183, 118.78424, "南京市", "320100", "025");
    }

    /** A server clock at the given time of today, in the zone the phone and server share. */
    static Clock todayAt(int hour, int minute) {
        ZoneId zone = ZoneId.systemDefault();
        return Clock.fixed(LocalDate.now(zone).atTime(hour, minute).atZone(zone).toInstant(), zone);
    }
}
