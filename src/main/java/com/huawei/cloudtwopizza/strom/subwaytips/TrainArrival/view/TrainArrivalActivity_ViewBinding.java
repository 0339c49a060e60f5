/*
 * Binds the train-arrival screen to its layout. The constructor fills seven view fields of the
 * activity and routes taps on the back area and the change button to the activity's onViewClicked.
 * It keeps those two views so unbind can take their listeners off again. Unbinding works once per
 * binding, and a second call throws. Each listener is a DebouncingOnClickListener, so a burst of
 * quick taps on either view reaches the activity as a single click.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

/**
 * Looks up the views of TrainArrivalActivity by id, stores them in its fields, and attaches click
 * handlers. unbind undoes both.
 */
public class TrainArrivalActivity_ViewBinding implements Unbinder {
  private TrainArrivalActivity target;

  /**
   * Only the two clickable views are kept, because unbind must reach them to remove their
   * listeners.
   */
  private View llLeftView;
  private View imgChangeView;

  @UiThread
  public TrainArrivalActivity_ViewBinding(TrainArrivalActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainArrivalActivity_ViewBinding(final TrainArrivalActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, so a layout
    // change fails here at bind time rather than later as a null field.
    target.rvDirectList = Utils.findRequiredViewAsType(source, R.id.rv_directList, "field 'rvDirectList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.stationName = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'stationName'", TextView.class);
    target.tvStartStation = Utils.findRequiredViewAsType(source, R.id.tv_startStation, "field 'tvStartStation'", TextView.class);
    target.tvEndStation = Utils.findRequiredViewAsType(source, R.id.tv_endStation, "field 'tvEndStation'", TextView.class);
    target.lvNextTrain = Utils.findRequiredViewAsType(source, R.id.lv_nextTrain, "field 'lvNextTrain'", RecyclerView.class);
    target.lvTrainTable = Utils.findRequiredViewAsType(source, R.id.lv_trainTable, "field 'lvTrainTable'", RecyclerView.class);
    // Both views call the same onViewClicked, which gets the tapped view and has to tell the two
    // apart, for example by its id.
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_change, "method 'onViewClicked'");
    imgChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainArrivalActivity target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDirectList = null;
    target.tvTitle = null;
    target.stationName = null;
    target.tvStartStation = null;
    target.tvEndStation = null;
    target.lvNextTrain = null;
    target.lvTrainTable = null;

    // Removing the listeners also drops the anonymous listeners' references to the activity.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    imgChangeView.setOnClickListener(null);
    imgChangeView = null;
  }
}
