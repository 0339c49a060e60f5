// Stand-in for the AMap 3D map SDK's CameraUpdate (com.amap.api.maps.CameraUpdate): where to point
// the map's camera, made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
