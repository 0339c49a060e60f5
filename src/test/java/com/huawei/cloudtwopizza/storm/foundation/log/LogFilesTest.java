/*
 * Checks that a debug line written through LogManager lands in the day's log file. It then checks
 * that submitting feedback with the log box ticked uploads a zip holding that file. The test first
 * stores city id 4 and an account with id 10001, whose id shows up in the uploaded file name. It
 * then fills FeedBackActivity's form and waits on the server's recorded saveSuggestions requests.
 */
package com.huawei.cloudtwopizza.storm.foundation.log;

import android.widget.CheckBox;
import android.widget.EditText;

import com.example.metroserver.MetroServer;
import com.huawei.cloudtwopizza.storm.foundation.log.impl.LogFormat;
import com.huawei.cloudtwopizza.storm.foundation.log.utils.LogFileUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.my.view.feedback.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;

/** LogManager's lines in the day's file, which feedback carries zipped when its box is ticked. */
@RunWith(RobolectricTestRunner.class)
public class LogFilesTest {

    @Test
    public void theDaysLogFileGoesWithTheFeedback() throws Exception {
        // server() also mounts storage and drops LogManager's old instance, so the log folder
        // belongs to this test's application.
        MetroServer server = TestSupport.server();
        MetroApplication.setCityId("4");
        AccountEntity account = new AccountEntity();
        account.setAcctId("10001");
        GlobalHandle.getInstance().getPfcGlobal().saveSyncAccount(account);
        LogManager.getInstance().d("LogFilesTest", "a line for the feedback");
        File day = new File(LogFileUtils.getAppLog(), LogFormat.getLogFileName("base_log"));
        // The file is read right after the call, so this expects d() to have written the line
        // before returning.
        assertTrue(new String(Files.readAllBytes(day.toPath()), StandardCharsets.UTF_8).contains("a line for the feedback"));

        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_feed_content)).setText("到站提醒晚了");
        ((CheckBox) form.findViewById(R.id.push_chx)).setChecked(true);
        form.findViewById(R.id.btn_submit).performClick();
        // The upload runs off the main thread; idleUntil pumps the looper until the server has
        // recorded the request, failing after 30 s.
        TestSupport.idleUntil(() -> !server.requests("version/saveSuggestions").isEmpty());
        String sent = server.requests("version/saveSuggestions").get(0).body;
        // The zip's entry names are stored as they are: the day's file is in the uploaded zip.
        assertTrue(sent.contains("filename=\"2df812f1_10001_") && sent.contains(day.getName()));
        // The test ends only once the form is finishing after the submit, failing if that does not
        // happen within 30 s.
        TestSupport.idleUntil(form::isFinishing);
    }
}
