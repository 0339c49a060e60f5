/*
 * Syncs an account with the server: the signed-in account together with a push token, or a
 * device-only account keyed by IMEI, each with its own action tag. delayLogin polls every 500 ms
 * until global preferences hold a push token, asks the push service for one on every sixth poll,
 * and then sends the sync.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.HttpSubscriber;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.MainHttpPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.SyncacctRequestEntity;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import io.reactivex.Flowable;

/**
 * 账户处理类
 */
public class AccountPresenter extends MainHttpPresenter {

    public static final String ACTION_SYNCACCT = "action_syncacct";  //同步账号

    public static final String ACTION_SYNCACCT_NOT_HUAWEI = "action_syncacct_not_huawei";  //同步账号

    /**
     * Counts polls since the last push-token request; at 6 it resets to 0, so a request goes out
     * about every 3 seconds while no token is stored.
     */
    private int waitCount = 0;

    public AccountPresenter(IFoundView view) {
        super(view);
    }

    /**
     * 同步账号
     */
    private void syncacct(SignInHuaweiId huaweiId) {
        // The token is read once and captured, so the request carries the value present at call
        // time, with empty or null sent as "".
        String hmsToken = GlobalHandle.getInstance().getPfcGlobal().hmsToken();
        String deviceToken = TextUtils.isEmpty(hmsToken) ? "" : hmsToken;
        doRxSubscribe(ACTION_SYNCACCT, Flowable.just(huaweiId).concatMap(s -> {
                    SyncacctRequestEntity syncRequest = new SyncacctRequestEntity();
                    syncRequest.setDeviceId(MetroApplication.CONTEXT.getImei());
                    syncRequest.setDeviceToken(deviceToken);
                    syncRequest.copy(s);
                    return getReqHttp().myApi().syncacct(syncRequest);
                }),
                new HttpSubscriber<>(this, ACTION_SYNCACCT, "", false));
    }

    /**
     * 同步账号
     */
    public void syncacct() {
        doRxSubscribe(ACTION_SYNCACCT_NOT_HUAWEI, Flowable.just("").concatMap(s ->
                        {
                            SyncacctRequestEntity syncRequest = new SyncacctRequestEntity();
                            // With no account to copy, the IMEI fills both the open ID and the
                            // device ID.
                            syncRequest.setOpenId(MetroApplication.CONTEXT.getImei());
                            syncRequest.setDeviceId(MetroApplication.CONTEXT.getImei());
                            return getReqHttp().myApi().syncacct(syncRequest);
                        }),
                new HttpSubscriber<>(this, ACTION_SYNCACCT_NOT_HUAWEI, "", false));
    }

    public void delayLogin(SignInHuaweiId huaweiId,boolean isCanLogin) {
        if (TextUtils.isEmpty(GlobalHandle.getInstance().getPfcGlobal().hmsToken() )){
            // Only the first call can pass true, so that path syncs at once with an empty token
            // and syncs again once the token arrives.
            if (isCanLogin){
                syncacct(huaweiId);
            }
            waitCount++;
            if (waitCount==6){
               HMSAgent.Push.getToken(code -> {
                    Log.d("debug", "get token: end" + code);
                });
                waitCount = 0;
            }
            // The no-argument Handler uses the calling thread's Looper, so this must run on a
            // thread that has one.
            new Handler().postDelayed(() -> delayLogin(huaweiId,false), 500);
        } else {
            syncacct(huaweiId);
        }

    }

    @Override
    public boolean onCityIdIntercept(String path) {
        return false;
    }
}
