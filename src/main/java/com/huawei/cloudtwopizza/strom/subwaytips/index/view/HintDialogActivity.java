/*
 * Shows a dialog-style screen that outside taps and the back key cannot close; its close button
 * turns Wi-Fi on and, if GPS is off, opens the system location settings.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import butterknife.OnClick;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.base.BaseActivity;

public class HintDialogActivity extends BaseActivity {

    private WifiManager wifiManager;

    @Override
    protected void init() {
        wifiManager =(WifiManager) getSystemService(Context.WIFI_SERVICE);
        // 点击空白处是否可以取消掉 dialog

        setFinishOnTouchOutside(false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_hint_dialog;
    }

    /**
     * Left empty so the back key does not dismiss the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onSuccess(String action, Object o) {

    }

    @OnClick(R.id.close_dialog)
    public void onViewClicked() {
        finish();
        // Still runs after finish(), because finish only schedules the activity's teardown and the
        // rest of the handler executes.
        wifiManager.setWifiEnabled(true);
        if (!isOPen()){
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Checks only the GPS provider, so network-based location being on still counts as off here.
     */
    public boolean isOPen() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }
}
