/*
 * Connects FeedBackActivity's annotated fields and its click handler to views in the layout. The
 * constructor resolves seven required views into activity fields and attaches forwarding click
 * listeners to four ids, screenshot_im among them. unbind may run only once: it clears the fields
 * and detaches those listeners.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.view.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FeedBackActivity target;

  private View screenshotImClickView;

  private View llLeftClickView;

  private View btnSubmitClickView;

  private View feedContentLogClickView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // With no root given, the lookup runs under the window's decor view, so every id must be in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, and the quoted field name appears in the
    // error.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.etFeedContent = Utils.findRequiredViewAsType(source, R.id.et_feed_content, "field 'etFeedContent'", EditText.class);
    target.etUserInfo = Utils.findRequiredViewAsType(source, R.id.et_userInfo, "field 'etUserInfo'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pushChx = Utils.findRequiredViewAsType(source, R.id.push_chx, "field 'pushChx'", CheckBox.class);
    target.screenshotRe = Utils.findRequiredViewAsType(source, R.id.screenshot_re, "field 'screenshotRe'", RecyclerView.class);
    View view;
    // screenshot_im is the one view here that is both a field and a click target, so it is looked
    // up once and cast separately.
    view = Utils.findRequiredView(source, R.id.screenshot_im, "field 'screenshotIm' and method 'onViewClicked'");
    target.screenshotIm = Utils.castView(view, R.id.screenshot_im, "field 'screenshotIm'", ImageView.class);
    screenshotImClickView = view;
    // The debouncing listener ignores clicks that come too quickly after an accepted one, and
    // onViewClicked picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_left, btn_submit and feed_content_log_tv are bound for clicks only, with no activity
    // field.
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
    llLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_content_log_tv, "method 'onViewClicked'");
    feedContentLogClickView = view;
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
    FeedBackActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.etFeedContent = null;
    target.etUserInfo = null;
    target.tvTitle = null;
    target.pushChx = null;
    target.screenshotRe = null;
    target.screenshotIm = null;

    // Each listener is removed so the bound views no longer reach the activity through it.
    screenshotImClickView.setOnClickListener(null);
    screenshotImClickView = null;
    llLeftClickView.setOnClickListener(null);
    llLeftClickView = null;
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
    feedContentLogClickView.setOnClickListener(null);
    feedContentLogClickView = null;
  }
}
