/*
 * Extends the title binding in ContainerActivity_ViewBinding with three LineActivity fields:
 * title, mMapView and tabLayout, each found by id under the root view. The constructor runs the
 * parent binding first. unbind clears these three fields, then calls the parent unbind, which
 * clears settingActivityTitle.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.view;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class LineActivity_ViewBinding extends ContainerActivity_ViewBinding {
    private LineActivity target;

    @UiThread
    public LineActivity_ViewBinding(LineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LineActivity_ViewBinding(LineActivity target, View source) {
        super(target, source);

        this.target = target;

        // title and the parent's settingActivityTitle share the id setting_activity_title, so both
        // fields point to the same TextView.
        target.title = Utils.findRequiredViewAsType(source, R.id.setting_activity_title, "field 'title'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        LineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of clearing fields again.
        this.target = null;

        target.title = null;
        target.mMapView = null;
        target.tabLayout = null;

        super.unbind();
    }
}
