/*
 * Runs the feedback detail screen against MetroServer. feedback() stores an account, posts one
 * feedback through MyPresenter and reads its id back from the feedback history, and each test then
 * opens FeedBackDetailActivity with that id as the "id" extra. The first test follows a
 * conversation through the initial load, a sent reply, and a message from a second
 * MessagerPresenter that must appear on a later poll. The second test checks that the screen
 * finishes itself without an id and that closing it stops the polling. feedback() must run before
 * the activity is built, because the id exists only once the server has stored the feedback.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.feed_back.view;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.metroserver.MetroServer;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.feed_back.presenter.MessagerPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.FeedbackHistoryEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feedback conversation. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackConversationTest {

    @Test
    public void conversationLoadsSendsAReplyAndShowsNewMessagesOnTheNextPoll() {
        MetroServer server = TestSupport.server();
        int id = feedback("70029", "空调太冷");
        FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackDetailActivity.class).putExtra("id", id)).setup().get();
        RecyclerView list = detail.findViewById(R.id.recycle_feed_message);
        // Row 0 is the feedback's own text, loaded from the server.
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("空调太冷", message(list, 0));

        EditText box = detail.findViewById(R.id.et_content);
        // The surrounding spaces are typed on purpose, because row 1 expects the trimmed text.
        box.setText(" 谢谢 ");
        detail.findViewById(R.id.rl_send).performClick();
        // This is typed right after the click and before any idling. The empty box asserted below
        // therefore shows that the screen clears the box once the reply is in, overwriting this
        // text, and that it sent the text present at the click.
        box.setText("谢谢，还有");
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("谢谢", message(list, 1));
        assertEquals("", box.getText().toString());
        assertTrue(server.requests("conversation").stream().anyMatch(r -> "POST".equals(r.method) && r.body.contains("谢谢")));

        // a message stored on the server by another sender shows on the next poll
        TestSupport.RecordingView other = new TestSupport.RecordingView();
        new MessagerPresenter(other).sendMessage("末班车几点", "" + id);
        // Waiting for the other send to finish first means the third row can only come from a
        // later poll of this screen.
        TestSupport.idleUntil(() -> !other.successPaths.isEmpty());
        TestSupport.idleUntil(() -> list.getChildCount() == 3);
        assertEquals("末班车几点", message(list, 2));
    }

    @Test
    public void noConversationIsRequestedWithoutAnIdOrOnceTheScreenIsClosed() {
        MetroServer server = TestSupport.server();
        int id = feedback("70129", "站名太小");
        // Built without an intent, so there is no id and the activity finishes itself during
        // setup.
        FeedBackDetailActivity noId = Robolectric.buildActivity(FeedBackDetailActivity.class).setup().get();
        assertTrue(noId.isFinishing());

        ActivityController<FeedBackDetailActivity> controller = Robolectric.buildActivity(FeedBackDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackDetailActivity.class).putExtra("id", id)).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycle_feed_message);
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        // the poll starts; the screen closes before its answer comes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.pause().stop().destroy();
        TestSupport.idle(12000);
        // Exactly two requests are expected: the initial load and that one poll. The 12 seconds of
        // idling after destroy start no more.
        assertEquals(2, server.requests("conversation").size());
        assertEquals(String.valueOf(id), server.requests("conversation").get(0).query.get("suggestionId"));
    }

    /** Stores an account and leaves one feedback from it on the server; returns its id. */
    private static int feedback(String acctId, String content) {
        MetroApplication.setCityId("4");
        AccountEntity account = new AccountEntity();
        account.setAcctId(acctId);
        GlobalHandle.getInstance().getPfcGlobal().saveSyncAccount(account);
        TestSupport.RecordingView view = new TestSupport.RecordingView();
        MyPresenter presenter = new MyPresenter(view);
        presenter.feedBack(new ArrayList<>(), "", content, "");
        TestSupport.idleUntil(() -> view.successPaths.contains(MyPresenter.ACTION_FEEDBACK));
        presenter.getFeedHistory();
        TestSupport.idleUntil(() -> view.successPaths.contains(MyPresenter.ACTION_FEED_HISTORY));
        // Parses the recorded history body as FeedbackHistoryEntity and returns the id of its
        // first entry.
        return presenter.getParcel().opt(view.body(MyPresenter.ACTION_FEED_HISTORY), FeedbackHistoryEntity.class).getData().get(0).getId();
    }

    private static String message(RecyclerView list, int row) {
        // getChildAt indexes the rows currently laid out, so row numbers match list positions only
        // while every row is on screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_messageContent)).getText().toString();
    }
}
