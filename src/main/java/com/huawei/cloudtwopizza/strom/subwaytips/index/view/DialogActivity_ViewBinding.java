/*
 * Connects DialogActivity's annotated fields and its click handler to the views of its layout. The
 * constructor looks up each view by id under the source view, checks its type and stores it in the
 * activity's field. The seven clickable views also get a listener that forwards to onViewClicked,
 * and they are kept in this object's own fields. unbind reverses all of this once: it clears the
 * activity's fields and removes each stored listener, and a second call throws.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class DialogActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses it to detect a repeat call.
     */
    private DialogActivity target;

    /**
     * These views are kept only so that unbind can detach their listeners after the activity's
     * fields are cleared.
     */
    private View viewInaccurate;
    private View viewAccuracy;
    private View viewEarly;
    private View viewLate;
    private View viewWrong;
    private View viewSubmit;
    private View viewCloseDialog;

    @UiThread
    public DialogActivity_ViewBinding(DialogActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's window can
        // be found. The layout must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogActivity_ViewBinding(final DialogActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description when the id is missing or the
        // view has another type, so a mismatched layout shows up here as an exception.
        target.subwayDialog = Utils.findRequiredViewAsType(source, R.id.subway_dialog, "field 'subwayDialog'", ImageView.class);
        target.destination = Utils.findRequiredViewAsType(source, R.id.destination, "field 'destination'", TextView.class);
        target.destinationLayout = Utils.findRequiredViewAsType(source, R.id.destination_layout, "field 'destinationLayout'", LinearLayout.class);
        target.soon = Utils.findRequiredViewAsType(source, R.id.soon, "field 'soon'", TextView.class);
        target.textAccuracy = Utils.findRequiredViewAsType(source, R.id.text_accuracy, "field 'textAccuracy'", TextView.class);
        // Clickable views are found first and cast second, so the same View object is both stored
        // in the field and given a listener.
        view = Utils.findRequiredView(source, R.id.inaccurate, "field 'inaccurate' and method 'onViewClicked'");
        target.inaccurate = Utils.castView(view, R.id.inaccurate, "field 'inaccurate'", ImageButton.class);
        viewInaccurate = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
        // double tap cannot run onViewClicked twice and, for example, post the same feedback
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.accuracy, "field 'accuracy' and method 'onViewClicked'");
        target.accuracy = Utils.castView(view, R.id.accuracy, "field 'accuracy'", ImageButton.class);
        viewAccuracy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.accuracyLayout = Utils.findRequiredViewAsType(source, R.id.accuracy_layout, "field 'accuracyLayout'", LinearLayout.class);
        target.meetingProblem = Utils.findRequiredViewAsType(source, R.id.meeting_problem, "field 'meetingProblem'", TextView.class);
        view = Utils.findRequiredView(source, R.id.early, "field 'early' and method 'onViewClicked'");
        target.early = Utils.castView(view, R.id.early, "field 'early'", ImageButton.class);
        viewEarly = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.late, "field 'late' and method 'onViewClicked'");
        target.late = Utils.castView(view, R.id.late, "field 'late'", ImageButton.class);
        viewLate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.wrong, "field 'wrong' and method 'onViewClicked'");
        target.wrong = Utils.castView(view, R.id.wrong, "field 'wrong'", ImageButton.class);
        viewWrong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.inaccurateLayout = Utils.findRequiredViewAsType(source, R.id.inaccurate_layout, "field 'inaccurateLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", ImageButton.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.close_dialog, "field 'closeDialog' and method 'onViewClicked'");
        target.closeDialog = Utils.castView(view, R.id.close_dialog, "field 'closeDialog'", ImageView.class);
        viewCloseDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogActivity target = this.target;
        // A second unbind finds target null and throws instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references; any later access to them
        // in DialogActivity would see null.
        target.subwayDialog = null;
        target.destination = null;
        target.destinationLayout = null;
        target.soon = null;
        target.textAccuracy = null;
        target.inaccurate = null;
        target.accuracy = null;
        target.accuracyLayout = null;
        target.meetingProblem = null;
        target.early = null;
        target.late = null;
        target.wrong = null;
        target.inaccurateLayout = null;
        target.submit = null;
        target.dialog = null;
        target.closeDialog = null;

        // Listeners are removed through the stored views, because the activity's fields are
        // already null at this point.
        viewInaccurate.setOnClickListener(null);
        viewInaccurate = null;
        viewAccuracy.setOnClickListener(null);
        viewAccuracy = null;
        viewEarly.setOnClickListener(null);
        viewEarly = null;
        viewLate.setOnClickListener(null);
        viewLate = null;
        viewWrong.setOnClickListener(null);
        viewWrong = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewCloseDialog.setOnClickListener(null);
        viewCloseDialog = null;
    }
}
