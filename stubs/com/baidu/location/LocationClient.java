// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location.LocationClient), which no
// registry serves. Baidu's client is a device: here its fixes come from Android's LocationManager
// (the GPS and network providers). Once started it answers its listeners on the main thread every
// scan span: with the newest fix that came in since its last answer (GPS before network),
// converted to the datum asked for, or with TypeCriteriaException when none came.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {

    private static final int MIN_SCAN_SPAN = 1000;

    /**
     * The Krasovsky ellipsoid's semi-major axis and eccentricity squared, used by GCJ-02.
     */
    private static final double GCJ_A = 6378245.0;
    private static final double GCJ_EE = 0.00669342162296594323;

    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private Location mGpsFix;
    private Location mNetworkFix;

    private final LocationListener mProviderListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            synchronized (LocationClient.this) {
                if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                    mGpsFix = location;
                } else {
                    mNetworkFix = location;
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable mAnswer = new Runnable() {
        @Override
        public void run() {
            answer();
        }
    };

    public LocationClient(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public synchronized void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mGpsFix = null;
        mNetworkFix = null;
        int span = Math.max(mOption.getScanSpan(), MIN_SCAN_SPAN);
        List<String> providers = mLocationManager.getAllProviders();
        if (mOption.isOpenGps()) {
            request(providers, LocationManager.GPS_PROVIDER, span);
        }
        request(providers, LocationManager.NETWORK_PROVIDER, span);
        mHandler.postDelayed(mAnswer, span);
    }

    public synchronized void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mAnswer);
        mLocationManager.removeUpdates(mProviderListener);
    }

    private void request(List<String> providers, String provider, int span) {
        if (!providers.contains(provider)) {
            return;
        }
        try {
            mLocationManager.requestLocationUpdates(provider, span, 0, mProviderListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // Not permitted or not there: this provider gives no fixes, and answers say so.
        }
    }

    private void answer() {
        Location fix;
        synchronized (this) {
            if (!mStarted) {
                return;
            }
            fix = mGpsFix != null ? mGpsFix : mNetworkFix;
            mGpsFix = null;
            mNetworkFix = null;
        }
        BDLocation location = new BDLocation();
        if (fix != null) {
            // A fix is only ever typed as GPS or network in this stub. TypeOffLineLocation is
            // never answered, though Baidu's SDK gives it for offline fixes.
            location.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            double latitude = fix.getLatitude();
            double longitude = fix.getLongitude();
            // Only "gcj02" is converted here. Any other coordinate type, Baidu's own "bd09ll"
            // among them, gets raw WGS-84, whereas Baidu's SDK returns BD-09 coordinates for
            // "bd09ll".
            if ("gcj02".equalsIgnoreCase(mOption.getCoorType())) {
                double[] gcj = wgs84ToGcj02(latitude, longitude);
                latitude = gcj[0];
                longitude = gcj[1];
            }
            location.setLatitude(latitude);
            location.setLongitude(longitude);
        } else {
            location.setLocType(BDLocation.TypeCriteriaException);
        }
        synchronized (this) {
            if (mOption.getScanSpan() < MIN_SCAN_SPAN) {
                stop();
            } else if (mStarted) {
                mHandler.postDelayed(mAnswer, mOption.getScanSpan());
            }
        }
        for (BDAbstractLocationListener listener : mListeners) {
            listener.onReceiveLocation(location);
        }
    }

    /**
     * WGS-84 (the device's datum) to GCJ-02 (the datum of AMap and Chinese maps); points outside
     * China stay as they are.
     */
    private static double[] wgs84ToGcj02(double latitude, double longitude) {
        if (longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271) {
            return new double[]{latitude, longitude};
        }
        double x = longitude - 105.0;
        double y = latitude - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320.0 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = latitude / 180.0 * Math.PI;
        double magic = 1 - GCJ_EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((GCJ_A * (1 - GCJ_EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (GCJ_A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{latitude + dLat, longitude + dLon};
    }
}
