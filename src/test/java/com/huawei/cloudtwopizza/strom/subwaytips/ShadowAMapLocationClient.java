package com.huawei.cloudtwopizza.strom.subwaytips;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

/**
 * Stands in for what AMap's location client gets from the phone and AMap's servers: a fix with its
 * city. Under Robolectric the real client only calls back with error 13 (no cell or Wi-Fi data to
 * send to AMap), and a GPS fix fed through LocationManager comes back without a city, since the
 * address comes from AMap's servers. Used with
 * {@code @Config(shadows = ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")}:
 * each client keeps its listener here, and a started client hands it the place set with {@link #setPlace}.
 */
@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {

    private static AMapLocation sPlace;
    private AMapLocationListener listener;

    /** Where the phone is: each start of location reports this fix a second later, as AMap does. */
    public static void setPlace(AMapLocation place) {
        sPlace = place;
    }

    /** A fix as AMap reports one: a position with the city, its adcode and its city code. */
    public static AMapLocation fix(double latitude, double longitude, String city, String adCode, String cityCode) {
        AMapLocation location = new AMapLocation(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setCity(city);
        location.setAdCode(adCode);
        location.setCityCode(cityCode);
        location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        return location;
    }

    /** Reports a fix to the client's listener now, as AMap does when the phone moves. */
    public static void report(AMapLocationClient client, AMapLocation location) {
        ((ShadowAMapLocationClient) Shadow.extract(client)).listener.onLocationChanged(location);
    }

    @Resetter
    public static void reset() {
        sPlace = null;
    }

    /** AMap's own machinery is not started: it has nothing to work with here. */
    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
    }

    @Implementation
    protected void stopLocation() {
    }

    @Implementation
    protected void onDestroy() {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startLocation() {
        AMapLocation place = sPlace;
        AMapLocationListener listener = this.listener;
        if (place != null && listener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onLocationChanged(place), 1000);
        }
    }
}
