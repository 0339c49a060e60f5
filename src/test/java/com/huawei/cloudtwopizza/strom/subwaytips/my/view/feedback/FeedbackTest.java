/*
 * Robolectric tests for the feedback form and the feedback history against the test server. The
 * form tests build a day's log file and sometimes a screenshot, fill the form, submit, and inspect
 * the multipart body the server receives for the content, the zip file name and its entries. The
 * history test creates two entries through MyPresenter with a recording view. It then opens the
 * history list, deletes the newest entry, confirms on the server that one is left, and opens that
 * entry's conversation.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.view.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.metroserver.MetroServer;
import com.huawei.cloudtwopizza.storm.foundation.log.utils.LogFileUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;
import com.huawei.cloudtwopizza.strom.subwaytips.feed_back.view.FeedBackDetailActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.FeedbackHistoryEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feedback form and the feedback history. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackWithAScreenshotAndTheLogsUploadsAZipAndOpensTheSuccessScreen() throws Exception {
        MetroServer server = TestSupport.server();
        MetroApplication.setCityId("4");
        TestSupport.storeAccount("70027");
        // Ensures there is a day's log file that the submit can zip and upload.
        writeDaysLog();
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A 4×4 PNG written to the cache directory acts as the screenshot returned by the
            // picker.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        // With empty content the submit is refused with a toast and nothing is uploaded.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

        TestSupport.idle(100);
        form.findViewById(R.id.screenshot_im).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The picker's result carries the file Uri; once it is handled, the screenshot list shows
        // one thumbnail.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        RecyclerView shots = form.findViewById(R.id.screenshot_re);
        TestSupport.idleUntil(() -> shots.getChildCount() == 1);

        ((EditText) form.findViewById(R.id.et_feed_content)).setText("早高峰提醒晚了");
        // The counter shows the content's length: "早高峰提醒晚了" has 7 characters, so it reads "7".
        assertEquals("7", TestSupport.text(form, R.id.tv_count));
        ((CheckBox) form.findViewById(R.id.push_chx)).setChecked(true);
        form.findViewById(R.id.btn_submit).performClick();
        TestSupport.idleUntil(form::isFinishing);
        assertEquals(FeedBackSuccessActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        String upload = server.requests("saveSuggestions").get(0).body;
        assertTrue(upload.contains("早高峰提醒晚了"));
        // The uploaded file name starts with a fixed prefix followed by the account id and an
        // underscore, here "2df812f1_70027_".
        assertTrue(upload.contains("filename=\"2df812f1_70027_"));
        // the screenshot is in the zip
        assertTrue(upload.contains("shot.png"));
    }

    @Test
    public void aSubmitRetriedAfterAFailureStillUploadsTheLogs() {
        MetroServer server = TestSupport.server();
        // Clearing the city id makes the first submit stop before any request, as the comment
        // below states.
        MetroApplication.setCityId(null);
        TestSupport.storeAccount("70127");
        writeDaysLog();
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_feed_content)).setText("换乘提醒没响");
        ((CheckBox) form.findViewById(R.id.push_chx)).setChecked(true);
        // no city located yet: the request is stopped
        form.findViewById(R.id.btn_submit).performClick();

        // With the city set, the retried submit must still carry the log file, so "base_log"
        // appears in the body.
        MetroApplication.setCityId("4");
        TestSupport.idle(100);
        form.findViewById(R.id.btn_submit).performClick();
        TestSupport.idleUntil(form::isFinishing);
        String upload = server.requests("saveSuggestions").get(0).body;
        assertTrue(upload.contains("filename=\"2df812f1_70127_"));
        assertTrue(upload.contains("base_log"));
    }

    @Test
    public void historyListsTheServersEntriesDeletesOneAndOpensItsConversation() {
        MetroServer server = TestSupport.server();
        MetroApplication.setCityId("4");
        TestSupport.storeAccount("70028");
        TestSupport.RecordingView view = new TestSupport.RecordingView();
        // The presenter is called directly, with a recording view, to create two entries; each
        // success appends its action path to successPaths.
        MyPresenter presenter = new MyPresenter(view);
        presenter.feedBack(new ArrayList<>(), "", "站台太挤", "");
        TestSupport.idleUntil(() -> view.successPaths.size() == 1);
        presenter.feedBack(new ArrayList<>(), "", "报站不准", "");
        TestSupport.idleUntil(() -> view.successPaths.size() == 2);

        FeedBackHistoryActivity history = Robolectric.buildActivity(FeedBackHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.feed_empty_re);
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        // Newest entries come first, so the second one, "报站不准", is at the top, and its time shows
        // as a yyyy-MM-dd date.
        assertEquals("报站不准", TestSupport.text(list.getChildAt(0), R.id.feed_history_title));
        assertTrue(TestSupport.text(list.getChildAt(0), R.id.feed_history_time).matches("\\d{4}-\\d{2}-\\d{2}"));

        // the delete button that a swipe uncovers
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("站台太挤", TestSupport.text(list.getChildAt(0), R.id.feed_history_title));
        // The most recent request to "suggestion" must be a DELETE.
        assertEquals("DELETE", server.requests("suggestion").get(server.requests("suggestion").size() - 1).method);
        // Querying the history again through the presenter confirms on the server that only one
        // entry is left.
        presenter.getFeedHistory();
        TestSupport.idleUntil(() -> view.successPaths.contains(MyPresenter.ACTION_FEED_HISTORY));
        List<FeedbackHistoryEntity.DataBean> left = presenter.getParcel()
                .opt(view.body(MyPresenter.ACTION_FEED_HISTORY), FeedbackHistoryEntity.class).getData();
        assertEquals(1, left.size());

        list.getChildAt(0).findViewById(R.id.station_msg_item_layout).performClick();
        Intent conversation = shadowOf(history).getNextStartedActivity();
        assertEquals(FeedBackDetailActivity.class.getName(), conversation.getComponent().getClassName());
        // The conversation intent carries the remaining entry's id as the int extra "id"; the -1
        // default would show that the extra is missing.
        assertEquals(left.get(0).getId(), conversation.getIntExtra("id", -1));
    }

    /**
     * A log file of the day in this test's log folder (LogManager, a singleton, keeps writing to
     * the folder of the first test that used it).
     */
    private static void writeDaysLog() {
        // The file goes under the app log folder with a "base_log_" name, which the retry test
        // looks for in the upload.
        LogFileUtils.appendFile("a line for the log\n", LogFileUtils.getAppLog() + "/base_log_20190520.log");
    }

}
