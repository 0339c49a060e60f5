/*
 * Fills HomeActivity's four image-view fields from its layout and clears them again on unbind; it
 * attaches no click handlers.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so this must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the found view is not an ImageView, so a layout
    // change shows up at bind time.
    target.firstImageView = Utils.findRequiredViewAsType(source, R.id.firstImageView, "field 'firstImageView'", ImageView.class);
    target.secondImageView = Utils.findRequiredViewAsType(source, R.id.secondImageView, "field 'secondImageView'", ImageView.class);
    target.threeImageView = Utils.findRequiredViewAsType(source, R.id.threeImageView, "field 'threeImageView'", ImageView.class);
    target.forthImageView = Utils.findRequiredViewAsType(source, R.id.forthImageView, "field 'forthImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the view fields can still be nulled
    // afterwards.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstImageView = null;
    target.secondImageView = null;
    target.threeImageView = null;
    target.forthImageView = null;
  }
}
