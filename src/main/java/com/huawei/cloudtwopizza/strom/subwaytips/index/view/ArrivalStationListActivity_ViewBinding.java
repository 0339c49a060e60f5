/*
 * Wires ArrivalStationListActivity's views: it looks up the station-list RecyclerView and sends
 * clicks on the add and back buttons to onViewClicked through debouncing listeners. unbind undoes
 * this and can run only once.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class ArrivalStationListActivity_ViewBinding implements Unbinder {
    private ArrivalStationListActivity target;

    private View view7f090188;
    private View view7f090189;

    @UiThread
    public ArrivalStationListActivity_ViewBinding(ArrivalStationListActivity target) {
        // Uses the window's decor view as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArrivalStationListActivity_ViewBinding(final ArrivalStationListActivity target, View source) {
        this.target = target;

        View view;
        // The required-view lookups fail if an id is missing from the layout, and the description
        // string names the field or method in that error.
        target.mSettingStationRecyclerView = Utils.findRequiredViewAsType(source, R.id.station_list, "field 'mSettingStationRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_add, "method 'onViewClicked'");
        // Each clickable view is kept so that unbind can detach its listener later.
        view7f090188 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
        view7f090189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ArrivalStationListActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mSettingStationRecyclerView = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // the anonymous click handlers.
        view7f090188.setOnClickListener(null);
        view7f090188 = null;
        view7f090189.setOnClickListener(null);
        view7f090189 = null;
    }
}
