/*
 * Runs a route-planning screen whose map is a web page driven through a JavaScript bridge. The
 * start and end stations come from map taps (the "submitFromWeb" handler and its popup) or from
 * StationSearchActivity results. Once both names are set and differ, the page is asked to plan a
 * route, and its JSON answer fills the bottom panel. Filling the panel starts two presenter
 * requests whose results return through onSuccess by tag, along with the arrival-reminder result.
 * State shared across these paths is the two station ids, the two name fields, mNearStation and
 * the exit list behind the adapter.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundFragment;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.MyDrawableUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.SPUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.ToastUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.line.adapter.StationExitAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.PlanningDetailBean;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.PreviousAndNowStation;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.SearchResult;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.StationExitItemEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.StationExitResultEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.StationInfo;
import com.huawei.cloudtwopizza.strom.subwaytips.line.presenter.PathPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.line.widget.BottomDrawerLayout;
import com.huawei.cloudtwopizza.strom.subwaytips.line.widget.PathPopWindow;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.AppDatabase;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends FoundFragment, and both presenters are built with this fragment, so their results arrive
 * in onSuccess keyed by the tag string passed with each request.
 */
public class SearchPathFragment extends FoundFragment {


    @BindView(R.id.rl_back)
    View rl_back;
    @BindView(R.id.ll_bottom_station_info)
    LinearLayout llBottomStationInfo;
    @BindView(R.id.rv_station_list)
    RecyclerView rvStationList;
    @BindView(R.id.img_open_or_close_station_mention)
    ImageView imgOpenOrCloseStationMention;
    @BindView(R.id.webView)
    BridgeWebView webView;
    @BindView(R.id.tv_fangxiang)
    TextView tvFangxiang;
    @BindView(R.id.rl_firstLine)
    RelativeLayout rlFirstLine;
    @BindView(R.id.rl_secondLine)
    RelativeLayout rlSecondLine;
    @BindView(R.id.ll_path_info_bottom)
    RelativeLayout llPathInfoBottom;
    @BindView(R.id.et_startName)
    TextView etStartName;
    @BindView(R.id.et_endName)
    TextView etEndName;
    @BindView(R.id.tv_lineName_start)
    TextView tvLineNameStart;
    @BindView(R.id.tv_startStationDirection)
    TextView tvStartStationDirection;
    @BindView(R.id.tv_startStation2Direction)
    TextView tvStartStation2Direction;
    @BindView(R.id.tv_firstLineStartClock)
    TextView tvFirstLineStartClock;
    @BindView(R.id.tv_firstLineEndClock)
    TextView tvFirstLineEndClock;
    @BindView(R.id.tv_lineName_end)
    TextView tvLineNameEnd;
    @BindView(R.id.tv_secondLineStartClock)
    TextView tvSecondLineStartClock;
    @BindView(R.id.tv_secondLineEndClock)
    TextView tvSecondLineEndClock;
    @BindView(R.id.tv_stationName)
    TextView tvStationName;
    @BindView(R.id.tv_startStation)
    TextView tvStartStation;
    @BindView(R.id.tv_endStation)
    TextView tvEndStation;
    @BindView(R.id.tv_stationNum)
    TextView tvStationNum;
    @BindView(R.id.tv_stationPrice)
    TextView tvStationPrice;
    @BindView(R.id.tv_stationTime)
    TextView tvStationTime;
    @BindView(R.id.tv_exit_title)
    TextView tvExitTitle;
    @BindView(R.id.tv_exit_info_null)
    TextView tvExitInfoNull;

    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.lv_station_exit)
    ListView lvStationExit;

    @BindView(R.id.bd_group)
    BottomDrawerLayout mBdGroup;

    /**
     * Used as the log tag and also as the page-name argument of the reminder analytics event in
     * onSuccess.
     */
    private final String TAG = "SearchPathActivity";
    private Unbinder unbinder;
    /**
     * Shared with mStationExitAdapter, which is built on this same list. It is cleared and
     * refilled in place on an "exit" result, and its size decides whether the drawer shows the
     * list or the empty-text view.
     */
    private ArrayList<StationExitItemEntity> mList = new ArrayList<>();
    private StationExitAdapter mStationExitAdapter;
    private SearchResult mSearchResult;
    private boolean initWebViewFlag = false;
    /**
     * Flipped on each iv_more tap; true means the last tap opened the drawer.
     */
    private boolean moreFlag = false;
    /**
     * Its name, or an empty string when it is null, is sent to the page as the nearStation query
     * parameter.
     */
    private TrainStation myNearStation;
    private String mCityName;
    private String acctId;
    /**
     * The request codes passed to startActivityForResult, which onActivityResult switches on to
     * know which end was chosen.
     */
    public static final int startStationRequestCode = 100; // 用于起始站点
    public static final int endStationRequestCode = 101; // 用于选择终点站点
    private static final int START_CLICK = 1;
    private static final int END_CLICK = 2;
    /**
     * fakeSwitch (0) and realSwitch (1) are compared in canJsMethod to choose the request type
     * "pathPlanning" or "switchStation".
     */
    private int fakeSwitch = 0;
    private int realSwitch = 1;
    /**
     * Set by a map pick or a search result (-1 when the result has no "stationId" extra) and
     * exchanged by the swap button.
     */
    private int stationStartId;
    private int stationEndId;
    private MyPresenter myPresenter;
    /**
     * Subscription to the permission request, disposed in onDestroyView.
     */
    private Disposable observable;
    private PathPresenter mPresenter;
    /**
     * The last reminder sent by addStationInfo, read in onSuccess to log its station name.
     */
    private ArrivalStationEntity.DataBean mArrivalStationEntity;
    /**
     * The near station last sent to the page; changeNearStation sends it as the previous value
     * before replacing it.
     */
    private String mNearStation = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_newpath_search, null);
        // Binding must come before initData, which sets the adapter and touch listener on bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView(view);
        return view;
    }

    public void showWebview(String cityName) {
        // An empty or null city falls back to the fixed name "南京" before building the page URL.
        initWebView(TextUtils.isEmpty(cityName) ? "南京" : cityName);
    }

    void initWebView(String cityName) {
        initWebViewFlag = true;
        webView.setDefaultHandler(new DefaultHandler());
        // The debug and release builds load different pages with the same three query parameters.
        // The city goes through splitCityName first, so "南京市" is sent as "南京".
        String stationName = myNearStation == null ? "" : myNearStation.name;
        if (FoundEnvironment.isDebug()) {
            webView.loadUrl(
                    "https://webmap.example/static/pathPlanning.html"
                            + "?cityName=" + splitCityName(cityName)
                            + "&acctId=" + acctId
                            + "&nearStation=" + stationName);
        } else {
            webView.loadUrl(
                    "https://webmap.example/static/pathPlanningProd.html"
                            + "?cityName=" + splitCityName(cityName)
                            + "&acctId=" + acctId
                            + "&nearStation=" + stationName);
        }

        // The chrome client only logs the page title after the default handling.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                Log.e("title", s);
            }
        });

        //设置数据回调
        webView.registerHandler("submitFromWeb", (data, function) -> {
            //data为地图点击的数据
            Log.i(TAG, "handler = submitFromWeb, data from web = " + data);

            // A map tap arrives as JSON parsed into StationInfo. The popup reports the user's
            // choice as startOrEnd: 0 sets the start, 1 sets the end, 2 opens the station detail
            // screen. The chosen info, with startOrEnd filled in, is returned to the page through
            // function.
            Gson mGson = new Gson();
            try {
                StationInfo info = mGson.fromJson(data, StationInfo.class);
                PathPopWindow pathPopWindow = new PathPopWindow(getContext(), info, startOrEnd -> {
                    info.setStartOrEnd(startOrEnd);
                    function.onCallBack(mGson.toJson(info));
                    switch (startOrEnd) {
                        case 0:
                            etStartName.setText(info.getStationName());
                            stationStartId = info.getStationId();
                            break;
                        case 1:
                            etEndName.setText(info.getStationName());
                            stationEndId = info.getStationId();
                            break;
                        // Looks for the first local station, in DAO order, whose name contains the
                        // tapped name. This is a substring match, so a tapped name also matches
                        // longer station names that include it.
                        case 2:
                            TrainStation trainStation = null;
                            AppDatabase appDB = CacheManager.appDB;
                            // Without the local database, this return skips both the detail screen
                            // and callSearchPath.
                            if (appDB == null) {
                                return;
                            }
                            List<TrainStation> trainStations = appDB.trainStationDao().getTrainStations();
                            for (TrainStation station : trainStations) {
                                if (station.name.contains(info.getStationName())) {
                                    trainStation = station;
                                    break;
                                }
                            }
                            Bundle bundle = new Bundle();
                            if (trainStation != null) {
                                bundle.putParcelable("stationInfo", trainStation);
                                EventUploaderAnalysisUtil.event("27", "进入页面(需附带参数)", "站点详情", trainStation.name);
                                startActivity(new Intent(getContext(), LineActivity.class).putExtra("stationInfo", bundle));
                            } else {
                                ToastUtil.showShort(getContext(), getString(R.string.not_support_yet));
                                // An unmatched station shows a toast and also skips
                                // callSearchPath.
                                return;
                            }
                            break;
                    }
                    // Reached after cases 0 and 1, and after case 2 once the detail screen is
                    // started. canSearch then decides whether a route is actually requested.
                    callSearchPath();
                });
                // The popup is anchored below the end-name field.
                pathPopWindow.showAsDropDown(etEndName);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        });
        //设置回调
        webView.registerHandler("onCloseClick", (data, function) -> {
            // Clears both names and hides the panel. The station ids keep their old values until
            // the next pick.
            Log.i(TAG, "onCloseClick" + data);
            etStartName.setText("");
            etEndName.setText("");
            llPathInfoBottom.setVisibility(View.GONE);
        });
        //设置回调
        webView.registerHandler("subwayComplete", (data, function) -> {
            // Re-sends the current near station once the page reports it has finished loading.
            // Because changeNearStation uses mNearStation as the previous value, previous and
            // current are the same here.
            Log.e("subwayComplete", mNearStation);
            changeNearStation(mNearStation);
        });
    }

    void initData() {
        // acctId stays null when no account is synced, and that value is still put into the page
        // URL.
        if (GlobalHandle.getInstance().getPfcGlobal().getSyncAccount() != null) {
            acctId = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount().getAcctId();
        }
        // The cached city name, or an empty string, which showWebview then replaces with the
        // default city.
        mCityName = (String) SPUtils.get(getContext(), "CityName", "");
        myPresenter = new MyPresenter(this);
        mPresenter = new PathPresenter(this);
        mStationExitAdapter = new StationExitAdapter(getContext(), mList);
        lvStationExit.setAdapter(mStationExitAdapter);
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // RxPermissions emits true only when all three permissions are granted. The web page is
        // loaded only in that case, so denying any one leaves the map blank.
        observable = rxPermissions.request(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(granted -> {
            if (granted) {
                showWebview(mCityName);
            }
        });

        lvStationExit.setOnTouchListener((v, event) -> {
            // Once the exit list is scrolled past its first row, the drawer is told not to
            // intercept touches, so drags scroll the list instead of moving the drawer. Returning
            // false lets the list handle the event normally.
            if (lvStationExit.getFirstVisiblePosition() != 0) {
                mBdGroup.requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });
    }

    void callSearchPath() {
        if (canSearch()) {
            // Plans a route only when canSearch passes, using the "pathPlanning" type.
            canJsMethod("pathPlanning", fakeSwitch);
        }
    }

    void switchStation() {
        // Unlike callSearchPath, this runs when only one name is set; it is skipped only when both
        // names are equal, including both empty.
        if (canSwitchSearch()) {
            canJsMethod("switchStation", realSwitch);
        }
    }

    boolean canSearch() {
        String endName = etEndName.getText().toString().trim();
        String startName = etStartName.getText().toString().trim();

        // Both trimmed names must be non-empty and different. For example, start "A" with end " A
        // " is refused.
        if (TextUtils.isEmpty(endName) || TextUtils.isEmpty(startName)) {
            return false;
        }

        if (endName.equals(startName)) {
            return false;
        }
        return true;
    }

    boolean canSwitchSearch() {
        String endName = etEndName.getText().toString().trim();
        String startName = etStartName.getText().toString().trim();

        if (endName.equals(startName)) {
            return false;
        }
        return true;
    }

    void canJsMethod(String method, int switchStatus) {
        // Only the end station id is put into the request; the start is known to the page from
        // earlier picks and "inputLocation" calls. Both branches parse the page's reply the same
        // way and fill the bottom panel.
        StationInfo info = new StationInfo();
        info.setStationId(stationEndId);
        Gson gson = new Gson();
        if (switchStatus == fakeSwitch) {
            info.setType("pathPlanning");
        } else if (switchStatus == realSwitch) {
            info.setType("switchStation");
        }
        String data = gson.toJson(info);
        webView.callHandler(method, data, data1 -> {
            Log.i(TAG, "response data from js " + data1);
            if (method.equals("pathPlanning")) {
                PlanningDetailBean planningDetailBean = new Gson().fromJson(data1, PlanningDetailBean.class);
                showBottomLayout(planningDetailBean);
            } else {
                PlanningDetailBean planningDetailBean = new Gson().fromJson(data1, PlanningDetailBean.class);
                showBottomLayout(planningDetailBean);
            }

        });
    }

    public void changeNearStation(String stationName) {
        Gson gson = new Gson();
        // When webView is null nothing is sent and mNearStation keeps its old value. Otherwise the
        // page gets the previous and new names, and the new one is then recorded.
        if (webView != null) {
            String json = gson.toJson(new PreviousAndNowStation(mNearStation, stationName));
            webView.callHandler("nearStation", json, data -> {

            });
            mNearStation = stationName;
        }
    }

    @OnClick({R.id.rl_back, R.id.ll_end, R.id.ll_start, R.id.iv_more, R.id.rl_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                // The drawer opens when the flag turns true and closes when it turns false, so
                // consecutive taps alternate.
                moreFlag = !moreFlag;
                if (moreFlag) {
                    mBdGroup.openDrawer();
                    // With no exits loaded yet, the empty-text view is shown in place of the list.
                    if (mList != null && mList.size() > 0) {
                        lvStationExit.setVisibility(View.VISIBLE);
                        tvExitInfoNull.setVisibility(View.GONE);
                    } else {
                        lvStationExit.setVisibility(View.GONE);
                        tvExitInfoNull.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBdGroup.closeDrawer();
                }
                break;
            // Both ends open the same search screen; only the request code tells onActivityResult
            // which field to fill.
            case R.id.ll_end:
                Intent intent = new Intent(getContext(), StationSearchActivity.class);
                startActivityForResult(intent, endStationRequestCode);
                break;
            case R.id.ll_start:
                Intent startIntent = new Intent(getContext(), StationSearchActivity.class);
                startActivityForResult(startIntent, startStationRequestCode);
                break;
            // Swaps the names and ids together so each id stays with its name, then asks the page
            // to switch. rl_back is bound here too but falls to default and does nothing.
            case R.id.rl_change:
                String startName = etStartName.getText().toString().trim();
                String endName = etEndName.getText().toString().trim();
                etStartName.setText(endName);
                etEndName.setText(startName);
                int startId = stationStartId;
                stationStartId = stationEndId;
                stationEndId = startId;
                switchStation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String stationName;
        int stationId;
        if (data != null) {
            stationName = data.getStringExtra("stationName");
            stationId = data.getIntExtra("stationId", -1);
            Gson gson = new Gson();
            switch (requestCode) {
                case startStationRequestCode:
                    // An empty name leaves the field and id unchanged, but callSearchPath still
                    // runs below.
                    if (!TextUtils.isEmpty(stationName)) {
                        etStartName.setText(stationName);
                        stationStartId = stationId;
                        StationInfo info = new StationInfo();
                        info.setStartOrEnd(0);
                        info.setStationName(stationName);
                        info.setStationId(stationId);

                        String stationName1 = etEndName.getText().toString();
                        StationInfo info1 = new StationInfo();
                        info1.setStartOrEnd(1);
                        // Concatenating with "" keeps the JSON field a string; an empty field is
                        // sent as "".
                        info1.setStationName("" + stationName1);
                        info1.setStationId(stationEndId);

                        ArrayList<StationInfo> list = new ArrayList<>();
                        list.add(info);
                        list.add(info1);
                        String json = gson.toJson(list);
                        webView.callHandler("inputLocation", json, data1 -> Log.e("inputLocation", data1 + "1"));
                    }
                    break;
                case endStationRequestCode:
                    if (!TextUtils.isEmpty(stationName)) {
                        etEndName.setText(stationName);
                        stationEndId = stationId;
                        StationInfo info = new StationInfo();
                        info.setStartOrEnd(1);
                        info.setStationName(stationName);
                        info.setStationId(stationId);

                        String stationName1 = etStartName.getText().toString();
                        StationInfo info1 = new StationInfo();
                        info1.setStartOrEnd(0);
                        info1.setStationName("" + stationName1);
                        info1.setStationId(stationStartId);

                        ArrayList<StationInfo> list = new ArrayList<>();
                        list.add(info);
                        list.add(info1);
                        String json = gson.toJson(list);
                        webView.callHandler("inputLocation", json, data1 -> Log.e("inputLocation", data1 + "2"));
                    }
                    break;
                default:
                    break;
            }
            // Runs for any request code that returns data; canSearch filters out incomplete pairs.
            callSearchPath();
        }

    }

    private void showBottomLayout(PlanningDetailBean planningDetailBean) {
        // String concatenation turns a null field into the text "null", except the fare, which
        // falls back to "2" when money is null.
        tvLineNameStart.setText("" + planningDetailBean.getStartLine());
        tvLineNameEnd.setText("" + planningDetailBean.getEndLine());
        tvStationNum.setText("" + planningDetailBean.getTotalStops());
        tvStartStation.setText("" + planningDetailBean.getStartName());
        tvEndStation.setText("" + planningDetailBean.getEndName());
        String moneyStr = planningDetailBean.getMoney() == null ? "2" : "" + planningDetailBean.getMoney();
        tvStationPrice.setText(moneyStr);
        tvStationTime.setText("" + planningDetailBean.getTotalTimes());
        // Both line badges get the same drawable, built from the same color values and number.
        tvLineNameEnd.setBackground(MyDrawableUtils.generatorDrawable(getContext(), "#5FA459", "#5FA459", 20));
        tvLineNameStart.setBackground(MyDrawableUtils.generatorDrawable(getContext(), "#5FA459", "#5FA459", 20));

        llPathInfoBottom.setVisibility(View.VISIBLE);
        // An empty station id is sent as 0, and a non-numeric one throws NumberFormatException.
        String stationNum = planningDetailBean.getStationId();
        int stationId = Integer.parseInt(TextUtils.isEmpty(stationNum) ? "0" : stationNum);
        // 终点站的站点和出口信息
        mPresenter.getStationInfo(planningDetailBean.getEndName(), mCityName, "search");
        mPresenter.getExitAndBuild(stationId, "exit");
        // The listener is replaced each time a plan is shown, so it always uses the latest plan.
        imgOpenOrCloseStationMention.setOnClickListener(v -> addStationInfo(stationId));
    }

    /**
     * Called after a reminder request returns, whatever its result.
     */
    private void hideBottomLayout() {

        llPathInfoBottom.setVisibility(View.GONE);

    }

    @Override
    public void onSuccess(String tag, Object object) {
        // Dispatches on the tag given when each request was made. Any other tag is ignored.
        if (tag.equals("search")) {
            mSearchResult = mPresenter.getParcel().opt(object, SearchResult.class);
            tvStationName.setText(mSearchResult.getStation().getStationName());
        }
        if (tag.equals("exit")) {
            mList.clear();
            // Replaces the exit list in place so the adapter, which holds the same list, only
            // needs a notify.
            mList.addAll(mPresenter.getParcel().opt(object, StationExitResultEntity.class).getData().getExitList());
            mStationExitAdapter.notifyDataSetChanged();
        }
        if ("action_add_station".equals(tag)) {
            // The panel is hidden and the page's marker closed before the result text is checked.
            // The text is compared with the limit message: on a match it is shown and nothing else
            // happens; otherwise the success event and toast follow.
            String resultDesc = myPresenter.getParcel().opt(object, HttpBaseResult.class).getResultDesc();
            hideBottomLayout();
            webView.callHandler("closeMarker", "", data -> {

            });
            if (resultDesc.equals(getString(R.string.station_num_max))) {
                ToastUtil.showShort(getContext(), resultDesc);
                return;
            }
            stationInfoSaveSchedule();
            // The analytics event is sent only when a reminder entity exists, which addStationInfo
            // sets before making the request.
            if (mArrivalStationEntity == null) {
                return;
            }
            // 设置事件
            EventUploaderAnalysisUtil.event("25", "设置到站提醒", TAG, mArrivalStationEntity.getStationName());
        }
    }


    @Override
    public String getName() {
        return null;
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    private void stationInfoSaveSchedule() {
        // Posts an EventBusEvent with code 1002 on the default bus for its subscribers, then shows
        // the success toast.
        EventBusEvent evnet = new EventBusEvent(1002);
        EventBus.getDefault().post(evnet);
        ToastUtil.showShort(getContext(), getString(R.string.add_station_success));
    }

    private void addStationInfo(int stationId) {
        // Without a synced account nothing is added, as initData reads the account only when it
        // exists. The account's id must parse as an integer.
        if (GlobalHandle.getInstance().getPfcGlobal().getSyncAccount() == null) {
            return;
        }
        acctId = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount().getAcctId();
        // The reminder is kept in a field so the "action_add_station" result can log it. It
        // targets the station id captured when the panel was shown, not the ids currently in the
        // name fields.
        mArrivalStationEntity = new ArrivalStationEntity.DataBean();
        mArrivalStationEntity.setAcctId(Integer.valueOf(acctId));

        mArrivalStationEntity.setIsOnlyToday(1);// 仅今日
        mArrivalStationEntity.setRemindStationId(stationId);
        mArrivalStationEntity.setRemindMethod(3);
        mArrivalStationEntity.setIsOnlyWorkDay(0);
        mArrivalStationEntity.setCustomRemindWeekDay("");
        mArrivalStationEntity.setEnable(1);
        myPresenter.addStationInfo(mArrivalStationEntity);
    }


    String splitCityName(String cityName) {
        // Keeps the text before the first "市": "南京市" gives "南京", and a name without it is returned
        // whole.
        if (TextUtils.isEmpty(cityName)) {
            return "";
        }
        return cityName.split("市")[0];
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, and the permission request made
        // with them, so its answer never reaches the unbound web view.
        if (observable != null && !observable.isDisposed()) {
            observable.dispose();
        }
        unbinder.unbind();
    }

    /**
     * 加载View
     *
     * @param view View
     */
    private void initView(View view) {
        // The back control is hidden on this screen, which is why its click case does nothing.
        rl_back.setVisibility(View.GONE);

    }
}
