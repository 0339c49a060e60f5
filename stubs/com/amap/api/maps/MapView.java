// Stand-in for the AMap 3D map SDK's MapView (com.amap.api.maps.MapView). The real one is a
// renderer (native libraries and AMap's tile servers); this is a plain view that marks the camera's
// centre and writes its coordinates and zoom.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;

import java.util.Locale;

public class MapView extends FrameLayout {

    private static final String KEY_LATITUDE = "com.amap.api.maps.MapView.latitude";
    private static final String KEY_LONGITUDE = "com.amap.api.maps.MapView.longitude";
    private static final String KEY_ZOOM = "com.amap.api.maps.MapView.zoom";

    private final AMap mMap = new AMap(this);
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.parseColor("#E6ECE1"));
        mMarkerPaint.setColor(Color.parseColor("#E53935"));
        mTextPaint.setColor(Color.parseColor("#37474F"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * Restores the camera saved by onSaveInstanceState.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LATITUDE)) {
            mMap.mTarget = new LatLng(savedInstanceState.getDouble(KEY_LATITUDE),
                    savedInstanceState.getDouble(KEY_LONGITUDE));
            mMap.mZoom = savedInstanceState.getFloat(KEY_ZOOM);
        }
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * Nothing renders in the background, so there is nothing to resume.
     */
    public void onResume() {
    }

    /**
     * Nothing renders in the background, so there is nothing to pause.
     */
    public void onPause() {
    }

    /**
     * The view holds no native resources to release.
     */
    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mMap.mTarget != null) {
            outState.putDouble(KEY_LATITUDE, mMap.mTarget.latitude);
            outState.putDouble(KEY_LONGITUDE, mMap.mTarget.longitude);
            outState.putFloat(KEY_ZOOM, mMap.mZoom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LatLng target = mMap.mTarget;
        if (target == null) {
            return;
        }
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        canvas.drawCircle(x, y, radius, mMarkerPaint);
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f  zoom %.0f", target.latitude,
                target.longitude, mMap.mZoom), x, y + radius * 3, mTextPaint);
    }
}
