/*
 * Shows a splash screen and requests storage, phone-state and location permissions. Once all are
 * granted, it connects HMSAgent and forwards to HomeActivity after three seconds. A refusal shows
 * an error toast and closes this screen. The delayed jump lives in mHandler and mRunnable, which
 * onStop cancels and onRestart reposts, so leaving the screen restarts the full three-second wait
 * on return.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.cloudtwopizza.storm.foundation.log.FoundLog;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class LaunchActivity extends FoundActivity {
    private String TAG = "LaunchActivity";
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Never changed in this class, so CacheManager.isHuawei is always set to false here.
     */
    private boolean mIsHuawei = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);

        setAndroidNativeLightStatusBar(this, true);

        CacheManager.isHuawei = mIsHuawei;

        RxPermissions rxPermissions = new RxPermissions(this);

        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        // When no account is stored, CacheManager.isGrayLevelUser is left unchanged.
        if (accountEntity != null) {
            CacheManager.isGrayLevelUser = accountEntity.isGrayLevelUser();
        }

        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    // granted is true only when every requested permission was given.
                    if (granted) {
                        initHms();

                        mHandler = new Handler();
                        mRunnable = () -> {
                            Intent intent = new Intent(LaunchActivity.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        };
                        // The delay is in milliseconds, so 3000 keeps the splash up for three
                        // seconds.
                        mHandler.postDelayed(mRunnable, 3000);
                    } else {
                        showToastLong(getString(R.string.premission_error));
                        finish();
                    }
                });
    }

    public void initHms() {
        HMSAgent.connect(this, rst -> {
            // The token request runs inside the connect callback, after the connection attempt
            // reports rst, and is made whatever that result is.
            getToken();

            FoundLog.i("HMSDebug", "HMS connect end:" + rst);
        });
    }

    private void getToken() {
        FoundLog.i("HMSDebug", "get token: begin");

        HMSAgent.Push.getToken(rst -> Log.d("debug", "get token: end" + rst));
    }


    /**
     * A true dark asks for a light status bar, which gives dark status-bar icons; both branches
     * let content draw under the status bar.
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // This branch keeps the layout stable instead of requesting dark icons; onCreate
            // passes true, so this class never reaches it.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }


    @Override
    public void onSuccess(String action, Object o) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // mHandler stays null until permissions are granted. Removing the callback on stop cancels
        // the pending jump to HomeActivity; onRestart posts it again.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mHandler != null) {
            mHandler.postDelayed(mRunnable, 3000);
        }
    }

}
