/*
 * Connects HintDialogActivity's close button to its onViewClicked handler and detaches it again on
 * unbind.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class HintDialogActivity_ViewBinding implements Unbinder {
    private HintDialogActivity target;

    private View view2131296347;

    @UiThread
    public HintDialogActivity_ViewBinding(HintDialogActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HintDialogActivity_ViewBinding(final HintDialogActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks close_dialog, naming the method that needed it in the
        // message.
        view = Utils.findRequiredView(source, R.id.close_dialog, "method 'onViewClicked'");
        view2131296347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listener drops the anonymous class's reference to the activity.
        view2131296347.setOnClickListener(null);
        view2131296347 = null;
    }
}
