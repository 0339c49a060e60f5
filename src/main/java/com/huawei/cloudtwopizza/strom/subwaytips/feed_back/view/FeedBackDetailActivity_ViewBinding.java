/*
 * Connects FeedBackDetailActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks up three views by id and stores them in the activity's fields. It also
 * routes clicks on ll_left and rl_send through debouncing listeners to onViewClicked, and unbind
 * undoes all of this. Every lookup is required, so a layout missing any of these ids fails when
 * binding.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.feed_back.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class FeedBackDetailActivity_ViewBinding implements Unbinder {
    private FeedBackDetailActivity target;

    private View llLeftView;
    private View rlSendView;

    @UiThread
    public FeedBackDetailActivity_ViewBinding(FeedBackDetailActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackDetailActivity_ViewBinding(final FeedBackDetailActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.recycleFeedMessage = Utils.findRequiredViewAsType(source, R.id.recycle_feed_message, "field 'recycleFeedMessage'", RecyclerView.class);

        // The two clickable views are kept in fields so that unbind can detach their listeners.
        llLeftView = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores rapid repeat clicks before passing the view on to
        // onViewClicked.
        llLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rlSendView = Utils.findRequiredView(source, R.id.rl_send, "method 'onViewClicked'");
        rlSendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedBackDetailActivity target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etContent = null;
        target.recycleFeedMessage = null;

        llLeftView.setOnClickListener(null);
        llLeftView = null;
        rlSendView.setOnClickListener(null);
        rlSendView = null;
    }
}
