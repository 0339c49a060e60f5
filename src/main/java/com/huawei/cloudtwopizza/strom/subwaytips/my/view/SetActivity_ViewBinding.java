/*
 * Connects SetActivity's annotated fields and its click handler to views in the layout. The
 * constructor looks up each required view under the given root and assigns it to the activity's
 * field. For the five clickable ids it installs a listener that forwards to onViewClicked. unbind
 * reverses this exactly once by removing those listeners and clearing the fields.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second call can be detected.
   */
  private SetActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners. iv_common and iv_transfer also
   * become activity fields, while the other three are bound for clicks only.
   */
  private View ivCommonClickView;

  private View ivTransferClickView;

  private View ivLeftClickView;

  private View rlInformSetClickView;

  private View rlMobileManagerClickView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // When no root is given, the window's decor view is searched, so every id must be present in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The string
    // names the field in that message.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_common, "field 'ivCommon' and method 'onViewClicked'");
    target.ivCommon = Utils.castView(view, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    ivCommonClickView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that come too quickly after an accepted
    // one, then passes the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_transfer, "field 'ivTransfer' and method 'onViewClicked'");
    target.ivTransfer = Utils.castView(view, R.id.iv_transfer, "field 'ivTransfer'", ImageView.class);
    ivTransferClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivInformSet = Utils.findRequiredViewAsType(source, R.id.iv_inform_set, "field 'ivInformSet'", ImageView.class);
    // iv_left has no field and gets only a click binding, and the same holds for the two rows
    // below.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_inform_set, "method 'onViewClicked'");
    rlInformSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mobile_manager, "method 'onViewClicked'");
    rlMobileManagerClickView = view;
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
    SetActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.llLeft = null;
    target.ivCommon = null;
    target.ivTransfer = null;
    target.llContent = null;
    target.ivInformSet = null;

    // Clearing each listener removes the view's reference to the activity through that listener.
    ivCommonClickView.setOnClickListener(null);
    ivCommonClickView = null;
    ivTransferClickView.setOnClickListener(null);
    ivTransferClickView = null;
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    rlInformSetClickView.setOnClickListener(null);
    rlInformSetClickView = null;
    rlMobileManagerClickView.setOnClickListener(null);
    rlMobileManagerClickView = null;
  }
}
