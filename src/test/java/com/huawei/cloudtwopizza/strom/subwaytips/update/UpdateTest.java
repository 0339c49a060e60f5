/*
 * Tests the update check the home screen runs at start. The local MetroServer is set to a newest
 * version, the home activity is launched with its permissions granted, and the test waits for the
 * update dialog. Robolectric records a service start instead of running it. So after the dialog's
 * button is tapped, DownLoadService is built by hand from the recorded intent, and the test
 * follows either the install intent or the retry offer. After each test the server goes back to
 * version 61, the version that raises no dialog.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.update;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.example.metroserver.MetroServer;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.FileUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.index.view.HomeActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.update.view.DownLoadService;
import com.huawei.cloudtwopizza.strom.subwaytips.update.view.FoundUpdateDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check at the home screen's start, its dialog, the APK download and the install intent. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The fake server. Each test sets its newest version and reads the requests it recorded.
     */
    private final MetroServer server = TestSupport.server();

    @After
    public void sameVersionAgain() {
        // Returns the server to 61, the version sameVersionShowsNothing expects to raise no
        // dialog. This keeps a test that set 62 or 63 from changing the next one.
        server.setNewestVersion(61);
    }

    @Test
    public void newerVersionShowsDialogWhoseButtonDownloadsAndOpensTheInstaller() throws Exception {
        // 62 is one above that version, so the home screen's check finds a newer one.
        server.setNewestVersion(62);
        HomeActivity home = startHome();
        TestSupport.idleUntil(() -> updateDialog() != null);
        FoundUpdateDialog dialog = updateDialog();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("到站提醒更准确"));

        dialog.findViewById(R.id.bt_update).performClick();
        // The click only records the service start. The same intent is used below to create and
        // start the service directly.
        Intent start = downLoadServiceStart(home);
        prepareDownload(home);
        DownLoadService service = Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1).get();
        Intent[] install = new Intent[1];
        // The download finishes later, so this polls the started activities until the installer's
        // VIEW intent appears. The one-element array lets the lambda hand that intent out.
        TestSupport.idleUntil(() -> (install[0] = installIntent(home)) != null);

        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("下载完成", shadowOf(shadowOf(notifications).getNotification(DownLoadService.NOTIFICATION_ID)).getContentText());
        Uri apk = install[0].getData();
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is shared through a content URI of the app's file provider, so the installer
        // needs the read grant to open it.
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("com.huawei.cloudtwopizza.strom.subwaytips.fileprovider", apk.getAuthority());
        String name = FileUtil.getDownLoadApkName(start.getStringExtra("key_download_url"));
        // The URI path is the provider's apk folder plus the file name derived from the download
        // URL in the start intent.
        assertEquals("/apk/" + name, apk.getPath());
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(FileUtil.getAppDownLoadFolder(), name)))) {
            zip.getNextEntry();
            // The file is a zip whose first entry holds the server's version text for 62. This
            // proves the bytes are the version-62 download.
            assertEquals("subwaytips 0.0.9.0062 (62)\n", new String(readAll(zip), StandardCharsets.UTF_8));
        }
        assertFalse(dialog.isShowing());

        // After 200 ms more, the finished notification is gone and the service has stopped itself.
        TestSupport.idle(200);
        assertNull(shadowOf(notifications).getNotification(DownLoadService.NOTIFICATION_ID));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void failedDownloadOffersRetryInDialogAndNotification() {
        server.setNewestVersion(62);
        HomeActivity home = startHome();
        TestSupport.idleUntil(() -> updateDialog() != null);
        FoundUpdateDialog dialog = updateDialog();
        // Version 63 replaces 62 on the download host before the tap: the dialog's file is gone.
        server.setNewestVersion(63);
        dialog.findViewById(R.id.bt_update).performClick();
        Intent start = downLoadServiceStart(home);
        prepareDownload(home);
        Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        TextView button = dialog.findViewById(R.id.bt_update);
        // The failure shows on the same dialog: its button gets the retry label and is shown
        // again. Polling waits for the failed download to reach the screen.
        TestSupport.idleUntil(() -> "重新下载".equals(button.getText().toString()) && button.isShown());

        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification failed = shadowOf(notifications).getNotification(DownLoadService.NOTIFICATION_ID);
        assertEquals("下载失败，点击重试", shadowOf(failed).getContentText());
        // Tapping the failure notification starts the service again with the same URL and action
        // 1, the same action the dialog's start used.
        Intent retry = shadowOf(failed.contentIntent).getSavedIntent();
        assertTrue(shadowOf(failed.contentIntent).isService());
        assertEquals(start.getStringExtra("key_download_url"), retry.getStringExtra("key_download_url"));
        assertEquals(1, retry.getIntExtra("type_action", -1));
    }

    @Test
    public void sameVersionShowsNothing() {
        startHome();
        // First waits until the version request reaches the server, then allows 2 s more for a
        // dialog before checking that none appeared.
        TestSupport.idleUntil(() -> !server.requests("stormcommon/v1/version/update").isEmpty());
        TestSupport.idle(2000);
        assertNull(updateDialog());
    }

    /** Home as the launcher hands over to it: the launcher's permissions already allowed. */
    private static HomeActivity startHome() {
        // Granting the permissions first lets HomeActivity go straight on, without asking for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * The phone's storage has room (Robolectric reports none unless told), and Android creates the
     * manifest's providers at the app's start, Robolectric on first use: okdownload's here.
     */
    private static void prepareDownload(HomeActivity home) {
        // Registers 1024 blocks for external storage, with 512 free and 512 available, so the
        // download sees space to write.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024, 512, 512);
        // Any query to the provider's authority makes Robolectric create the provider. The
        // returned type is not used.
        home.getContentResolver().getType(Uri.parse("content://com.huawei.cloudtwopizza.strom.subwaytips.com.liulishuo.okdownload"));
    }

    private static FoundUpdateDialog updateDialog() {
        // Only a dialog that is showing counts, so a dismissed update dialog gives null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof FoundUpdateDialog && dialog.isShowing()) {
                return (FoundUpdateDialog) dialog;
            }
        }
        return null;
    }

    /** The dialog's start of DownLoadService, skipping the other services the home screen started. */
    private static Intent downLoadServiceStart(HomeActivity home) {
        // Each call removes an intent from the recorded queue, so the skipped starts are lost to
        // later calls. The first DownLoadService start must carry action 1 and a URL.
        for (Intent intent = shadowOf(home).getNextStartedService(); intent != null; intent = shadowOf(home).getNextStartedService()) {
            if (DownLoadService.class.getName().equals(intent.getComponent().getClassName())) {
                assertEquals(1, intent.getIntExtra("type_action", -1));
                assertNotNull(intent.getStringExtra("key_download_url"));
                return intent;
            }
        }
        throw new AssertionError("DownLoadService not started");
    }

    /** The installer's start among the activities started so far, or null. */
    private static Intent installIntent(HomeActivity home) {
        // Non-VIEW activities are removed while searching. A later call sees only what has started
        // since.
        for (Intent intent = shadowOf(home).getNextStartedActivity(); intent != null; intent = shadowOf(home).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read blocks until data arrives and returns -1 at the end of the stream, which ends the
        // loop. Each chunk of up to 4096 bytes is appended in order.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
