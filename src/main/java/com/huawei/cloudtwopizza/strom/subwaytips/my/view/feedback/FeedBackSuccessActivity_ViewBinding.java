/*
 * Binds FeedBackSuccessActivity's title field and its two click targets, the back item and the
 * close button, to views found under a root view. Each click is wrapped in a debouncing listener
 * that forwards the tapped view to onViewClicked, which tells the two apart by id. Both views are
 * kept in fields so unbind can detach their listeners. unbind clears everything once and throws if
 * it is called again.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.view.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class FeedBackSuccessActivity_ViewBinding implements Unbinder {
    private FeedBackSuccessActivity target;

    private View view7f090110;
    private View view7f090040;

    @UiThread
    public FeedBackSuccessActivity_ViewBinding(FeedBackSuccessActivity feedBackSuccessActivity) {
        // Searches from the window's decor view, so every view in the activity layout can be
        // found.
        this(feedBackSuccessActivity, feedBackSuccessActivity.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackSuccessActivity_ViewBinding(final FeedBackSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Throws if ll_left is missing, so the layout must contain both click targets as well as
        // the title.
        view = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
        view7f090110 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The same local is reused for the second view; its field must be set before the local is
        // reassigned.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        view7f090040 = view;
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
        FeedBackSuccessActivity feedBackSuccessActivity = this.target;
        // Guards against a double unbind, since target is nulled on the first call.
        if (feedBackSuccessActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        feedBackSuccessActivity.tvTitle = null;
        // Removing both listeners releases the anonymous classes that refer to the activity.
        this.view7f090110.setOnClickListener(null);
        this.view7f090110 = null;
        this.view7f090040.setOnClickListener(null);
        this.view7f090040 = null;
    }
}
