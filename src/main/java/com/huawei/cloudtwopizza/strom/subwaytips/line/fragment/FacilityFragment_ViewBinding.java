/*
 * ButterKnife binding for FacilityFragment. The constructor resolves the eight facility views by
 * id, casts each to its declared type, and writes it into the fragment's field. The fragment gets
 * this binder from ButterKnife.bind in initView and calls unbind from onDestroyView, which nulls
 * the same eight fields.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class FacilityFragment_ViewBinding implements Unbinder {
  private FacilityFragment target;

  @UiThread
  public FacilityFragment_ViewBinding(FacilityFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the layout lacks the id.
    // fragment_station_facility must therefore contain all eight ids.
    target.toiletTv = Utils.findRequiredViewAsType(source, R.id.toilet_tv, "field 'toiletTv'", TextView.class);
    target.toilet = Utils.findRequiredViewAsType(source, R.id.toilet, "field 'toilet'", RelativeLayout.class);
    target.disabilitiesTv = Utils.findRequiredViewAsType(source, R.id.disabilities_tv, "field 'disabilitiesTv'", TextView.class);
    target.disabilities = Utils.findRequiredViewAsType(source, R.id.disabilities, "field 'disabilities'", RelativeLayout.class);
    target.cashmachineTv = Utils.findRequiredViewAsType(source, R.id.cashmachine_tv, "field 'cashmachineTv'", TextView.class);
    target.cashmachine = Utils.findRequiredViewAsType(source, R.id.cashmachine, "field 'cashmachine'", RelativeLayout.class);
    target.sbdmTv = Utils.findRequiredViewAsType(source, R.id.sbdm_tv, "field 'sbdmTv'", TextView.class);
    target.sbdm = Utils.findRequiredViewAsType(source, R.id.sbdm, "field 'sbdm'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacilityFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the destroyed view hierarchy be collected while the fragment object
    // itself lives on.
    target.toiletTv = null;
    target.toilet = null;
    target.disabilitiesTv = null;
    target.disabilities = null;
    target.cashmachineTv = null;
    target.cashmachine = null;
    target.sbdmTv = null;
    target.sbdm = null;
  }
}
