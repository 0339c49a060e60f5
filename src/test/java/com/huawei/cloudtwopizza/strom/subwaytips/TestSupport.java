package com.huawei.cloudtwopizza.strom.subwaytips;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.metroserver.MetroServer;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.index.view.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the server stand-in, waiting for requests, answering permission requests,
 * the home screen as the splash starts it, the stored account, posted events and shown texts.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the server stand-in (the code's hosts reach it as the JVM's proxy) and mounts storage. */
    public static MetroServer server() {
        MetroServer server = MetroServer.start();
        server.clearRequests();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        freshLogManager();
        return server;
    }

    /**
     * Drops LogManager's instance, as a new process would: it keeps the log folder of the
     * application it was made for, and each test has an application (and storage) of its own.
     */
    public static void freshLogManager() {
        ReflectionHelpers.setStaticField(LogManager.class, "instance", null);
    }

    /** Runs the main looper while requests run on RxJava's threads, until the condition holds (30 s at most). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** Runs the main looper for the given time, letting background work go on. */
    public static void idle(long millis) {
        for (long ms = 0; ms < millis; ms += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Answers the activity's pending runtime permission request as a user tapping Allow or Deny. */
    public static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction())) {
            fail("no permission request");
        }
        String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        deliverResult(activity, asked, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /**
     * Hands the answer to the request with that request's own code, as Android does. (Robolectric's
     * receiveResult looks the code up by the intent, and all permission requests' intents are equal,
     * so it would hand every answer to the last request.)
     */
    public static void deliverResult(Activity activity, ShadowActivity.IntentForResult asked, Intent answer) {
        Object target = ReflectionHelpers.callInstanceMethod(Shadow.extract(ShadowInstrumentation.getInstrumentation()),
                "getTargetAndRequestCodeForIntent", ReflectionHelpers.ClassParameter.from(Intent.class, asked.intent));
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ReflectionHelpers.ClassParameter.from(String.class, ReflectionHelpers.getField(target, "target")),
                ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer),
                ReflectionHelpers.ClassParameter.from(String.class, "ACTIVITY_RESULT"));
    }

    /** HomeActivity as LaunchActivity starts it, with what it and its route tab ask for allowed. */
    public static ActivityController<HomeActivity> startHome() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        answerPermissions(controller.get(), true);
        answerPermissions(controller.get(), true);
        return controller;
    }

    /** Taps a home tab and gives the view of the shown fragment of the given class. */
    public static View homeTab(HomeActivity home, int tabId, Class<? extends Fragment> type) {
        home.findViewById(tabId).performClick();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Stores the synced account as the app does after the account sync. */
    public static void storeAccount(String acctId) {
        AccountEntity account = new AccountEntity();
        account.setAcctId(acctId);
        GlobalHandle.getInstance().getPfcGlobal().saveSyncAccount(account);
    }

    /** Records the types of the EventBusEvents posted from now on; unregister it when done. */
    public static EventRecorder recordEvents() {
        EventRecorder recorder = new EventRecorder();
        EventBus.getDefault().register(recorder);
        return recorder;
    }

    public static class EventRecorder {
        public final List<Integer> types = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(EventBusEvent event) {
            types.add(event.getType());
        }
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the shown TextViews under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** A view that records what a presenter hands back. */
    public static class RecordingView implements IFoundView {
        public final List<String> successPaths = new ArrayList<>();
        public final List<Object> successBodies = new ArrayList<>();
        public final List<String> failures = new ArrayList<>();

        @Override
        public Context context() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void start(String method, String tip, boolean showLoading) {
        }

        @Override
        public void onProgress(String apiName, long form, long to) {
        }

        @Override
        public void onSuccess(String path, Object result) {
            successPaths.add(path);
            successBodies.add(result);
        }

        @Override
        public void onFail(String path, String error, boolean showError) {
            failures.add(path + ": " + error);
        }

        @Override
        public void onFinish(String method) {
        }

        /** The body handed to onSuccess for the path, or null. */
        public Object body(String path) {
            int i = successPaths.lastIndexOf(path);
            return i < 0 ? null : successBodies.get(i);
        }
    }
}
