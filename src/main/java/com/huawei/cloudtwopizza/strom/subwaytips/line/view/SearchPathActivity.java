/*
 * Hosts a subway map web page through a JavaScript bridge and lets the user plan a route between
 * two stations on it. Location and phone-state permissions are asked for first, and the page is
 * loaded only after they are granted. The start and end stations come from taps on the map (the
 * submitFromWeb handler) or from StationSearchActivity (onActivityResult). In both cases
 * callSearchPath then asks the page for a route, and the route's JSON reply fills the bottom
 * panel. That panel in turn fires presenter requests for the end station's lines and exits, which
 * come back through onSuccess. The names shown in etStartName and etEndName, together with
 * stationStartId and stationEndId, are the shared state every step reads.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.base.BaseRecyclerAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.MyDrawableUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.SPUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.ToastUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.line.adapter.StationExitAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.line.adapter.StationListAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.PlanningDetailBean;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.PreviousAndNowStation;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.SearchResult;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.StationExitItemEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.StationExitResultEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.StationInfo;
import com.huawei.cloudtwopizza.strom.subwaytips.line.presenter.PathPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.line.widget.BottomDrawerLayout;
import com.huawei.cloudtwopizza.strom.subwaytips.line.widget.BottomDrawerListener;
import com.huawei.cloudtwopizza.strom.subwaytips.line.widget.PathPopWindow;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.AppDatabase;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that also receives nearest-station updates over EventBus and drawer-slide callbacks from
 * the bottom drawer.
 */
@SuppressWarnings("deprecation")
public class SearchPathActivity extends FoundActivity implements BottomDrawerListener {
    private final String TAG = SearchPathActivity.class.getSimpleName();
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.bd_group)
    BottomDrawerLayout mBdGroup;
    @BindView(R.id.rv_station_list)
    RecyclerView rvStationList;
    @BindView(R.id.tv_stationName)
    TextView tvStationName;
    @BindView(R.id.et_startName)
    TextView etStartName;
    @BindView(R.id.et_endName)
    TextView etEndName;
    @BindView(R.id.tv_fangxiang)
    TextView tvFangxiang;
    @BindView(R.id.tv_startStation)
    TextView tvStartStation;
    @BindView(R.id.tv_endStation)
    TextView tvEndStation;
    @BindView(R.id.tv_startStationDirection)
    TextView tvStartStationDirection;
    @BindView(R.id.tv_firstLineStartClock)
    TextView tvFirstLineStartClock;
    @BindView(R.id.tv_firstLineEndClock)
    TextView tvFirstLineEndClock;
    @BindView(R.id.tv_startStation2Direction)
    TextView tvStartStation2Direction;
    @BindView(R.id.tv_secondLineStartClock)
    TextView tvSecondLineStartClock;
    @BindView(R.id.tv_secondLineEndClock)
    TextView tvSecondLineEndClock;
    @BindView(R.id.rl_firstLine)
    RelativeLayout rlFirstLine;
    @BindView(R.id.rl_secondLine)
    RelativeLayout rlSecondLine;
    @BindView(R.id.lv_station_exit)
    ListView lvStationExit;
    @BindView(R.id.img_open_or_close_station_mention)
    ImageView imgOpenOrCloseStationMention;
    @BindView(R.id.webView)
    BridgeWebView webView;
    @BindView(R.id.tv_lineName_start)
    TextView tvLineNameStart;
    @BindView(R.id.tv_lineName_end)
    TextView tvLineNameEnd;
    @BindView(R.id.tv_stationNum)
    TextView tvStationNum;
    @BindView(R.id.tv_stationPrice)
    TextView tvStationPrice;
    @BindView(R.id.tv_stationTime)
    TextView tvStationTime;
    @BindView(R.id.ll_path_info_bottom)
    RelativeLayout llPathInfoBottom;
    @BindView(R.id.ll_bottom_station_info)
    LinearLayout llBottomStationInfo;
    @BindView(R.id.tv_exit_title)
    TextView tvExitTitle;
    @BindView(R.id.tv_exit_info_null)
    TextView tvExitInfoNull;
    private PathPresenter mPresenter;
    private StationListAdapter mAdapter;
    private SearchResult mSearchResult;
    /**
     * Backing list shared with mStationExitAdapter. onSuccess refills it in place so the adapter
     * keeps seeing the same instance. The iv_more click reads it to pick between the exit list and
     * the empty-info text.
     */
    private ArrayList<StationExitItemEntity> mList = new ArrayList<>();
    private StationExitAdapter mStationExitAdapter;
    /**
     * Request codes passed to StationSearchActivity; onActivityResult uses them to tell whether
     * the chosen station is the start or the end.
     */
    private static final int START_CLICK = 1;
    private static final int END_CLICK = 2;
    private String cityName;
    private TrainStation myNearStation;
    private boolean initWebViewFlag = false;
    private String acctId;
    private MyPresenter myPresenter;
    /**
     * Tracks whether the bottom drawer is open; each iv_more click flips it and opens or closes
     * the drawer to match.
     */
    private boolean moreFlag = false;
    /**
     * Set by addStationInfo and read back in onSuccess once the add result arrives.
     */
    private ArrivalStationEntity.DataBean mMArrivalStationEntity;
    /**
     * Flags handed to canJsMethod. 0 marks the payload type pathPlanning and 1 marks
     * switchStation.
     */
    private int fakeSwitch = 0;
    private int realSwitch = 1;
    /**
     * Ids of the current start and end stations. They are set from map taps and search results,
     * and swapped by the change button. canJsMethod sends only the end id.
     */
    private int stationStartId;
    private int stationEndId;
    /**
     * Permission subscription, disposed in onDestroy.
     */
    private Disposable observable;
    /**
     * Last nearest-station name sent to the page, first the one in its URL; it becomes the
     * "previous" value in the next nearStation payload.
     */
    private String mNearStationStr = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_newpath_search);

        EventBus.getDefault().register(this);
        // The launching Intent must carry extras. Without them getExtras returns null and the next
        // line throws.
        Bundle bundle = getIntent().getExtras();
        myNearStation = (TrainStation) bundle.get("mNearestStation");
        // Seeded with the same name that initWebView puts in the page URL, so the first
        // nearStation payload reports it as the previous station.
        mNearStationStr = myNearStation == null ? "" : myNearStation.name;
        cityName = bundle.getString("cityName");
        // Binding must follow setContentView, and every bound view field is null before it.
        ButterKnife.bind(this);
        // Without a synced account acctId stays null, and the string concatenation in initWebView
        // then writes it into the URL as the text null.
        if (GlobalHandle.getInstance().getPfcGlobal().getSyncAccount() != null) {
            acctId = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount().getAcctId();
        }
        myPresenter = new MyPresenter(this);
        mPresenter = new PathPresenter(this);
        mAdapter = new StationListAdapter(this);
        initRecycleView(mAdapter);
        mStationExitAdapter = new StationExitAdapter(this, mList);
        lvStationExit.setAdapter(mStationExitAdapter);

        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
        // The single Boolean is true only when all three permissions are granted. A refusal closes
        // the screen, and the map page is loaded only after a grant. The Disposable is kept so
        // onDestroy can cancel a pending request.
        observable = rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean granted) {
                                   if (granted) {
                                       showWebview(cityName);
                                   } else {
                                       // Oups permission denied
                                       finish();
                                       // The toast is still requested after finish, so the message
                                       // is shown as the screen closes.
                                       showToastLong("未授权权限，无法使用相关功能");
                                   }
                               }
                           }
                );
        // A tap marks every line bean with the tapped position so the adapter can highlight it.
        // The station name is then recoloured with that line's colour, which arrives without the
        // leading hash, and that line's schedule is shown.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                for (SearchResult.StationBean.LineListBean bean : mAdapter.getDatas()) {
                    bean.setClickPosition(position);
                }
                freshStationNameColor("#" + mAdapter.getDatas().get(position).getColor());
                mAdapter.notifyDataSetChanged();
                loadBottomInfo(position);
            }
        });
        // Once the exit list is scrolled past its first row, the drawer is told not to intercept
        // the gesture, so the list scrolls instead of the drawer dragging. Returning false leaves
        // the event to the list's own handling.
        lvStationExit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int firstVisiblePosition = lvStationExit.getFirstVisiblePosition();
                if (firstVisiblePosition != 0) {
                    mBdGroup.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    private void showWebview(String cityName) {
        // An empty city name falls back to a fixed default city.
        initWebView(TextUtils.isEmpty(cityName) ? "南京" : cityName);
    }

    /**
     * changeNearStation sends the last name as the previous station and then records the new one.
     * The station is also saved as JSON under "nearest_station".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(TrainStation trainStation) {
        LogManager.getInstance().i("eventbudDebug", "trainStationEvent:" + trainStation);
        if (trainStation != null) {
            SPUtils.put(this, "nearest_station", new Gson().toJson(trainStation));
            changeNearStation(trainStation.name);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only ever written; initWebView sets it back to true.
        initWebViewFlag = false;
    }

    // 初始化Recycleview部分
    private void initRecycleView(BaseRecyclerAdapter baseRecyclerAdapter) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvStationList.setLayoutManager(linearLayoutManager);
        rvStationList.setAdapter(baseRecyclerAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Disposed only here, so a permission answer given after the screen stopped and came back
        // still loads the map or closes the screen.
        if (observable != null && !observable.isDisposed()) {
            observable.dispose();
        }
    }

    /**
     * Reports whether the installed app is flagged debuggable. The page choice in initWebView uses
     * FoundEnvironment.isDebug instead.
     */
    public boolean isDebug(Context context) {
        return context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
    // 初始化地铁图

    void initWebView(String cityName) {
        // Runs only from the permission grant, so every bridge handler below is registered only
        // after the grant.
        initWebViewFlag = true;
        // Messages from the page whose handler name has no registration go to this default
        // handler.
        webView.setDefaultHandler(new DefaultHandler());
        String stationName = myNearStation == null ? "" : myNearStation.name;
        // Two page variants are picked by environment. Both get the city with its suffix trimmed
        // by splitCityName, the account id and the nearest station name as query parameters.
        if (FoundEnvironment.isDebug()) {
            webView.loadUrl("https://subway-map.example/static/pathPlanning.html?" + "cityName=" + splitCityName(cityName) + "&acctId=" + acctId + "&nearStation=" + stationName);
        } else {
            webView.loadUrl("https://subway-map.example/static/pathPlanningProd.html?" + "cityName=" + splitCityName(cityName) + "&acctId=" + acctId + "&nearStation=" + stationName);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.e("title", title);
            }
        });

        // The page sends the tapped station as JSON, and a popup under the end field offers the
        // choices. The selected flag is written into the station and returned to the page through
        // the callback before any local state changes. Flag 0 fills the start, 1 fills the end,
        // and 2 opens station details.
        webView.registerHandler("submitFromWeb", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                Log.i(TAG, "handler = submitFromWeb, data from web = " + data);
                final Gson gson = new Gson();
                try {
                    final StationInfo stationInfo = gson.fromJson(data, StationInfo.class);
                    new PathPopWindow(SearchPathActivity.this, stationInfo, new PathPopWindow.OnChoice() {
                        @Override
                        public void onSelect(int flag) {
                            stationInfo.setStartOrEnd(flag);
                            function.onCallBack(gson.toJson(stationInfo));
                            switch (flag) {
                                case 0:
                                    etStartName.setText(stationInfo.getStationName());
                                    stationStartId = stationInfo.getStationId();
                                    break;
                                case 1:
                                    etEndName.setText(stationInfo.getStationName());
                                    stationEndId = stationInfo.getStationId();
                                    break;
                                case 2:
                                    // Looks for the first local station, in DAO order, whose name
                                    // contains the tapped name. If the database is not ready, the
                                    // handler returns before any route search.
                                    TrainStation trainStation = null;
                                    AppDatabase appDatabase = CacheManager.appDB;
                                    if (appDatabase == null) {
                                        return;
                                    }
                                    List<TrainStation> trainStations = appDatabase.trainStationDao().getTrainStations();
                                    for (TrainStation stations : trainStations) {
                                        if (stations.name.contains(stationInfo.getStationName())) {
                                            trainStation = stations;
                                            break;
                                        }
                                    }
                                    Bundle bundle = new Bundle();
                                    if (trainStation != null) {
                                        bundle.putParcelable("stationInfo", trainStation);
                                        EventUploaderAnalysisUtil.event("27", "进入页面(需附带参数)", "站点详情", trainStation.name);
                                        startActivity(new Intent(SearchPathActivity.this, LineActivity.class).putExtra("stationInfo", bundle));
                                    } else {
                                        ToastUtil.showShort(SearchPathActivity.this, getString(R.string.not_support_yet));
                                        // With no matching station the user gets a toast, and no
                                        // route search is attempted.
                                        return;
                                    }
                                    break;
                            }
                            // Reached after choices 0 and 1 and after a successful detail launch.
                            // The search itself runs only when both names are filled and differ.
                            callSearchPath();
                        }
                    }).showAsDropDown(etEndName);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }

        });
        // The page's close action empties both name fields and hides the route panel. The stored
        // station ids keep their old values.
        webView.registerHandler("onCloseClick", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "onCloseClick" + data);
                etStartName.setText("");
                etEndName.setText("");
                llPathInfoBottom.setVisibility(View.GONE);
            }
        });
        // Sent by the page once the map is ready. The current name is passed as both previous and
        // now, so the page receives the stored station even if nothing changed.
        webView.registerHandler("subwayComplete", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("subwayComplete",mNearStationStr);
                changeNearStation(mNearStationStr);
            }
        });
    }

    /**
     * Sends a previous and current pair, for example ("A", "B") when "A" was stored and "B"
     * arrives, then stores "B". If webView is null, nothing is sent and the stored name is kept.
     */
    public void changeNearStation(String nearStartion) {
        Gson gson = new Gson();
        if (webView != null) {
            String previousAndName = gson.toJson(new PreviousAndNowStation(mNearStationStr, nearStartion));
            webView.callHandler("nearStation", previousAndName, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
            mNearStationStr = nearStartion;
        }
    }

    /**
     * 网络请求成功回调
     */
    @Override
    public void onSuccess(String action, Object object) {
        // Results are dropped when isCreate reports false. The action strings match the ones
        // passed to the presenters: search and exit from showBottomLayout, action_add_station from
        // addStationInfo.
        if (!isCreate()) {
            return;
        }
        if (action.equals("search")) {
            // The first line's colour tints the station name, so the result must carry at least
            // one line.
            mSearchResult = mPresenter.getParcel().opt(object, SearchResult.class);
            tvStationName.setText(mSearchResult.getStation().getStationName());
            // Old chips are removed before the new list is added, so the row is replaced rather
            // than appended.
            mAdapter.removeDates();
            List<SearchResult.StationBean.LineListBean> lineList = mSearchResult.getStation().getLineList();
            freshStationNameColor("#" + lineList.get(0).getColor());
            mAdapter.addDatas(lineList);
        }
        if (action.equals("exit")) {
            mList.clear();
            mList.addAll(mPresenter.getParcel().opt(object, StationExitResultEntity.class).getData().getExitList());
            mStationExitAdapter.notifyDataSetChanged();
        }
        if ("action_add_station".equals(action)) {
            HttpBaseResult httpBaseResult = myPresenter.getParcel().opt(object, HttpBaseResult.class);
            String desc = httpBaseResult.getResultDesc();
            // The page is told to close its marker whatever the add result was.
            webView.callHandler("closeMarker", "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
            // Only a description equal to the limit message is treated as a refusal. Any other
            // description counts as success: event 1002 is posted, a toast shown and the screen
            // closed.
            if (desc.equals(getString(R.string.station_num_max))) {
                ToastUtil.showShort(this, desc);
            } else {
                EventBusEvent event = new EventBusEvent(1002);
                EventBus.getDefault().post(event);
                ToastUtil.showShort(this, getString(R.string.add_station_success));
                if (mMArrivalStationEntity == null) {
                    finish();
                    return;
                }
                EventUploaderAnalysisUtil.event("25", "设置到站提醒", "SearchPathActivity", mMArrivalStationEntity.getStationName());
                finish();
            }
        }
    }

    void freshStationNameColor(String color) {
        // Color.parseColor throws IllegalArgumentException unless the text is a colour it accepts,
        // such as "#5FA459".
        tvStationName.setTextColor(Color.parseColor(color));
    }

    /**
     * position indexes the line list of the last search result. Each direction's row is hidden
     * when its schedule text is empty and filled otherwise.
     */
    void loadBottomInfo(int position) {
        if (mSearchResult == null) return;
        List<SearchResult.StationBean.LineListBean> lineList = mSearchResult.getStation().getLineList();
        if (lineList == null || lineList.size() == 0) return;
        SearchResult.StationBean.LineListBean.StationLineScheduleBean stationLineSchedule = lineList.get(position).getStationLineSchedule();
        String[] firstStatinos = getStationTime(stationLineSchedule.getForwordDirection());
        if (firstStatinos == null || firstStatinos.length == 0) {
            rlFirstLine.setVisibility(View.GONE);
        } else {
            rlFirstLine.setVisibility(View.VISIBLE);
            tvStartStationDirection.setText(firstStatinos[0]);
            tvFirstLineStartClock.setText(firstStatinos[1]);
            tvFirstLineEndClock.setText(firstStatinos[2]);
        }
        String[] secondStations = getStationTime(stationLineSchedule.getOppositeDirection());

        if (secondStations == null || secondStations.length == 0) {
            rlSecondLine.setVisibility(View.GONE);
        } else {
            rlSecondLine.setVisibility(View.VISIBLE);
            tvStartStation2Direction.setText(secondStations[0]);
            tvSecondLineStartClock.setText(secondStations[1]);
            tvSecondLineEndClock.setText(secondStations[2]);
        }
    }

    /**
     * Splits text shaped as direction(start-end). For example "X(06:00-23:00)" gives {"X",
     * "06:00", "23:00"}. Empty or null input gives an empty array, which callers treat as no
     * schedule.
     */
    String[] getStationTime(String stationClock) {
        if (TextUtils.isEmpty(stationClock)) return new String[0];
        String direction = stationClock.split("\\(")[0];
        String[] clock = stationClock.split("\\(")[1].split("\\)");
        String startClock = clock[0].split("-")[0];
        String endClock = clock[0].split("-")[1];
        String[] resultStr = {direction, startClock, endClock};
        return resultStr;
    }

    void callSearchPath() {
        // canSearch blocks the request when either name is blank or both are the same.
        if (canSearch()) {
            canJsMethod("pathPlanning", fakeSwitch);
        }
    }

    void switchStation() {
        // Only identical names block a switch. Two empty names count as identical, so they block
        // it too.
        if (canSwitchSearch()) {
            canJsMethod("switchStation", realSwitch);
        }
    }

    boolean canSearch() {
        String end = etEndName.getText().toString().trim();
        String start = etStartName.getText().toString().trim();
        if (TextUtils.isEmpty(end) || TextUtils.isEmpty(start) || end.equals(start)) {
            return false;
        }
        return true;
    }

    boolean canSwitchSearch() {
        String end = etEndName.getText().toString().trim();
        String start = etStartName.getText().toString().trim();
        if (end.equals(start)) {
            return false;
        }
        return true;
    }

    /**
     * Sends a StationInfo holding only the end station id, with its type taken from switchFlag.
     * The page's JSON reply is parsed as a PlanningDetailBean and shown the same way for both
     * method names.
     */
    void canJsMethod(final String methodName, int switchFlag) {
        StationInfo stationInfo = new StationInfo();
        stationInfo.setStationId(stationEndId);
        Gson gson = new Gson();
        if (switchFlag == fakeSwitch) {
            stationInfo.setType("pathPlanning");
        } else if (switchFlag == realSwitch) {
            stationInfo.setType("switchStation");
        }
        String string = gson.toJson(stationInfo);
        webView.callHandler(methodName, string, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                //拿到js 返回的数据显示在底部,这边就是js传递来的json数据
                Log.i(TAG, "response data from js " + data);
                if (methodName.equals("pathPlanning")) {
                    PlanningDetailBean planningDetailBean = new Gson().fromJson(data, PlanningDetailBean.class);
                    showBottomLayout(planningDetailBean);
                } else {
                    PlanningDetailBean planningDetailBean = new Gson().fromJson(data, PlanningDetailBean.class);
                    showBottomLayout(planningDetailBean);
                }
            }
        });
    }

    private void showBottomLayout(final PlanningDetailBean bean) {
        // Appending "" turns a null field into the text null, except for the price, which shows 2
        // when money is null.
        tvLineNameStart.setText(bean.getStartLine() + "");
        tvLineNameEnd.setText(bean.getEndLine() + "");
        tvStationNum.setText(bean.getTotalStops() + "");
        tvStartStation.setText(bean.getStartName() + "");
        tvEndStation.setText(bean.getEndName() + "");
        tvStationPrice.setText(bean.getMoney() == null ? "2" : (bean.getMoney() + ""));
        tvStationTime.setText(bean.getTotalTimes() + "");
        tvLineNameEnd.setBackground(MyDrawableUtils.generatorDrawable(this, "#5FA459", "#5FA459", 20));
        tvLineNameStart.setBackground(MyDrawableUtils.generatorDrawable(this, "#5FA459", "#5FA459", 20));
        llPathInfoBottom.setVisibility(View.VISIBLE);
        // An empty station id becomes 0. Any other text must parse as an integer, or parseInt
        // throws.
        final int stationId = Integer.parseInt(TextUtils.isEmpty(bean.getStationId()) ? "0" : bean.getStationId());
        // 终点站的站点和出口信息
        mPresenter.getStationInfo(bean.getEndName(), cityName, "search");
        mPresenter.getExitAndBuild(stationId, "exit");
        // A view holds one click listener, so this replaces the one ButterKnife attached. After
        // each route it captures that route's station id.
        imgOpenOrCloseStationMention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStationInfo(stationId);
            }
        });
    }

    /**
     * Keeps the text before the first city suffix character, so "X" followed by the suffix gives
     * "X". A name without the suffix comes back whole.
     */
    String splitCityName(String cityName) {
        if (TextUtils.isEmpty(cityName)) return "";
        String[] split = cityName.split("市");
        return split[0];
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with no result data skips the route search as well.
        if (data == null) return;
        String stationName = data.getStringExtra("stationName");
        // -1 is used when the search screen sends no id.
        int stationId = data.getIntExtra("stationId", -1);
        Gson gson = new Gson();
        final String inputLocation = "inputLocation";

        // For either request code the page gets a two-element list. The newly chosen station comes
        // first, the other current station second, each marked 0 for start or 1 for end.
        switch (requestCode) {
            case START_CLICK:
                if (!TextUtils.isEmpty(stationName)) {
                    etStartName.setText(stationName);
                    stationStartId = stationId;
                    StationInfo stationInfo1 = new StationInfo();
                    stationInfo1.setStartOrEnd(0);
                    stationInfo1.setStationName(stationName);
                    stationInfo1.setStationId(stationId);
                    String endName = etEndName.getText().toString();
                    StationInfo stationInfo = new StationInfo();
                    stationInfo.setStartOrEnd(1);
                    stationInfo.setStationName(endName + "");
                    stationInfo.setStationId(stationEndId);
                    List<StationInfo> stationInfos = new ArrayList<>();
                    stationInfos.add(stationInfo1);
                    stationInfos.add(stationInfo);
                    webView.callHandler(inputLocation, gson.toJson(stationInfos), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            Log.e(inputLocation, data + "1");
                        }
                    });
                }
                break;
            case END_CLICK:
                if (!TextUtils.isEmpty(stationName)) {
                    etEndName.setText(stationName);
                    stationEndId = stationId;
                    StationInfo stationInfo1 = new StationInfo();
                    stationInfo1.setStartOrEnd(1);
                    stationInfo1.setStationName(stationName);
                    stationInfo1.setStationId(stationId);
                    String startName = etStartName.getText().toString();
                    StationInfo stationInfo = new StationInfo();
                    stationInfo.setStartOrEnd(0);
                    stationInfo.setStationName(startName + "");
                    stationInfo.setStationId(stationStartId);
                    List<StationInfo> stationInfos = new ArrayList<>();
                    stationInfos.add(stationInfo1);
                    stationInfos.add(stationInfo);
                    webView.callHandler(inputLocation, gson.toJson(stationInfos), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            Log.e(inputLocation, data + "2");
                        }
                    });
                }
                break;
        }
        // Runs after any result with data, including an empty station name, and canSearch then
        // decides whether a request goes out.
        callSearchPath();
    }

    @OnClick({R.id.rl_back, R.id.rl_change, R.id.ll_start, R.id.ll_end, R.id.iv_more, R.id.img_open_or_close_station_mention})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_change:
                // The names and the ids are swapped together before asking the page to switch, so
                // each id stays paired with its name.
                String end = etStartName.getText().toString().trim();
                etStartName.setText(etEndName.getText().toString().trim());
                etEndName.setText(end);
                int tepId = stationStartId;
                stationStartId = stationEndId;
                stationEndId = tepId;
                switchStation();
                break;
            case R.id.ll_start:
                startActivityForResult(new Intent(this, StationSearchActivity.class), START_CLICK);
                break;
            case R.id.ll_end:
                startActivityForResult(new Intent(this, StationSearchActivity.class), END_CLICK);
                break;
            case R.id.iv_more:
                moreFlag = !moreFlag;
                if (moreFlag) {
                    mBdGroup.openDrawer();
                    // The drawer shows the exit list only if exits were loaded, and the empty-info
                    // text otherwise.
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
        }
    }

    /**
     * Without a synced account nothing is added, as onCreate reads the account only when it exists.
     * acctId is read again here and must parse as an integer for Integer.valueOf. The entity is
     * kept in a field so onSuccess can log its station name once the add result arrives.
     */
    private void addStationInfo(int stationId) {
        if (GlobalHandle.getInstance().getPfcGlobal().getSyncAccount() == null) {
            return;
        }
        acctId = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount().getAcctId();
        mMArrivalStationEntity = new ArrivalStationEntity.DataBean();
        mMArrivalStationEntity.setAcctId(Integer.valueOf(acctId));
        mMArrivalStationEntity.setIsOnlyToday(1);
        mMArrivalStationEntity.setRemindStationId(stationId);

        mMArrivalStationEntity.setRemindMethod(3);
        mMArrivalStationEntity.setIsOnlyWorkDay(0);
        mMArrivalStationEntity.setCustomRemindWeekDay("");
        mMArrivalStationEntity.setEnable(1);
        myPresenter.addStationInfo(mMArrivalStationEntity);
    }

    @Override
    public void move(int direction, int fristOffset, int lastoffset, float percent, int state) {
        imageViewScale(percent);
    }

    @Override
    public void rejust() {
    }

    private void imageViewScale(float percent) {
    }
}
