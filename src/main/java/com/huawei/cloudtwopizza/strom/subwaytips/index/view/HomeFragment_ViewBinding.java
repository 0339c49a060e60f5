/*
 * Binds HomeFragment's view fields from a root view handed in by the caller and routes four
 * clickable views to the fragment's onViewClicked handlers. The constructor looks up each id under
 * source, stores the views in the fragment's fields, and keeps the four clickable views in private
 * fields. unbind reverses every step: it nulls the fragment's fields and removes the four
 * listeners. A layout that lacks any listed id, or holds a view of another type under one of them,
 * makes binding fail at once instead of leaving a null field.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.index.customView.MyBanner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private HomeFragment target;

  /**
   * Holds the home_local_layout view so unbind can remove its listener.
   */
  private View view2131296457;

  /**
   * Holds the questionnaire_tv view for the same reason.
   */
  private View view2131296630;

  /**
   * Holds the close_dialog view; it is kept only for its listener and is not stored on the
   * fragment.
   */
  private View view2131296347;

  /**
   * Holds the questionnaire_close_tv view; like close_dialog, it has a listener but no fragment
   * field.
   */
  private View view2131296628;

  /**
   * There is no constructor that takes only the target here, so the caller must pass the
   * fragment's inflated root view as source.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so one object can be cast into a field and also kept for
    // unbinding.
    View view;
    target.positionImg = Utils.findRequiredViewAsType(source, R.id.position_img, "field 'positionImg'", ImageView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    // Looked up as a plain View first, so the same object can be cast for the field, saved for
    // unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.home_local_layout, "field 'homeLocalLayout' and method 'onViewClicked'");
    target.homeLocalLayout = Utils.castView(view, R.id.home_local_layout, "field 'homeLocalLayout'", LinearLayout.class);
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, unlike the other three listeners, which pass the
        // clicked view so one handler can tell them apart by id.
        target.onViewClicked();
      }
    });
    // Each findRequiredViewAsType call throws with the field name if its id is absent or the view
    // has another type, so all fields below are non-null once the constructor returns.
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.weatherImg = Utils.findRequiredViewAsType(source, R.id.weather_img, "field 'weatherImg'", ImageView.class);
    target.weather = Utils.findRequiredViewAsType(source, R.id.weather, "field 'weather'", TextView.class);
    target.oc = Utils.findRequiredViewAsType(source, R.id.oc, "field 'oc'", ImageView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MyBanner.class);
    target.noticeImg = Utils.findRequiredViewAsType(source, R.id.notice_img, "field 'noticeImg'", ImageView.class);
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'noticeLayout'", LinearLayout.class);
    target.arrivalImg = Utils.findRequiredViewAsType(source, R.id.arrival_img, "field 'arrivalImg'", ImageView.class);
    target.arrivalLayout = Utils.findRequiredViewAsType(source, R.id.arrival_layout, "field 'arrivalLayout'", LinearLayout.class);
    target.mapImg = Utils.findRequiredViewAsType(source, R.id.map_img, "field 'mapImg'", ImageView.class);
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'mapLayout'", LinearLayout.class);
    target.firstAndLastImg = Utils.findRequiredViewAsType(source, R.id.first_and_last_img, "field 'firstAndLastImg'", ImageView.class);
    target.firstAndLastLayout = Utils.findRequiredViewAsType(source, R.id.first_and_last_layout, "field 'firstAndLastLayout'", LinearLayout.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.stationName = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'stationName'", TextView.class);
    target.rvDirectList = Utils.findRequiredViewAsType(source, R.id.rv_directList, "field 'rvDirectList'", RecyclerView.class);
    target.refreshLocation = Utils.findRequiredViewAsType(source, R.id.refresh_location, "field 'refreshLocation'", ImageView.class);
    target.endStation = Utils.findRequiredViewAsType(source, R.id.end_station, "field 'endStation'", TextView.class);
    target.changeDirection = Utils.findRequiredViewAsType(source, R.id.change_direction, "field 'changeDirection'", ImageView.class);
    target.imgArrivalGif = Utils.findRequiredViewAsType(source, R.id.img_arrival_gif, "field 'imgArrivalGif'", ImageView.class);
    target.arrivalTimeMin = Utils.findRequiredViewAsType(source, R.id.arrival_time_min, "field 'arrivalTimeMin'", TextView.class);
    target.min = Utils.findRequiredViewAsType(source, R.id.min, "field 'min'", TextView.class);
    target.arrivalTimeSecond = Utils.findRequiredViewAsType(source, R.id.arrival_time_second, "field 'arrivalTimeSecond'", TextView.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", TextView.class);
    target.arrivalTxt = Utils.findRequiredViewAsType(source, R.id.arrival_txt, "field 'arrivalTxt'", TextView.class);
    target.stationMsgLayout = Utils.findRequiredViewAsType(source, R.id.station_msg_layout, "field 'stationMsgLayout'", LinearLayout.class);
    target.settingImg = Utils.findRequiredViewAsType(source, R.id.setting_img, "field 'settingImg'", ImageView.class);
    target.sitebrand = Utils.findRequiredViewAsType(source, R.id.sitebrand, "field 'sitebrand'", ImageView.class);
    target.stationNoticeTv = Utils.findRequiredViewAsType(source, R.id.station_notice_tv, "field 'stationNoticeTv'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.settingStationList = Utils.findRequiredViewAsType(source, R.id.setting_station_list, "field 'settingStationList'", RecyclerView.class);
    target.clickView = Utils.findRequiredViewAsType(source, R.id.click_view, "field 'clickView'", LinearLayout.class);
    target.to = Utils.findRequiredViewAsType(source, R.id.to, "field 'to'", TextView.class);
    target.otherStatus = Utils.findRequiredViewAsType(source, R.id.other_status, "field 'otherStatus'", TextView.class);
    target.ll_weather = Utils.findRequiredViewAsType(source, R.id.ll_weather, "field 'll_weather'", LinearLayout.class);
    target.getAmountRl = Utils.findRequiredViewAsType(source, R.id.get_amount_rl, "field 'getAmountRl'", RelativeLayout.class);
    // questionnaire_tv is bound both as the questionnaireTv ImageView field and as a click source.
    view = Utils.findRequiredView(source, R.id.questionnaire_tv, "field 'questionnaireTv' and method 'onViewClicked'");
    target.questionnaireTv = Utils.castView(view, R.id.questionnaire_tv, "field 'questionnaireTv'", ImageView.class);
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.questionnaireRl = Utils.findRequiredViewAsType(source, R.id.questionnaire_rl, "field 'questionnaireRl'", RelativeLayout.class);
    target.spendMoneyTv2 = Utils.findRequiredViewAsType(source, R.id.spend_money_tv2, "field 'spendMoneyTv2'", TextView.class);
    target.spendMoneyTv4 = Utils.findRequiredViewAsType(source, R.id.spend_money_tv4, "field 'spendMoneyTv4'", TextView.class);
    // close_dialog and questionnaire_close_tv are looked up with findRequiredView only, so they
    // must exist but may be any View type.
    view = Utils.findRequiredView(source, R.id.close_dialog, "method 'onViewClicked'");
    view2131296347 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so rapid
    // repeat taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.questionnaire_close_tv, "method 'onViewClicked'");
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once; after it, the fragment holds no references to the bound views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first while the fragment's fields are still
    // reachable.
    HomeFragment target = this.target;
    // A repeat unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released while the fragment object itself lives on.
    target.positionImg = null;
    target.position = null;
    target.homeLocalLayout = null;
    target.searchLayout = null;
    target.weatherImg = null;
    target.weather = null;
    target.oc = null;
    target.top = null;
    target.banner = null;
    target.noticeImg = null;
    target.noticeLayout = null;
    target.arrivalImg = null;
    target.arrivalLayout = null;
    target.mapImg = null;
    target.mapLayout = null;
    target.firstAndLastImg = null;
    target.firstAndLastLayout = null;
    target.itemLayout = null;
    target.stationName = null;
    target.rvDirectList = null;
    target.refreshLocation = null;
    target.endStation = null;
    target.changeDirection = null;
    target.imgArrivalGif = null;
    target.arrivalTimeMin = null;
    target.min = null;
    target.arrivalTimeSecond = null;
    target.second = null;
    target.arrivalTxt = null;
    target.stationMsgLayout = null;
    target.settingImg = null;
    target.sitebrand = null;
    target.stationNoticeTv = null;
    target.emptyLayout = null;
    target.settingStationList = null;
    target.clickView = null;
    target.to = null;
    target.otherStatus = null;
    target.ll_weather = null;
    target.getAmountRl = null;
    target.questionnaireTv = null;
    target.questionnaireRl = null;
    target.spendMoneyTv2 = null;
    target.spendMoneyTv4 = null;

    // Listeners are removed from the four saved views because each anonymous listener holds the
    // final target captured in the constructor and would keep the fragment reachable from the
    // views.
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
  }
}
