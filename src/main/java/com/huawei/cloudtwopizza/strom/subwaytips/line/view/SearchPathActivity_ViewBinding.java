/*
 * Binds the views of a SearchPathActivity layout to the activity's fields and sends clicks from
 * six views to its one onViewClicked handler; unbind undoes both. The constructor finds each view
 * by resource id under a root view and casts it to the field's type. It also keeps the six
 * clickable views in its own fields so that unbind can later detach their listeners. unbind may
 * run only once per instance: it clears the target, nulls every bound field, then removes each
 * listener.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.line.widget.BottomDrawerLayout;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this object holds it and calls unbind when
 * the views should be released.
 */
public class SearchPathActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and non-null until unbind. Null means the bindings are already cleared,
   * which the check in unbind relies on.
   */
  private SearchPathActivity target;

  /**
   * Kept only so unbind can reach the clickable views. The back, change, start and end views have
   * no field on the activity, so these are the only references to them.
   */
  private View ivMoreView;
  private View imgOpenOrCloseStationMentionView;
  private View rlBackView;
  private View rlChangeView;
  private View llStartView;
  private View llEndView;

  @UiThread
  public SearchPathActivity_ViewBinding(SearchPathActivity target) {
    // Searches from the window's decor view. The activity's content view must already be set, or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPathActivity_ViewBinding(final SearchPathActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.rvStationList = Utils.findRequiredViewAsType(source, R.id.rv_station_list, "field 'rvStationList'", RecyclerView.class);
    target.etStartName = Utils.findRequiredViewAsType(source, R.id.et_startName, "field 'etStartName'", TextView.class);
    target.etEndName = Utils.findRequiredViewAsType(source, R.id.et_endName, "field 'etEndName'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BridgeWebView.class);
    target.llBottomStationInfo = Utils.findRequiredViewAsType(source, R.id.ll_bottom_station_info, "field 'llBottomStationInfo'", LinearLayout.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_stationName, "field 'tvStationName'", TextView.class);
    target.tvStartStationDirection = Utils.findRequiredViewAsType(source, R.id.tv_startStationDirection, "field 'tvStartStationDirection'", TextView.class);
    target.tvStartStation2Direction = Utils.findRequiredViewAsType(source, R.id.tv_startStation2Direction, "field 'tvStartStation2Direction'", TextView.class);
    target.rlSecondLine = Utils.findRequiredViewAsType(source, R.id.rl_secondLine, "field 'rlSecondLine'", RelativeLayout.class);
    target.rlFirstLine = Utils.findRequiredViewAsType(source, R.id.rl_firstLine, "field 'rlFirstLine'", RelativeLayout.class);
    target.tvFirstLineStartClock = Utils.findRequiredViewAsType(source, R.id.tv_firstLineStartClock, "field 'tvFirstLineStartClock'", TextView.class);
    target.tvFirstLineEndClock = Utils.findRequiredViewAsType(source, R.id.tv_firstLineEndClock, "field 'tvFirstLineEndClock'", TextView.class);
    target.tvSecondLineStartClock = Utils.findRequiredViewAsType(source, R.id.tv_secondLineStartClock, "field 'tvSecondLineStartClock'", TextView.class);
    target.tvSecondLineEndClock = Utils.findRequiredViewAsType(source, R.id.tv_secondLineEndClock, "field 'tvSecondLineEndClock'", TextView.class);
    target.lvStationExit = Utils.findRequiredViewAsType(source, R.id.lv_station_exit, "field 'lvStationExit'", ListView.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both uses of it.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    // Reuses the view just found and only checks that it is an ImageView before assigning it to
    // the field.
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    // A DebouncingOnClickListener ignores a click that arrives before its posted re-enable has run
    // on the main thread, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views share this one handler, so onViewClicked has to tell them apart
        // by the id of v.
        target.onViewClicked(v);
      }
    });
    target.tvExitTitle = Utils.findRequiredViewAsType(source, R.id.tv_exit_title, "field 'tvExitTitle'", TextView.class);
    target.tvExitInfoNull = Utils.findRequiredViewAsType(source, R.id.tv_exit_info_null, "field 'tvExitInfoNull'", TextView.class);
    target.tvFangxiang = Utils.findRequiredViewAsType(source, R.id.tv_fangxiang, "field 'tvFangxiang'", TextView.class);
    target.mBdGroup = Utils.findRequiredViewAsType(source, R.id.bd_group, "field 'mBdGroup'", BottomDrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.img_open_or_close_station_mention, "field 'imgOpenOrCloseStationMention' and method 'onViewClicked'");
    target.imgOpenOrCloseStationMention = Utils.castView(view, R.id.img_open_or_close_station_mention, "field 'imgOpenOrCloseStationMention'", ImageView.class);
    imgOpenOrCloseStationMentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPathInfoBottom = Utils.findRequiredViewAsType(source, R.id.ll_path_info_bottom, "field 'llPathInfoBottom'", RelativeLayout.class);
    target.tvStartStation = Utils.findRequiredViewAsType(source, R.id.tv_startStation, "field 'tvStartStation'", TextView.class);
    target.tvLineNameStart = Utils.findRequiredViewAsType(source, R.id.tv_lineName_start, "field 'tvLineNameStart'", TextView.class);
    target.tvEndStation = Utils.findRequiredViewAsType(source, R.id.tv_endStation, "field 'tvEndStation'", TextView.class);
    target.tvLineNameEnd = Utils.findRequiredViewAsType(source, R.id.tv_lineName_end, "field 'tvLineNameEnd'", TextView.class);
    target.tvStationTime = Utils.findRequiredViewAsType(source, R.id.tv_stationTime, "field 'tvStationTime'", TextView.class);
    target.tvStationPrice = Utils.findRequiredViewAsType(source, R.id.tv_stationPrice, "field 'tvStationPrice'", TextView.class);
    target.tvStationNum = Utils.findRequiredViewAsType(source, R.id.tv_stationNum, "field 'tvStationNum'", TextView.class);
    // Bound only for its click and not to any field, so the lookup description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change, "method 'onViewClicked'");
    rlChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start, "method 'onViewClicked'");
    llStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end, "method 'onViewClicked'");
    llEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Callers that override unbind must call this version so that the fields and listeners are
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared. Clearing it first makes a second call fail
    // the null check and throw instead of nulling again.
    SearchPathActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity stop holding views from a layout that is being
    // torn down.
    target.rvStationList = null;
    target.etStartName = null;
    target.etEndName = null;
    target.webView = null;
    target.llBottomStationInfo = null;
    target.tvStationName = null;
    target.tvStartStationDirection = null;
    target.tvStartStation2Direction = null;
    target.rlSecondLine = null;
    target.rlFirstLine = null;
    target.tvFirstLineStartClock = null;
    target.tvFirstLineEndClock = null;
    target.tvSecondLineStartClock = null;
    target.tvSecondLineEndClock = null;
    target.lvStationExit = null;
    target.ivMore = null;
    target.tvExitTitle = null;
    target.tvExitInfoNull = null;
    target.tvFangxiang = null;
    target.mBdGroup = null;
    target.imgOpenOrCloseStationMention = null;
    target.llPathInfoBottom = null;
    target.tvStartStation = null;
    target.tvLineNameStart = null;
    target.tvEndStation = null;
    target.tvLineNameEnd = null;
    target.tvStationTime = null;
    target.tvStationPrice = null;
    target.tvStationNum = null;

    // Removing each listener breaks the link from the view to the listener that captures target.
    // These six fields are non-null here because the constructor either set all of them or threw.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    imgOpenOrCloseStationMentionView.setOnClickListener(null);
    imgOpenOrCloseStationMentionView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlChangeView.setOnClickListener(null);
    rlChangeView = null;
    llStartView.setOnClickListener(null);
    llStartView = null;
    llEndView.setOnClickListener(null);
    llEndView = null;
  }
}
