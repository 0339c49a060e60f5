/*
 * Robolectric tests for the my tab, the settings screen, and the kick-out and re-login dialogs,
 * each test on a fresh test server or activity. The settings test shows switch state coming from
 * the server: a tap changes an icon at once, sends "updateSwitchInfo", and a second SetActivity
 * reads the changed state back. The dialog tests post or request dialogs and use dialogOf to find
 * the one attached to a given activity's window. They also check that a finishing activity shows
 * neither dialog. Helpers icon and dialogOf turn a drawable into its resource id and look up shown
 * dialogs.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.view;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.metroserver.MetroServer;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.index.view.HomeActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.kick_out.KickOutBean;
import com.huawei.cloudtwopizza.strom.subwaytips.kick_out.KickOutDialog;
import com.huawei.cloudtwopizza.strom.subwaytips.my.loginFailed.LoginFailedDialog;
import com.huawei.cloudtwopizza.strom.subwaytips.my.view.feedback.FeedBackActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my tab, settings, and the kick-out and re-login dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MyTabAndSettingsTest {

    @Test
    public void myTabShowsTheSyncedAccountsIdAndOpensSettingsAndFeedback() {
        TestSupport.server();
        // A phone without a Huawei account syncs by its IMEI.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("864000000000025");
        HomeActivity home = TestSupport.startHome().get();
        // Opens the fourth bottom tab and returns the MyFragment view found there.
        View my = TestSupport.homeTab(home, R.id.forthLinearLayout, MyFragment.class);
        TextView id = my.findViewById(R.id.my_id_tv);
        // The id text is filled only after the account sync finishes, so the test waits for it to
        // be non-empty before comparing it with the synced account's code.
        TestSupport.idleUntil(() -> id.getText().length() > 0);
        AccountEntity account = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        assertEquals("ID：" + account.getAcctCd(), id.getText().toString());

        // Draining the queue means the next getNextStartedActivity returns only what the following
        // click started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home screen started on its own
        }
        my.findViewById(R.id.my_set_tv).performClick();
        assertEquals(SetActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        my.findViewById(R.id.my_feedback_tv).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsShowTheServersSwitchesAndATapChangesThemThere() {
        MetroServer server = TestSupport.server();
        MetroApplication.setCityId("4");
        TestSupport.storeAccount("70026");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        ImageView common = set.findViewById(R.id.iv_common);
        ImageView transfer = set.findViewById(R.id.iv_transfer);
        // Both switch icons start from the values the server returns; waiting on common alone is
        // enough because both come from the same reply.
        TestSupport.idleUntil(() -> icon(common) == R.drawable.iv_open);
        assertEquals(R.drawable.iv_open, icon(transfer));

        // The icon flips to closed at once, before the server has answered; the update request is
        // awaited afterwards.
        common.performClick();
        assertEquals(R.drawable.iv_close, icon(common));
        TestSupport.idleUntil(() -> !server.requests("updateSwitchInfo").isEmpty());
        // A new SetActivity reloads the switches from the server, where common now reads closed
        // and transfer still reads open, which proves that the tap was stored there.
        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        ImageView transferAgain = again.findViewById(R.id.iv_transfer);
        TestSupport.idleUntil(() -> icon(transferAgain) == R.drawable.iv_open);
        assertEquals(R.drawable.iv_close, icon(again.findViewById(R.id.iv_common)));

        again.findViewById(R.id.rl_inform_set).performClick();
        // The notification row opens the system app-details screen for this package, with data
        // such as "package:" followed by the package name.
        Intent settings = shadowOf(again).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + again.getPackageName(), settings.getDataString());

        // The first tap may fall within 500 ms of a tap clocked in an earlier test; the second
        // comes 600 ms after it.
        again.findViewById(R.id.rl_mobile_manager).performClick();
        TestSupport.idle(600);
        again.findViewById(R.id.rl_mobile_manager).performClick();
        Intent guide = null;
        // Keeps only the last started intent, because the first tap may or may not have started
        // one.
        for (Intent next; (next = shadowOf(again).getNextStartedActivity()) != null; ) {
            guide = next;
        }
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide is built from the captured intent, and its back button finishes it.
        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.tv_guide_back).performClick();
        assertTrue(guideActivity.isFinishing());
    }

    @Test
    public void reLoginDialogDismissesTheKickOutDialogWhereItShows() {
        ActivityController<SetActivity> controller = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity set = controller.get();
        // Posting a KickOutBean on the default bus makes the activity show a KickOutDialog.
        EventBus.getDefault().post(new KickOutBean());
        Dialog kickOut = dialogOf(set, KickOutDialog.class);
        assertTrue(kickOut.isShowing());

        // Asking for the re-login dialog first dismisses the kick-out dialog and then shows
        // LoginFailedDialog with its fixed title.
        set.showReLoginDialog();
        assertFalse(kickOut.isShowing());
        Dialog reLogin = dialogOf(set, LoginFailedDialog.class);
        assertTrue(reLogin.isShowing());
        assertEquals("登录失败，请重新登录", ((TextView) reLogin.findViewById(R.id.tv_title)).getText().toString());
        controller.destroy();
    }

    @Test
    public void signInDialogsShowOnTheActivityAskingAndNotOnAFinishingOne() {
        ActivityController<SetActivity> first = Robolectric.buildActivity(SetActivity.class).setup();
        // Once finish() has been called, neither the re-login dialog nor a singleton kick-out
        // dialog may show on this activity.
        first.get().finish();
        first.get().showReLoginDialog();
        assertFalse(((Dialog) ReflectionHelpers.getField(first.get(), "loginFailedDialog")).isShowing());
        KickOutDialog kickOut = KickOutDialog.getSingleton(first.get(), null);
        kickOut.show();
        assertFalse(kickOut.isShowing());
        // The first activity is fully destroyed before the second is built, so getSingleton must
        // then bind the dialog to the later activity, which dialogOf verifies through the window's
        // base context.
        first.pause().stop().destroy();

        SetActivity later = Robolectric.buildActivity(SetActivity.class).setup().get();
        KickOutDialog.getSingleton(later, null).show();
        assertTrue(dialogOf(later, KickOutDialog.class).isShowing());
        later.showReLoginDialog();
        assertTrue(dialogOf(later, LoginFailedDialog.class).isShowing());
    }

    private static int icon(ImageView view) {
        // Returns the resource id the drawable was created from, so tests can compare icons with
        // R.drawable constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The shown dialog of the type on this activity's window (others may still listen for events). */
    private static Dialog dialogOf(android.app.Activity activity, Class<? extends Dialog> type) {
        // Runs queued main-looper work so that posted show calls finish first; a dialog matches
        // only if it has the given type and its context wraps this exact activity. If none
        // matches, an AssertionError is thrown.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) {
                return dialog;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
