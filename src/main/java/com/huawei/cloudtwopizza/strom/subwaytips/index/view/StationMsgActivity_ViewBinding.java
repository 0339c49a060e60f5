/*
 * Binds StationMsgActivity's seven view fields to views found under a root. The one-argument
 * constructor uses the activity window's decor view, and the other accepts any root. Each lookup
 * is required and typed, so a missing id or a view of the wrong class throws at bind time and
 * names the field. No listeners are installed here; the activity attaches its own click handlers.
 * unbind nulls every field and the stored target, so it succeeds once only.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class StationMsgActivity_ViewBinding implements Unbinder {
  private StationMsgActivity target;

  @UiThread
  public StationMsgActivity_ViewBinding(StationMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationMsgActivity_ViewBinding(StationMsgActivity target, View source) {
    this.target = target;

    target.stationLine = Utils.findRequiredViewAsType(source, R.id.station_line, "field 'stationLine'", TextView.class);
    target.firstStation = Utils.findRequiredViewAsType(source, R.id.first_station, "field 'firstStation'", TextView.class);
    target.lastStation = Utils.findRequiredViewAsType(source, R.id.last_station, "field 'lastStation'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", ImageView.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationMsgActivity target = this.target;
    // target also serves as the bound flag, so a repeated unbind throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its references to the views after unbind.
    target.stationLine = null;
    target.firstStation = null;
    target.lastStation = null;
    target.recyclerView = null;
    target.title = null;
    target.buttonBack = null;
    target.change = null;
  }
}
