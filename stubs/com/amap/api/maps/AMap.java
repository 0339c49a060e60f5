// Stand-in for the AMap 3D map SDK's AMap (com.amap.api.maps.AMap): the map shown by a MapView,
// here only its camera (centre and zoom).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class AMap {

    private final MapView mMapView;
    LatLng mTarget;
    float mZoom = 10f;

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public void moveCamera(CameraUpdate update) {
        mTarget = update.target;
        mZoom = update.zoom;
        mMapView.invalidate();
    }
}
