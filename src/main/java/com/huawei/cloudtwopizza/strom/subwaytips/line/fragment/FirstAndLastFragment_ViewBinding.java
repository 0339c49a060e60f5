/*
 * ButterKnife binding for FirstAndLastFragment. The constructor finds the exit_re RecyclerView,
 * which comes from fragment_line, the same layout ExitFragment inflates. unbind clears that field.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class FirstAndLastFragment_ViewBinding implements Unbinder {
  private FirstAndLastFragment target;

  @UiThread
  public FirstAndLastFragment_ViewBinding(FirstAndLastFragment target, View source) {
    this.target = target;

    target.exitRe = Utils.findRequiredViewAsType(source, R.id.exit_re, "field 'exitRe'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstAndLastFragment target = this.target;
    // A second unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exitRe = null;
  }
}
