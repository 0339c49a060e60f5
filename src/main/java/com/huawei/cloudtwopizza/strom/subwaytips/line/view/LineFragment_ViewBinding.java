/*
 * Binds a LineFragment's map field to the MapView with id map and sends clicks on it to
 * onViewClicked through a debouncing listener. unbind clears the field, removes the click listener
 * and drops the stored view. Calling unbind twice throws.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class LineFragment_ViewBinding implements Unbinder {
    private LineFragment target;

    /**
     * Kept only so unbind can detach the listener from the same view it was set on.
     */
    private View mapClickView;

    @UiThread
    public LineFragment_ViewBinding(final LineFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup: if no view has this id, it fails with the quoted field and method
        // description.
        view = Utils.findRequiredView(source, R.id.map, "field 'map' and method 'onViewClicked'");
        target.map = Utils.castView(view, R.id.map, "field 'map'", MapView.class);
        mapClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.map = null;

        mapClickView.setOnClickListener(null);
        mapClickView = null;
    }
}
