/*
 * Saves analytics events through EventUploaderAnalysisUtil and starts EventUploadAnalysisService
 * the way the home screen does, then checks what the server received and what stays stored. Events
 * are saved only while an account and login are stored. An upload sends the saved events and
 * deletes them, and a second start within ten seconds stops without sending. Stored events are
 * read through the asynchronous queryEvent callback, waiting on the main looper.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.event_uploader;

import android.content.Intent;

import com.example.metroserver.MetroServer;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.PfcGlobal;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.View.EventUploadAnalysisService;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.entity.CustomEvent;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Analytics events saved locally and uploaded by EventUploadAnalysisService. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void eventsOfASignedInAccountAreUploadedAndDeletedAtMostEveryTenSeconds() {
        MetroServer server = TestSupport.server();
        PfcGlobal pfc = GlobalHandle.getInstance().getPfcGlobal();
        AccountEntity account = new AccountEntity();
        account.setAcctId("10001");
        pfc.saveSyncAccount(account);
        pfc.saveLoginInfo(new SignInHuaweiId("open-1", "Rider", ""));
        // Left by other tests in this process: events and the last upload time.
        EventUploaderAnalysisUtil.clearEvent(Long.MAX_VALUE);
        // Clearing up to Long.MAX_VALUE removes every stored event, and an upload time of 0 lets
        // the first start upload at once.
        EventUploaderAnalysisUtil.setUploadTime(0);
        EventUploaderAnalysisUtil.event("2", "APP启动");
        // The first extra, 线路, is sent as extra1 in the upload body.
        EventUploaderAnalysisUtil.event("27", "进入页面(需附带参数)", "线路", "");
        assertEquals(2, storedEvents().size());

        EventUploadAnalysisService service = startService();
        // The service uploads in the background and stops itself when it is done.
        TestSupport.idleUntil(() -> shadowOf(service).isStoppedBySelf());
        String sent = server.requests("statservice/v1/event").get(0).body;
        assertTrue(sent, sent.contains("\"eventName\":\"APP启动\"") && sent.contains("\"acctId\":\"10001\"")
                && sent.contains("\"extra1\":\"线路\"") && sent.contains("\"channel\":\"custom\""));
        assertTrue(storedEvents().isEmpty());

        // Within 10 s of that upload a new start sends nothing and keeps the event for later.
        EventUploaderAnalysisUtil.event("2", "APP启动");
        EventUploadAnalysisService again = startService();
        // Checked without idling: the service has already stopped itself, the upload count stays
        // at one, and the new event stays stored.
        assertTrue(shadowOf(again).isStoppedBySelf());
        assertEquals(1, server.requests("statservice/v1/event").size());
        assertEquals(1, storedEvents().size());
    }

    @Test
    public void withoutASignedInAccountNothingIsSaved() {
        PfcGlobal pfc = GlobalHandle.getInstance().getPfcGlobal();
        // Clearing the login and account means the event call finds no signed-in account.
        pfc.clearLoginInfo();
        pfc.clearSyncAccount();
        EventUploaderAnalysisUtil.clearEvent(Long.MAX_VALUE);
        EventUploaderAnalysisUtil.event("2", "APP启动");
        assertTrue(storedEvents().isEmpty());
    }

    /** As HomeActivity starts it: a plain start without extras. */
    private static EventUploadAnalysisService startService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventUploadAnalysisService.class);
        // Creates the service, then delivers one start command with flags 0 and start id 1.
        return Robolectric.buildService(EventUploadAnalysisService.class, intent).create().startCommand(0, 1).get();
    }

    private static List<CustomEvent> storedEvents() {
        List<CustomEvent> found = new ArrayList<>();
        // A one-element array lets the callback flag completion, because a lambda can only capture
        // effectively final locals.
        boolean[] done = new boolean[1];
        EventUploaderAnalysisUtil.queryEvent(Long.MAX_VALUE, list -> {
            found.addAll(list);
            done[0] = true;
        });
        TestSupport.idleUntil(() -> done[0]);
        return found;
    }
}
