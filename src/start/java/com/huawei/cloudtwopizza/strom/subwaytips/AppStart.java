/*
 * Drives the whole app start as one Robolectric test on a fixed-size screen with native graphics,
 * so the final screen can be drawn to a bitmap. start advances in simulated 100 ms steps for up to
 * 30 s. Each step idles the main looper and sleeps briefly in real time so background threads can
 * progress. launch builds and sets up each activity, allow answers permission requests through
 * TestSupport.deliverResult, and collectTexts walks the final view tree.
 */
package com.huawei.cloudtwopizza.strom.subwaytips;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.metroserver.MetroServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: hosts the app in Robolectric the way Android would. The server stand-in comes up first;
 * Robolectric creates the Application named in the manifest; the manifest's launcher activity starts,
 * each permission request is answered as a user tapping Allow, each activity that the app starts is
 * started in turn, each service that it starts is created once and handed each start, and the
 * screen reached is saved to target/start-screen.png with its visible texts printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = ShadowAMapLocationClient.class,
        instrumentedPackages = "com.amap.api.location")
public class AppStart {

    @Test
    public void start() throws Exception {
        MetroServer.start();
        // Code that checks the storage state before writing files sees it mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // What a phone in Nanjing has: an IMEI, and AMap's fix at Xinjiekou with its city.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        ShadowAMapLocationClient.setPlace(ShadowAMapLocationClient.fix(32.04183, 118.78424, "南京市", "320100", "025"));
        // This names the manifest's launcher activity; its class name is used later to tell
        // whether the app has moved past it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = launch(intent);
        Map<String, Service> services = new HashMap<>();
        // Counts every onStartCommand call across all services, so each start gets a distinct
        // rising id.
        int startId = 0;
        // Simulated time of the last activity start; the 8 s quiet check measures from here, from
        // 0 while only the launcher has run.
        long quietSince = 0;
        for (long ms = 0; ms < 30_000; ms += 100) {
            // idleFor moves the simulated clock, firing posted delays such as the location fix one
            // second after startLocation. The real sleep lets requests on other threads deliver
            // their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // Drains every service start queued during this step. A service is created on its
            // first start and reused, so later starts reach only onStartCommand.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                String name = started.getComponent().getClassName();
                if (!services.containsKey(name)) {
                    System.out.println("Starting " + name);
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create().get());
                }
                services.get(name).onStartCommand(started, 0, ++startId);
            }
            // Each start is recorded in both of Robolectric's lists; the for-result entry carries
            // the request code that deliverResult needs.
            ShadowActivity.IntentForResult asked = shadowOf(current).getNextStartedActivityForResult();
            if (asked != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction())) {
                // Drops the twin entry from the plain list so the two lists stay in step.
                shadowOf(current).getNextStartedActivity();
                allow(app, current, asked);
                // Skips the launch check for this step, so answering a permission request does not
                // reset quietSince.
                continue;
            }
            shadowOf(current).getNextStartedActivity(); // the same start, in the other list
            Intent next = asked != null ? asked.intent : null;
            if (next != null && next.getComponent() != null) {
                current = launch(next);
                quietSince = ms;
            } else if (ms - quietSince > 8_000 && !current.getClass().getName().equals(intent.getComponent().getClassName())) {
                break;
            }
        }
        System.out.println("Screen reached: " + current.getClass().getName());
        System.out.println("Databases: " + Arrays.toString(app.databaseList()));
        View root = current.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so this relies on setup having measured
        // and laid out the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Visible texts:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    /** Answers a runtime permission request as a user tapping Allow. */
    private static void allow(Application app, Activity activity, ShadowActivity.IntentForResult request) {
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(app).grantPermissions(names);
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        TestSupport.deliverResult(activity, request, answer);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Starting " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void collectTexts(View view, List<String> texts) {
        // Skips, with all their children, views that are hidden, sit under a hidden parent, or
        // have no part visible on screen.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // Empty TextViews add nothing; line breaks become spaces so each text prints on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
