/*
 * Wires FeedBackHistoryActivity's three annotated view fields and its back-arrow click to views in
 * the layout. The constructor looks up each view by id and fails if a required view is missing or
 * has the wrong type. It wraps the click in a debouncing listener that forwards to onViewClicked.
 * unbind clears the fields and the listener.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.view.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class FeedBackHistoryActivity_ViewBinding implements Unbinder {
    private FeedBackHistoryActivity target;

    private View view7f0900eb;

    @UiThread
    public FeedBackHistoryActivity_ViewBinding(FeedBackHistoryActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackHistoryActivity_ViewBinding(final FeedBackHistoryActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.feedEmptyRa = Utils.findRequiredViewAsType(source, R.id.feed_empty_ra, "field 'feedEmptyRa'", RelativeLayout.class);
        target.feedEmptyRe = Utils.findRequiredViewAsType(source, R.id.feed_empty_re, "field 'feedEmptyRe'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");

        // Kept in a field so unbind can detach the listener it installs here.
        view7f0900eb = view;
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
        FeedBackHistoryActivity target = this.target;
        // A second unbind call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.feedEmptyRa = null;
        target.feedEmptyRe = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        view7f0900eb.setOnClickListener(null);
        view7f0900eb = null;
    }
}
