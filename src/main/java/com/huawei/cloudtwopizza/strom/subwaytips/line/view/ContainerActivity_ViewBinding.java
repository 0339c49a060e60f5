/*
 * Sets the activity's settingActivityTitle to the TextView with id setting_activity_title found
 * under a root view; unbind clears that field. A binding can be unbound only once, because a
 * second unbind finds target null and throws.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class ContainerActivity_ViewBinding implements Unbinder {
    private ContainerActivity target;

    @UiThread
    public ContainerActivity_ViewBinding(ContainerActivity target) {
        // With no explicit root, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContainerActivity_ViewBinding(ContainerActivity target, View source) {
        this.target = target;

        target.settingActivityTitle = Utils.findRequiredViewAsType(source, R.id.setting_activity_title, "field 'settingActivityTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContainerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingActivityTitle = null;
    }
}
