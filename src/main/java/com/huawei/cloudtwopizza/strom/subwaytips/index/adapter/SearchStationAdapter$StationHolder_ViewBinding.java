/*
 * Binds the three views of a station search row into a StationHolder by looking up their ids in
 * the row view, and clears them again on unbind. Unbind works once per binding: it empties the
 * stored target, so a second call throws.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class SearchStationAdapter$StationHolder_ViewBinding implements Unbinder {
  private SearchStationAdapter.StationHolder target;

  @UiThread
  public SearchStationAdapter$StationHolder_ViewBinding(SearchStationAdapter.StationHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.itemStationText = Utils.findRequiredViewAsType(source, R.id.item_station_text, "field 'itemStationText'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.stationItem = Utils.findRequiredViewAsType(source, R.id.station_item, "field 'stationItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStationAdapter.StationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call fails fast instead of
    // nulling views twice.
    this.target = null;

    target.itemStationText = null;
    target.itemLayout = null;
    target.stationItem = null;
  }
}
