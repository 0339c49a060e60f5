/*
 * Checks how app code joins the shared framework. A presenter request goes through the server to
 * the RecordingView's success or failure lists, and Application.onCreate installs an
 * uncaught-exception handler. Requests are gated on a city id, and account and login data are
 * stored through PfcGlobal. Each test builds its own view or preferences object and checks results
 * after idling until they arrive.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common;

import android.content.Context;

import com.example.metroserver.MetroServer;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.PfcGlobal;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.DialogFeedbackBean;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.LineInfo;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The framework as the app joins it: requests, stored account and login. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @Test
    public void requestReachesOnSuccessAndBadRequestReachesOnFail() {
        MetroServer server = TestSupport.server();
        MetroApplication.setCityId("4");
        TestSupport.RecordingView view = new TestSupport.RecordingView();
        MyPresenter presenter = new MyPresenter(view);

        // The line info arrives asynchronously; its raw body, stored under ACTION_GET_LINE, is
        // parsed into LineInfo with the presenter's parcel.
        presenter.getLineInfo(4);
        TestSupport.idleUntil(() -> view.body(MyPresenter.ACTION_GET_LINE) != null);
        LineInfo lines = presenter.getParcel().opt(view.body(MyPresenter.ACTION_GET_LINE), LineInfo.class);
        assertEquals("1号线", lines.getData().get(0).getLine());
        presenter.getSearchInfo("新街口", 4);
        TestSupport.idleUntil(() -> view.successPaths.contains(MyPresenter.ACTION_GET_SEARCH_INFO));
        // The search text reaches the server as the searchName query parameter of the
        // fuzzStationName request.
        assertEquals("新街口", server.requests("fuzzStationName").get(0).query.get("searchName"));

        // A feedback bean of nulls and zeros is rejected. The failure text starts with the action
        // name and ": ", and no success is recorded for that action.
        presenter.postFeedBackInfo(new DialogFeedbackBean(null, 0, 0, null, 0, null, 0, 0, null));
        TestSupport.idleUntil(() -> !view.failures.isEmpty());
        assertTrue(view.failures.get(0).startsWith(MyPresenter.POST_STATION_ACCURACY_INFO + ": "));
        assertFalse(view.successPaths.contains(MyPresenter.POST_STATION_ACCURACY_INFO));
    }

    @Test
    public void uncaughtExceptionIsLoggedAndHandedOnToTheDefaultHandler() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handed = new ArrayList<>();
        // Android sets its handler, which ends the process, before the application is created.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed.add(e));
        try {
            // onCreate installs its handler over the recording lambda, so the crash must be passed
            // on to that lambda.
            RuntimeEnvironment.getApplication().onCreate();
            RuntimeException crash = new IllegalStateException("crash");
            // Only the handoff is checked here: the same exception object must reach the earlier
            // handler exactly once.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(Collections.singletonList(crash), handed);
        } finally {
            // The default handler is process-wide, so it is restored whatever the outcome.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void requestWithoutCityIdIsStopped() {
        MetroApplication.setCityId(null);
        TestSupport.RecordingView view = new TestSupport.RecordingView();
        // No idling comes before the assertions, so the failure is recorded during the call
        // itself.
        new MyPresenter(view).getLineInfo(4);
        assertEquals(1, view.failures.size());
        assertTrue(view.successPaths.isEmpty());
    }

    @Test
    public void accountAndEncryptedLoginAreReadBack() {
        PfcGlobal pfc = GlobalHandle.getInstance().getPfcGlobal();
        AccountEntity account = new AccountEntity();
        account.setAcctId("10001");
        account.setAcctCd("20001");
        pfc.saveSyncAccount(account);
        SignInHuaweiId login = new SignInHuaweiId("open-1", "Rider", "");
        pfc.saveLoginInfo(login);

        // A new PfcGlobal has to read both values back from storage instead of from the instance
        // that saved them.
        PfcGlobal fresh = new PfcGlobal();
        assertEquals("10001", fresh.getSyncAccount().getAcctId());
        assertEquals("open-1", fresh.getLoginInfo().getOpenId());
        // The openId must not appear in plain text in any value of the environment's shared
        // preferences, since the login is stored encrypted.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(FoundEnvironment.environmentName(), Context.MODE_PRIVATE)
                .getAll().toString().contains("open-1"));
    }
}
