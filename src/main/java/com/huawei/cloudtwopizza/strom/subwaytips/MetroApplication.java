/*
 * Sets up the process on start: the Application stores itself in a static field, then initialises
 * the foundation environment, the HMS agent and LitePal, and chains an uncaught-exception logger
 * in front of the handler installed before it. It also holds a process-wide city id through a
 * static getter and setter. Two device identifiers are offered: the Android id with a
 * serial-number fallback, and the IMEI, which is an empty string when it can't be read.
 */
package com.huawei.cloudtwopizza.strom.subwaytips;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;

import org.litepal.LitePal;

public class MetroApplication extends MultiDexApplication {

    /**
     * Application Context
     */
    public static MetroApplication CONTEXT;
    /**
     * Static, unsynchronised and null until setCityId is first called; nothing here stores it, so
     * it starts null again in a new process.
     */
    public static String cityId ;

    public static String getCityId() {
        return cityId;
    }

    public static void setCityId(String cityId) {
        MetroApplication.cityId = cityId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // CONTEXT is assigned before any of the library initialisation below runs.
        CONTEXT = this;
        FoundEnvironment.inject(this, false);
        HMSAgent.init(this);
        LitePal.initialize(this);
        // Wraps the default handler, so uncaught exceptions from any thread go to LogManager
        // under the tag "MetroApplication" and then to the handler that was set before.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            LogManager.getInstance().e("MetroApplication", e.getLocalizedMessage(), e);
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        });
    }
    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        String id = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // TextUtils.isEmpty is true for both null and "", so either case falls back to
        // Build.SERIAL.
        if (TextUtils.isEmpty(id)) {
            id = Build.SERIAL;
        }
        return id;
    }

    @SuppressLint("HardwareIds")
    public String getImei() {
        // Without READ_PHONE_STATE the method returns "" and never calls getDeviceId.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (tm != null) {
            return tm.getDeviceId();
        }

        // Also "" when no telephony service is returned.
        return "";
    }
}
