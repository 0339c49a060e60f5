/*
 * Connects SpendMoneyActivity to its layout. It finds the ImageView for activityIm and routes
 * iv_left clicks to onViewClicked through a debouncing listener. The clicked view is kept in
 * view2131296491 so unbind can remove the listener, and unbind also nulls activityIm and target.
 * Each view must exist under the given root or the lookup throws, and unbind can succeed only
 * once.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class SpendMoneyActivity_ViewBinding implements Unbinder {
  private SpendMoneyActivity target;

  private View view2131296491;

  @UiThread
  public SpendMoneyActivity_ViewBinding(SpendMoneyActivity target) {
    // Searches from the window's decor view, which holds the layout only after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpendMoneyActivity_ViewBinding(final SpendMoneyActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming activityIm if the id is missing or the view is not an
    // ImageView.
    target.activityIm = Utils.findRequiredViewAsType(source, R.id.activity_im, "field 'activityIm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    view2131296491 = view;
    // Repeated rapid taps are filtered before they reach onViewClicked.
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
    SpendMoneyActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityIm = null;

    view2131296491.setOnClickListener(null);
    view2131296491 = null;
  }
}
