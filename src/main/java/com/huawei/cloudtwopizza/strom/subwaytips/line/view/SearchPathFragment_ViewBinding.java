/*
 * Connects SearchPathFragment to its inflated layout. The constructor looks up each required view
 * in source by id, casts it to the field's type and stores it in the fragment. It then attaches a
 * debounced click listener to rl_back, iv_more, ll_end, ll_start and rl_change that forwards the
 * tapped view to the fragment's onViewClicked. Those five views are also kept in this object's own
 * fields, because unbind nulls the fragment's fields first and still needs the views to detach
 * their listeners. The constructor runs on the UI thread once the layout exists, and unbind may be
 * called only once.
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
 * Binds SearchPathFragment's views from its inflated layout and wires its five click targets to
 * onViewClicked(View). unbind reverses both.
 */
public class SearchPathFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null first, which is how a second unbind call is
   * recognised and rejected.
   */
  private SearchPathFragment target;

  /**
   * Holds rl_back so unbind can detach its listener after the fragment's rl_back field has been
   * nulled.
   */
  private View view2131296649;

  /**
   * Holds iv_more, the same view as the fragment's ivMore, for removing its listener.
   */
  private View view2131296493;

  /**
   * Holds ll_end; the fragment keeps no field for it, so this is its only reference here.
   */
  private View view2131296524;

  /**
   * Holds ll_start, which like ll_end has a listener but no fragment field.
   */
  private View view2131296535;

  /**
   * Holds rl_change, the last of the five clickable views.
   */
  private View view2131296650;

  @UiThread
  public SearchPathFragment_ViewBinding(final SearchPathFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when the
    // layout has no view with this id. A renamed id therefore fails at bind time rather than later
    // as a null field.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onViewClicked'");
    // rl_back is stored as a plain View with no cast, so any view type in the layout is accepted.
    target.rl_back = view;
    view2131296649 = view;
    // Butterknife's DebouncingOnClickListener lets one click through and then ignores clicks on
    // any debounced view until the main thread runs the posted re-enable, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType also throws IllegalStateException when the view exists but has the
    // wrong class. For example, if ll_path_info_bottom became a LinearLayout while its field stays
    // RelativeLayout, binding would fail.
    target.llBottomStationInfo = Utils.findRequiredViewAsType(source, R.id.ll_bottom_station_info, "field 'llBottomStationInfo'", LinearLayout.class);
    target.rvStationList = Utils.findRequiredViewAsType(source, R.id.rv_station_list, "field 'rvStationList'", RecyclerView.class);
    target.imgOpenOrCloseStationMention = Utils.findRequiredViewAsType(source, R.id.img_open_or_close_station_mention, "field 'imgOpenOrCloseStationMention'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BridgeWebView.class);
    target.tvFangxiang = Utils.findRequiredViewAsType(source, R.id.tv_fangxiang, "field 'tvFangxiang'", TextView.class);
    target.rlFirstLine = Utils.findRequiredViewAsType(source, R.id.rl_firstLine, "field 'rlFirstLine'", RelativeLayout.class);
    target.rlSecondLine = Utils.findRequiredViewAsType(source, R.id.rl_secondLine, "field 'rlSecondLine'", RelativeLayout.class);
    target.llPathInfoBottom = Utils.findRequiredViewAsType(source, R.id.ll_path_info_bottom, "field 'llPathInfoBottom'", RelativeLayout.class);
    // et_startName and et_endName are bound as TextView, so the layout may use either a TextView
    // or an EditText, which extends it.
    target.etStartName = Utils.findRequiredViewAsType(source, R.id.et_startName, "field 'etStartName'", TextView.class);
    target.etEndName = Utils.findRequiredViewAsType(source, R.id.et_endName, "field 'etEndName'", TextView.class);
    target.tvLineNameStart = Utils.findRequiredViewAsType(source, R.id.tv_lineName_start, "field 'tvLineNameStart'", TextView.class);
    target.tvStartStationDirection = Utils.findRequiredViewAsType(source, R.id.tv_startStationDirection, "field 'tvStartStationDirection'", TextView.class);
    target.tvStartStation2Direction = Utils.findRequiredViewAsType(source, R.id.tv_startStation2Direction, "field 'tvStartStation2Direction'", TextView.class);
    target.tvFirstLineStartClock = Utils.findRequiredViewAsType(source, R.id.tv_firstLineStartClock, "field 'tvFirstLineStartClock'", TextView.class);
    target.tvFirstLineEndClock = Utils.findRequiredViewAsType(source, R.id.tv_firstLineEndClock, "field 'tvFirstLineEndClock'", TextView.class);
    target.tvLineNameEnd = Utils.findRequiredViewAsType(source, R.id.tv_lineName_end, "field 'tvLineNameEnd'", TextView.class);
    target.tvSecondLineStartClock = Utils.findRequiredViewAsType(source, R.id.tv_secondLineStartClock, "field 'tvSecondLineStartClock'", TextView.class);
    target.tvSecondLineEndClock = Utils.findRequiredViewAsType(source, R.id.tv_secondLineEndClock, "field 'tvSecondLineEndClock'", TextView.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_stationName, "field 'tvStationName'", TextView.class);
    target.tvStartStation = Utils.findRequiredViewAsType(source, R.id.tv_startStation, "field 'tvStartStation'", TextView.class);
    target.tvEndStation = Utils.findRequiredViewAsType(source, R.id.tv_endStation, "field 'tvEndStation'", TextView.class);
    target.tvStationNum = Utils.findRequiredViewAsType(source, R.id.tv_stationNum, "field 'tvStationNum'", TextView.class);
    target.tvStationPrice = Utils.findRequiredViewAsType(source, R.id.tv_stationPrice, "field 'tvStationPrice'", TextView.class);
    target.tvStationTime = Utils.findRequiredViewAsType(source, R.id.tv_stationTime, "field 'tvStationTime'", TextView.class);
    target.tvExitTitle = Utils.findRequiredViewAsType(source, R.id.tv_exit_title, "field 'tvExitTitle'", TextView.class);
    target.tvExitInfoNull = Utils.findRequiredViewAsType(source, R.id.tv_exit_info_null, "field 'tvExitInfoNull'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    // The view is found once and then cast separately, because the uncast reference is the one
    // that gets the listener and is kept for unbind.
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvStationExit = Utils.findRequiredViewAsType(source, R.id.lv_station_exit, "field 'lvStationExit'", ListView.class);
    target.mBdGroup = Utils.findRequiredViewAsType(source, R.id.bd_group, "field 'mBdGroup'", BottomDrawerLayout.class);
    // ll_end, ll_start and rl_change are only click targets: each is looked up and given a
    // listener, but nothing is stored in the fragment.
    view = Utils.findRequiredView(source, R.id.ll_end, "method 'onViewClicked'");
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start, "method 'onViewClicked'");
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change, "method 'onViewClicked'");
    view2131296650 = view;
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
    SearchPathFragment target = this.target;
    // A second call finds target null and throws here, instead of failing on the listener fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the fragment outlive its views without holding on to them.
    target.rl_back = null;
    target.llBottomStationInfo = null;
    target.rvStationList = null;
    target.imgOpenOrCloseStationMention = null;
    target.webView = null;
    target.tvFangxiang = null;
    target.rlFirstLine = null;
    target.rlSecondLine = null;
    target.llPathInfoBottom = null;
    target.etStartName = null;
    target.etEndName = null;
    target.tvLineNameStart = null;
    target.tvStartStationDirection = null;
    target.tvStartStation2Direction = null;
    target.tvFirstLineStartClock = null;
    target.tvFirstLineEndClock = null;
    target.tvLineNameEnd = null;
    target.tvSecondLineStartClock = null;
    target.tvSecondLineEndClock = null;
    target.tvStationName = null;
    target.tvStartStation = null;
    target.tvEndStation = null;
    target.tvStationNum = null;
    target.tvStationPrice = null;
    target.tvStationTime = null;
    target.tvExitTitle = null;
    target.tvExitInfoNull = null;
    target.ivMore = null;
    target.lvStationExit = null;
    target.mBdGroup = null;

    // Each listener is an anonymous class that captures target, so it is removed from its view to
    // drop the view's hold on the fragment.
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
  }
}
