/*
 * Sends broadcasts addressed to the app's own package and idles the main looper, so the
 * manifest-registered push receiver handles each one before the assertions. Token broadcasts
 * update PfcGlobal. Message broadcasts are filtered by app code and dispatched by type, with the
 * results read from the log. Notification-opened events cancel the matching notification.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.PfcGlobal;
import com.huawei.hms.support.api.push.PushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the push service broadcasts to the app's package reaches HuaweiPushRevicer through its manifest filters. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The Robolectric application both sends the broadcasts and supplies the notification service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tokenIsStoredAndMarkedChangedOnlyWhenItDiffers() {
        PfcGlobal pfc = GlobalHandle.getInstance().getPfcGlobal();
        // Resetting the stored token makes the first delivery count as a change, whatever earlier
        // tests stored.
        pfc.hmsToken("");
        deliver(new Intent(PushReceiver.ACTION_TOKEN).putExtra(PushReceiver.EXTRA_TOKEN, "token-a"));
        assertEquals("token-a", pfc.hmsToken());
        assertTrue(pfc.isHmsTokenChange());

        // Delivering the same token again clears the changed flag, while a different token
        // replaces the stored one and sets the flag.
        deliver(new Intent(PushReceiver.ACTION_TOKEN).putExtra(PushReceiver.EXTRA_TOKEN, "token-a"));
        assertFalse(pfc.isHmsTokenChange());

        deliver(new Intent(PushReceiver.ACTION_TOKEN).putExtra(PushReceiver.EXTRA_TOKEN, "token-b"));
        assertEquals("token-b", pfc.hmsToken());
        assertTrue(pfc.isHmsTokenChange());
    }

    @Test
    public void messagesOfThisAppAreDispatchedByType() {
        // A message with another app's code and a message that is not JSON are both dropped before
        // anything is logged under this tag.
        deliver(message("{\"appCode\":\"other-app\",\"type\":1}"));
        deliver(message("not json"));
        assertTrue(ShadowLog.getLogsForTag("HuaweiPushManager: ").isEmpty());

        deliver(message("{\"type\":1,\"data\":{}}"));
        deliver(message("{\"appCode\":\"APP_CODE_PLACEHOLDER\",\"type\":9}"));
        // The first two log lines under the tag are the launch dispatch line and the INFO launch
        // line, so the message without an appCode logged nothing before them.
        assertEquals("the push message is patch to handlerLaunchMessage!", ShadowLog.getLogsForTag("HuaweiPushManager: ").get(0).msg);
        assertEquals("===============收到launch推送===============", ShadowLog.getLogsForTag("HuaweiPushManager: ").get(1).msg);
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("HuaweiPushManager: ").get(1).type);
    }

    @Test
    public void openingANotificationCancelsIt() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The builder below needs a channel id, so the channel is created first. Posting two
        // notifications shows that only id 7 is cancelled.
        manager.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(7, new Notification.Builder(app, "push").setSmallIcon(android.R.drawable.ic_dialog_info).setContentText("有新消息").build());
        manager.notify(8, new Notification.Builder(app, "push").setSmallIcon(android.R.drawable.ic_dialog_info).setContentText("另一条").build());

        // The opened event carries notification id 7 and its text; id 8 must stay posted.
        deliver(new Intent(PushReceiver.ACTION_EVENT)
                .putExtra(PushReceiver.EXTRA_EVENT, PushReceiver.Event.NOTIFICATION_OPENED.name())
                .putExtra("pushNotifyId", 7)
                .putExtra("pushMsg", "有新消息"));
        assertNull(shadowOf(manager).getNotification(7));
        assertNotNull(shadowOf(manager).getNotification(8));
    }

    private static Intent message(String text) {
        // Message payloads travel as UTF-8 bytes under EXTRA_MESSAGE.
        return new Intent(PushReceiver.ACTION_MESSAGE).putExtra(PushReceiver.EXTRA_MESSAGE, text.getBytes(StandardCharsets.UTF_8));
    }

    private void deliver(Intent intent) {
        // setPackage makes the broadcast explicit to this app so the manifest filters match it,
        // and idling the main looper delivers it before the method returns.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
