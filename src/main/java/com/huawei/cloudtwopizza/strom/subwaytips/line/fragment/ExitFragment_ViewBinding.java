/*
 * ButterKnife binding for ExitFragment. The constructor looks up the exit_re RecyclerView and
 * stores it in the fragment's field, and unbind nulls that field again.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class ExitFragment_ViewBinding implements Unbinder {
  private ExitFragment target;

  @UiThread
  public ExitFragment_ViewBinding(ExitFragment target, View source) {
    this.target = target;

    target.exitRe = Utils.findRequiredViewAsType(source, R.id.exit_re, "field 'exitRe'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExitFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exitRe = null;
  }
}
