// Stand-in for the HMS agent (com.huawei.android.hms.agent.HMSAgent), which no registry serves: a
// plain local sign-in and push service that lets the app run without HMS Core. Connecting
// succeeds once init ran. Sign-in answers with this install's local identity: an interactive
// sign-in (forceLogin) makes it on first use, a silent one answers with it only once it exists.
// getToken accepts the request and hands this install's push token to the app's PushReceiver
// subclasses in its manifest, by explicit broadcast, as the push service would.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.UUID;

public final class HMSAgent {

    /**
     * Return code when init was not called first.
     */
    private static final int RESULT_NO_INIT = -1000;
    /**
     * Return code of a silent sign-in before anyone signed in.
     */
    private static final int RESULT_NOT_SIGNED_IN = 2001;

    /**
     * The service's own state: the local identity and the push token.
     */
    private static final String PREFERENCES = "hms_agent_service";
    private static final String KEY_OPEN_ID = "open_id";
    private static final String KEY_TOKEN = "push_token";

    private static Context sContext;

    private HMSAgent() {
    }

    public static boolean init(Application application) {
        sContext = application.getApplicationContext();
        return true;
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        final int rst = sContext == null ? RESULT_NO_INIT : 0;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect(rst);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static SharedPreferences preferences() {
        return sContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static final class Hwid {

        private Hwid() {
        }

        /**
         * @param forceLogin true for an interactive sign-in, false for a silent one
         */
        public static void signIn(boolean forceLogin, final SignInHandler handler) {
            if (sContext == null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResult(RESULT_NO_INIT, null);
                    }
                });
                return;
            }
            String openId = preferences().getString(KEY_OPEN_ID, null);
            if (openId == null && forceLogin) {
                openId = UUID.randomUUID().toString().replace("-", "");
                preferences().edit().putString(KEY_OPEN_ID, openId).apply();
            }
            final SignInHuaweiId id = openId == null ? null : new SignInHuaweiId(openId, Build.MODEL, "");
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(id == null ? RESULT_NOT_SIGNED_IN : 0, id);
                }
            });
        }
    }

    public static final class Push {

        private Push() {
        }

        public static void getToken(final GetTokenHandler handler) {
            if (sContext == null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResult(RESULT_NO_INIT);
                    }
                });
                return;
            }
            String token = preferences().getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "")
                        + UUID.randomUUID().toString().replace("-", "");
                preferences().edit().putString(KEY_TOKEN, token).apply();
            }
            final String pushToken = token;
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(0);
                    deliverToken(pushToken);
                }
            });
        }

        private static void deliverToken(String token) {
            sContext.sendBroadcast(new Intent(PushReceiver.ACTION_TOKEN)
                    .setPackage(sContext.getPackageName())
                    .putExtra(PushReceiver.EXTRA_TOKEN, token));
        }
    }
}
