/*
 * Runs the app's main screen: a four-page pager driven by a bottom bar, plus a hub that feeds
 * server responses and bus events into those pages and into the static CacheManager fields. On
 * creation it builds the pages, restores the cached weather and nearest station, then asks for
 * runtime permissions; only after all are granted does it start sign-in or account sync, location
 * updates, the update check and event upload. Presenter results return through onSuccess,
 * dispatched on an action string, while location, database-ready and station events arrive through
 * the @Subscribe handlers on the main thread. The nearest station is looked up only after both the
 * city-id response and the database-ready event have arrived. It is stored as JSON under the
 * nearest_station preference so the next launch can show it at once.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.cloudtwopizza.storm.foundation.log.FoundLog;
import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.constants.Constants;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.DbSucccessEvent;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.LocationEvent;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.CommonPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.DateUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.GDLocationUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.SPUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.TimeUitl;
import com.huawei.cloudtwopizza.strom.subwaytips.common.view.HmsLoginActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.View.EventUploadAnalysisService;
import com.huawei.cloudtwopizza.strom.subwaytips.index.adapter.ViewPagerFragmentAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.index.adapter.ViewPagerOnPagerChangedLisenter;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.CityIdBean;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.WeatherBean;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.WorkDay;
import com.huawei.cloudtwopizza.strom.subwaytips.index.customView.CustomViewPager;
import com.huawei.cloudtwopizza.strom.subwaytips.index.presenter.IndexPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.line.utils.NoFastClickUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.line.view.SearchPathFragment;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.ActivityEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.BannerEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.QuestionnaireEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.SpendMoneyEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.my.view.MyFragment;
import com.huawei.cloudtwopizza.strom.subwaytips.smart_life.view.LifeFragment;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.DCServiceHelper;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity.MyTrain;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.notification.FrontServiceNotification;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.presenter.TrainPresenter;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overrides the HmsLoginActivity hooks (getContentViewId, init, refresh, canCallSign, the sign
 * callbacks, onUserInfo and onSuccess) and is its own click listener for the four bottom-bar
 * layouts.
 */
public class HomeActivity extends HmsLoginActivity implements View.OnClickListener {

    private static final String TAG = "HomeActivity";
    /**
     * The order of this list sets the page index: 0 is HomeFragment, 1 SearchPathFragment, 2
     * LifeFragment and 3 MyFragment, matching the indexes used in onClick and resetBackground.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Each bound image view's selected state marks the active tab, and only resetBackground
     * changes it.
     */
    @BindView(R.id.firstImageView)
    ImageView firstImageView;
    @BindView(R.id.secondImageView)
    ImageView secondImageView;
    @BindView(R.id.threeImageView)
    ImageView threeImageView;
    @BindView(R.id.forthImageView)
    ImageView forthImageView;
    private LinearLayout mFirstLayout;
    private LinearLayout mSecondLayout;
    private LinearLayout mThirdLayout;
    private LinearLayout mForthLayout;
    private CustomViewPager mViewPager;
    private HomeFragment homeFragment;
    private MyPresenter myPresenter;
    private CommonPresenter mCommonPresenter;
    private IndexPresenter indexPresenter;
    //华为三方账号
    private boolean mIsHuawei = false;
    /**
     * Holds the most recent nearest station, whether restored from preferences, returned by the
     * server, taken from the virtual train or received on the bus; getNearestStation exposes it.
     */
    private TrainStation mNearestStation;
    private SearchPathFragment pathFragment;
    //同步服务器时间时的请求发起时间（秒）
    private long syncTimeStartTimeM;
    /**
     * Handshake flag shared by the city-id response and the database-ready event: whichever
     * arrives first sets it, and whichever arrives second starts the nearest-station lookup. The
     * shown code never sets it back to false.
     */
    private boolean isRequestCityIdReady = false;
    /**
     * Starts empty, and every click on tab 1 pushes it to the path fragment, so that page shows an
     * empty station until one is resolved.
     */
    private String mNearStationStr = "";
    private String city;
    private WifiManager wifiManager;
    private String mCacheCity;
    /**
     * The last location that was fully processed, kept so later fixes in the same city code can be
     * ignored.
     */
    private AMapLocation mAMapLocation;
    /**
     * Limits the sign() call in onUnsign to once for each activity instance.
     */
    private boolean shoudSign = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, because resetBackground(0) there touches the bound
        // image views.
        ButterKnife.bind(this);
        myPresenter = new MyPresenter(this);
        mCommonPresenter = new CommonPresenter(this);
        indexPresenter = new IndexPresenter(this);
        // These three calls are asynchronous; their results come back through onSuccess as
        // action_is_workday, action_get_acticity_list and action_station_info_sp.
        indexPresenter.isWorkDay(DateUtil.getNow());
        indexPresenter.getActivityList();
        mCommonPresenter.getStationFromSP();
        // The flag comes from isHuawei(), is mirrored into CacheManager.isHuawei, and decides both
        // canCallSign and which account path runs after permissions.
        mIsHuawei = isHuawei();
        CacheManager.isHuawei = mIsHuawei;
        //重置过期的日历提醒状态
        ArrivalStationEntity arrivalStationEntity = GlobalHandle.getInstance().getPfcGlobal().getArrivalStation();
        // Both null checks let a first run with no saved reminders skip the loop. For example, an
        // entry with isOnlyToday 1 and an onlyDay of yesterday gets enable 0, while one whose
        // onlyDay is today keeps its state.
        if (arrivalStationEntity!=null&&arrivalStationEntity.getData()!=null){
            List<ArrivalStationEntity.DataBean> list = arrivalStationEntity.getData();
            for (ArrivalStationEntity.DataBean a:list){
                if (a.getIsOnlyToday()==1&&!DateUtil.isToday(a.getOnlyDay().toString())){
                    a.setEnable(0);
                }
            }
        }
        // The order matters: the fragments must exist before getAndSetNearestStation uses
        // homeFragment, and initView must find the pager and layouts before initDate and
        // initListener use them.
        initFragmentList();
        initView();
        initDate();
        initListener();
        getAndSetNearestStation();

        // RxPermissions emits true only when all four permissions are granted, so one denial takes
        // the else branch.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean checkResult) throws Exception {
                if (checkResult) { //全部允许后
                    wifiManager= (WifiManager) getSystemService(Context.WIFI_SERVICE);
                    // The hint screen opens if either Wi-Fi or GPS is off, and start-up then goes
                    // on without waiting for it.
                    if (!wifiManager.isWifiEnabled()||!isOPen()){
                        startActivity(new Intent(HomeActivity.this, HintDialogActivity.class));
                    }
                    //1. 判断是否是华为账号，是->登录->同步；否->  同步
                    if (mIsHuawei) {
                        //SDK初始化并登陆
                        initHms();
                        checkSign();
                        LogManager.getInstance().d(TAG, "华为账号登录");
                    } else {
                        //同步
                        getAccountPresenter().syncacct();
                        LogManager.getInstance().d(TAG, "非华为账号登录");
                    }
                    //检测更新
                    checkUpdate(false);
                    //地图定位
                    Log.i("logcationdebug","1.location start");
                    GDLocationUtil.getInstance().startLocation();

                    mCacheCity = GlobalHandle.getInstance().getPfcGlobal().getCacheCity();
                    // Banners are requested here only when a city was cached by an earlier
                    // action_get_city_id_by_name response; otherwise they follow the first city-id
                    // or location result.
                    if (!mCacheCity.equals("")){
                        myPresenter.getBannerList();
                    }
                    LogManager.getInstance().d(TAG, "cityName:" + mCacheCity);
                    //事件上报埋点
                    EventUploaderAnalysisUtil.event("2", "APP启动");
                    startUploadService();
                } else {
                    showToastLong(getString(R.string.premission_error));
                    // Refusing any permission closes the activity, so nothing in the success
                    // branch runs.
                    finish();
                }
            }
        });

        // This runs at once during onCreate and does not wait for the permission result.
        CacheManager.mTaskId = getTaskId();
    }


    private void startUploadService(){
        Intent eventUploadIntent=new Intent(this, EventUploadAnalysisService.class);
        startService(eventUploadIntent);
    }

    void getAndSetNearestStation() {
        // The same key is written by the nearest-station response, by the TrainStation event and
        // by getNearstation, so this shows the last known station before any network result.
        String nearestStation = (String) SPUtils.get(this, "nearest_station", "");
        if (!TextUtils.isEmpty(nearestStation)) {
            Gson gson = new Gson();
            TrainStation trainStation = gson.fromJson(nearestStation, TrainStation.class);
            if (trainStation != null) {
                mNearestStation = trainStation;
                // Needs homeFragment, which is why onCreate calls this after initFragmentList.
                homeFragment.setNearStationAndSubWay(trainStation, true);
                if (pathFragment != null) {
                    mNearStationStr = trainStation.name;
                    pathFragment.changeNearStation(trainStation.name);
                }
            }
        }
    }


    public TrainStation getNearestStation() {
        return mNearestStation;
    }

    @Override
    public boolean canCallSign() {
        // Sign-in is offered only when the isHuawei() check in onCreate was true.
        return mIsHuawei;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void refresh() {
        // Fetches the workday flag and station info again; the questionnaire and spend amount are
        // fetched only while the activity preference is on, the same rule used in the other
        // refresh paths.
        indexPresenter.isWorkDay(DateUtil.getNow());
        myPresenter.getStationInfo();
        if(GlobalHandle.getInstance().getPfcGlobal().getNeedShowActivity()){
            myPresenter.questionnaire();
            myPresenter.getMoneyaAmount(5,-1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Constants.intentFlag is a static one-shot request to return to the first tab, and
        // clearing it keeps later resumes on the current tab.
        if(Constants.intentFlag){
            mViewPager.setCurrentItem(0);
            resetBackground(0);
            Constants.intentFlag = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the launcher instead of calling super, so the activity is moved to the background
        // rather than finished, and its state and running work stay alive.
        Intent home = new Intent(Intent.ACTION_MAIN);

        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        home.addCategory(Intent.CATEGORY_HOME);

        startActivity(home);
    }

    @Override
    protected void init() {
        TrainPresenter presenter = new TrainPresenter(this);
        // Records the request start in seconds; the sync_time branch of onSuccess uses it with the
        // response time to estimate the clock offset.
        syncTimeStartTimeM = TimeUitl.getCurrentTimeMillis()/1000;
        presenter.getServerTime();
    }

    @Override
    public void onUserInfo(AccountEntity userInfo) {
        FoundLog.d("HMSDebug", "数据同步成功，账号信息为：" + userInfo);
        // The login event is reported only when the synced account info is not null.
        if (userInfo != null) {
            EventUploaderAnalysisUtil.event("1", "登录");
        }
    }

    @Override
    public void onSignSuccess(SignInHuaweiId signInHuaweiId) {
        // Type 1004 carries the sign-in result to subscribers; onUnsign posts the same type
        // without data.
        EventBusEvent event = new EventBusEvent(1004);
        event.setData(signInHuaweiId);
        EventBus.getDefault().post(event);

    }

    @Override
    public void onSignFail(int errorCode) {
    }

    public void initHms() {
        // The token is requested after the connect callback whatever result code it reports; that
        // code is only logged.
        HMSAgent.connect(HomeActivity.this, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                getToken();
                Log.d("HMSDebugzqj", "HMS connect end:" + rst);
                FoundLog.i("HMSDebug", "HMS connect end:" + rst);
            }
        });
    }

    private void getToken() {
        FoundLog.i("HMSDebug", "get token: begin");

        // The result code is only logged, and no token value is handled here.
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                Log.d("debug", "get token: end" + rtnCode);
            }
        });
    }

    private void initView() {
        mViewPager = (CustomViewPager) findViewById(R.id.viewPager);

        mFirstLayout = (LinearLayout) findViewById(R.id.firstLinearLayout);
        mSecondLayout = (LinearLayout) findViewById(R.id.secondLinearLayout);
        mThirdLayout = (LinearLayout) findViewById(R.id.threeLinearLayout);
        mForthLayout = (LinearLayout) findViewById(R.id.forthLinearLayout);
        // Highlights the first tab to match the pager's starting page.
        resetBackground(0);
    }

    private void initDate() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(fragmentManager, mFragmentList);
        // The adapter pages over mFragmentList, so its order decides which fragment each tab index
        // opens.
        mViewPager.addOnPageChangeListener(new ViewPagerOnPagerChangedLisenter());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setScanScroll(false);
        // A limit of 4 is more than the 3 neighbours any of the 4 pages can have, so the ViewPager
        // keeps every page alive instead of rebuilding it on tab switches.
        mViewPager.setOffscreenPageLimit(4);
    }

    private void initListener() {
        mFirstLayout.setOnClickListener(this);
        mSecondLayout.setOnClickListener(this);
        mThirdLayout.setOnClickListener(this);
        mForthLayout.setOnClickListener(this);
    }

    private void initFragmentList() {
        homeFragment = new HomeFragment();
        LifeFragment lifeFragment = new LifeFragment();
        MyFragment myFragment = new MyFragment();
        pathFragment = new SearchPathFragment();
        mFragmentList.add(homeFragment);
        mFragmentList.add(pathFragment);
        mFragmentList.add(lifeFragment);
        mFragmentList.add(myFragment);
        String temp =(String) SPUtils.get(this,"WeatherTemp","");
        String status = (String) SPUtils.get(this,"WeatherStatus","");
        // The cached weather is shown only when both temperature and status are stored, so a
        // half-written pair is ignored until the next weather response.
        if(!TextUtils.isEmpty(temp)&&!TextUtils.isEmpty(status)){
            homeFragment.setWeather(temp,status);
        }
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.firstLinearLayout:
                resetBackground(0);
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.secondLinearLayout:
                // Only tab 1 is guarded against quick repeat clicks, and it also reports a
                // page-entry event, so a quick second tap does nothing at all.
                if(!NoFastClickUtils.isFastClick()){
                    EventUploaderAnalysisUtil.event("27", "进入页面(需附带参数)", "线路", "");
                    resetBackground(1);
                    mViewPager.setCurrentItem(1, false);
                    if (pathFragment != null) {
                        // Pushes the latest station name each time the tab opens, so the page
                        // stays current even if the station changed while another tab was shown.
                        pathFragment.changeNearStation(mNearStationStr);
                    }
                }
                break;
            case R.id.threeLinearLayout:
                resetBackground(2);
                mViewPager.setCurrentItem(2, false);
                break;
            case R.id.forthLinearLayout:
                resetBackground(3);
                mViewPager.setCurrentItem(3, false);
                break;
        }
    }

    private void resetBackground(int index) {
        // Clears all four before selecting one, so exactly one is selected; an index outside 0 to
        // 3 would leave none selected.
        firstImageView.setSelected(false);
        secondImageView.setSelected(false);
        threeImageView.setSelected(false);
        forthImageView.setSelected(false);
        switch (index) {
            case 0:
                firstImageView.setSelected(true);
                break;
            case 1:
                secondImageView.setSelected(true);
                break;
            case 2:
                threeImageView.setSelected(true);
                break;
            case 3:
                forthImageView.setSelected(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The branch is chosen by resultCode 1001, not by requestCode, so any launched activity
        // returning 1001 with extras is treated as a city choice.
        if (resultCode == 1001 && null != data) {
            if (data.getExtras() == null) {
                return;
            }
            city = data.getExtras().getString("city");
            String adCode = data.getExtras().getString("adCode");
            String cityCode = data.getExtras().getString("cityCode");
            indexPresenter.getWeatherInfo("https://restapi.amap.com/v3/weather/weatherInfo", "YOUR_AMAP_WEB_API_KEY", adCode);
            // If any of city, adCode or cityCode is empty, the method logs and returns, and
            // neither the cached city nor the pages change.
            if (TextUtils.isEmpty(city) || TextUtils.isEmpty(adCode) || TextUtils.isEmpty(cityCode)) {
                LogManager.getInstance().e(TAG, "手动选择城市：" + city + "后返回的城市名称、AdCode、cityCode至少有一个为空");
                return;
            }
            // CacheManager.mCity is static and shared, so other screens see the chosen city once
            // these three setters run.
            CacheManager.mCity.setCityName(city);
            CacheManager.mCity.setAdCode(adCode);
            CacheManager.mCity.setCityCode(cityCode);
            homeFragment.setCity(city);
            SPUtils.put(this, "CityName", city);
            if (pathFragment != null) {
                pathFragment.showWebview(city);
            }
            //获取对应城市的活动banner
            myPresenter.getBannerList();
            if(GlobalHandle.getInstance().getPfcGlobal().getNeedShowActivity()){
                // For any city code other than "025", the questionnaire is hidden and the amount
                // reset to an empty entity before the fresh requests below.
                if(!cityCode.equals("025")) {
                    homeFragment.showQuestionnaire(false);
                    homeFragment.moneyAmount(new SpendMoneyEntity());
                }
                myPresenter.questionnaire();
                myPresenter.getMoneyaAmount(5,-1);

            }

            //请求获取城市id
            indexPresenter.queryCityId(city, adCode);
            //启动服务同步数据
            DCServiceHelper.startService(getApplicationContext(), cityCode);
        }
    }


    @Override
    public void onSuccess(String action, Object response) {
        super.onSuccess(action, response);
        // Each branch matches one presenter action string; actions not listed here are left to the
        // superclass call above.
        if ("action_is_workday".equals(action)) {
            WorkDay workDay = indexPresenter.getParcel().opt(response, WorkDay.class);
            // A data value of 0 marks a workday; setNotice reads this flag, so reminders computed
            // before this response arrive use the earlier value.
            CacheManager.isWorkDay = workDay.getData() == 0;
        } else if ("action_get_station_list".equals(action)) {
            ArrivalStationEntity arrivalStationEntity = myPresenter.getParcel().opt(response, ArrivalStationEntity.class);
            List<ArrivalStationEntity.DataBean> list = arrivalStationEntity.getData();
            SPUtils.put(this, SPUtils.ARRIVAL_STATION_LIST, list);
            GlobalHandle.getInstance().getPfcGlobal().saveArrivalStation(arrivalStationEntity);
            homeFragment.addData(list);
            // The static notice list is refreshed and type 1003 is posted only when that list
            // exists, and setNotice runs after the list is refilled, as its index-based reads
            // need.
            if (CacheManager.noticeBeanList != null) {
                CacheManager.noticeBeanList.clear();
                CacheManager.noticeBeanList.addAll(list);
                EventBusEvent event = new EventBusEvent(1003);
                EventBus.getDefault().post(event);
                setNotice(list);
            }
            LogManager.getInstance().d(TAG, "success" + list.toString());
        } else if ("sync_time".equals(action)) {
            int subCTime;
            long syncTimeEndTime = TimeUitl.getCurrentTimeMillis()/1000;
            if(response instanceof String){
                try
                {
                    // The server time is compared with the midpoint of the request's round trip.
                    // For example, start 1000, end 1004 and server 1010 give a midpoint of 1002
                    // and an offset of 8. A response that is not a number throws
                    // NumberFormatException and leaves the old offset unchanged.
                    subCTime = Integer.valueOf((String)response) - ((int) ((syncTimeStartTimeM+syncTimeEndTime)/2));
                    CacheManager.sSubCTime = subCTime;
                    Log.i("",((String)response));
                }
                catch(NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }
        } else if ("action_station_info_sp".equals(action)) {
            ArrivalStationEntity bean = mCommonPresenter.getParcel().opt(response, ArrivalStationEntity.class);
            if (bean != null) {
                // Clearing and refilling the static list before setNotice is required, because
                // setNotice reads CacheManager.noticeBeanList by the same indexes as list.
                CacheManager.noticeBeanList.clear();
                List<ArrivalStationEntity.DataBean> list = bean.getData();
                CacheManager.noticeBeanList.addAll(list);
                setNotice(list);
                homeFragment.addData(list);
                EventBusEvent event = new EventBusEvent(1003);
                EventBus.getDefault().post(event);
            }

        } else if ("action_get_weather_info".equals(action)) {
            WeatherBean weatherBean = indexPresenter.getParcel().opt(response, WeatherBean.class);
            if(weatherBean.getLives()!=null&&!weatherBean.getLives().isEmpty()&&weatherBean.getLives().get(0)!=null) {
                Log.e("ACTION_GET_WEATHER_INFO",weatherBean.getLives().get(0).getWeather());
                SPUtils.put(this, "WeatherTemp", weatherBean.getLives().get(0).getTemperature());
                SPUtils.put(this, "WeatherStatus", weatherBean.getLives().get(0).getWeather());
                homeFragment.setWeather(weatherBean.getLives().get(0).getTemperature(), weatherBean.getLives().get(0).getWeather());
            }

        } else if ("action_get_nearest_station".equals(action)) {
            TrainStation trainStation = mCommonPresenter.getParcel().opt(response, TrainStation.class);
            if (trainStation != null) {
                // The station is saved as JSON so getAndSetNearestStation can restore it on the
                // next launch.
                SPUtils.put(this, "nearest_station", new Gson().toJson(trainStation));
                // 获取首页定位成功后 存到静态变量中
                mNearestStation = trainStation;
                CacheManager.nearestStation = mNearestStation;
                homeFragment.setNearStationAndSubWay(trainStation, true);
                if (pathFragment != null) {
                    mNearStationStr = trainStation.name;
                    pathFragment.changeNearStation(trainStation.name);
                }
                // A notification is created on every successful nearest-station response.
                FrontServiceNotification notification = new FrontServiceNotification(this);
                notification.creatNotify(getString(R.string.foreground_service_notify_content));
            }
        } else if ("action_get_city_id_by_name".equals(action)) {
            CityIdBean cityIdBean = indexPresenter.getParcel().opt(response, CityIdBean.class);
            // A missing body or data ends handling here, so the cached city, city id and the
            // readiness handshake below do not change.
            if (cityIdBean == null || cityIdBean.getData() == null) {
                return;
            }
            GlobalHandle.getInstance().getPfcGlobal().setCacheCity(cityIdBean.getData().getCity());
            if(cityIdBean.getWeather()!=null) {
                SPUtils.put(this, "WeatherTemp", cityIdBean.getWeather().getTemperature());
                SPUtils.put(this, "WeatherStatus", cityIdBean.getWeather().getWeather());
                homeFragment.setWeather(cityIdBean.getWeather().getTemperature(), cityIdBean.getWeather().getWeather());
                if (pathFragment != null) {
                    pathFragment.showWebview(cityIdBean.getData().getCity());
                }
            }
            MetroApplication.setCityId("" + cityIdBean.getData().getId());
            //获取对应城市的活动banner
            myPresenter.getBannerList();
            myPresenter.getStationInfo();
            if(GlobalHandle.getInstance().getPfcGlobal().getNeedShowActivity()){
               myPresenter.questionnaire();
               myPresenter.getMoneyaAmount(5,-1);
            }
            // The second of this response and the DbSucccessEvent starts getNearstation. Because
            // the flag stays true, every later city-id response, such as one after a manual city
            // change, starts a new lookup.
            if (isRequestCityIdReady) {
                getNearstation();
            } else {
                isRequestCityIdReady = true;
            }

        } else if ("action_get_banner_list".equals(action)) {
            BannerEntity bannerEntity = myPresenter.getParcel().opt(response, BannerEntity.class);
            List<BannerEntity.DataBean> dataBeanList =bannerEntity.getData();
            // Only a non-empty list reaches the home page, so an empty or missing response leaves
            // the previous banners in place.
            if(dataBeanList!=null&&dataBeanList.size()>0) {
                Log.d("zqj", "onSuccess: "+dataBeanList.get(0).getImageUrl());
                homeFragment.setBanner(dataBeanList);
            }
        }
        else if ("action_questionnaire".equals(action)) {
            QuestionnaireEntity questionnaireEntity = myPresenter.getParcel().opt(response, QuestionnaireEntity.class);
            int isShow = questionnaireEntity.getIsShow();
            LogManager.getInstance().d(TAG, "questionnaireEntity:" + questionnaireEntity.toString());
            // The questionnaire is shown only when isShow is 1; any other value hides it.
            homeFragment.showQuestionnaire(isShow==1);
        }
        else if ("action_moneya_amount".equals(action)) {
            SpendMoneyEntity spendMoneyEntity = myPresenter.getParcel().opt(response, SpendMoneyEntity.class);
            if(spendMoneyEntity!=null) {
                LogManager.getInstance().d(TAG, "spendMoneyEntity:" + spendMoneyEntity.toString());
                homeFragment.moneyAmount(spendMoneyEntity);
            }
        }
        else if ("action_get_acticity_list".equals(action)) {
            ActivityEntity activityEntity = myPresenter.getParcel().opt(response, ActivityEntity.class);
            List<ActivityEntity.DataBean> list =activityEntity.getData();
           for(ActivityEntity.DataBean bean:list){
               // Finding any entry with id 2 sets the static flag and stops the loop. The shown
               // code never sets it back to false, so once set it stays set.
               if(bean.getId()==2){
                   CacheManager.isActivity = true;
                   break;
               }
           }

        }
    }
    /**
     * Decides each reminder's notice flag in order: disabled gives false; workday-only on a
     * workday gives true; otherwise today's weekday in the custom days gives true; otherwise a
     * one-day reminder whose onlyDay is today gives true.
     */
    private void setNotice(List<ArrivalStationEntity.DataBean> list) {
        for (int i = 0; i < list.size(); i++) {
            // Reads from the static list by index up to list.size(), so callers must fill
            // CacheManager.noticeBeanList with list first, as both onSuccess branches do.
            ArrivalStationEntity.DataBean dataBean = CacheManager.noticeBeanList.get(i);
            if (dataBean.getEnable() != 1) {
                dataBean.setNotice(false);
            } else if(dataBean.getIsOnlyWorkDay()==1&&CacheManager.isWorkDay){
                dataBean.setNotice(true);
            } else{
                dataBean.setNotice(false);
                //按照所配置的每周提醒日来显示
                String whatDay = DateUtil.getWhatDay(this);
                if(dataBean.getCustomRemindWeekDay().contains(whatDay)) {
                    dataBean.setNotice(true);
                }else {
                    dataBean.setNotice(false);
                    //选择的是当天提醒时，跟当前日期比较，相等就提醒
                    if(list.get(i).getOnlyDay()!=null) {
                        if (dataBean.getIsOnlyToday() == 1 && DateUtil.isToday(list.get(i).getOnlyDay().toString())) {
                            dataBean.setNotice(true);
                        } else {
                            dataBean.setNotice(false);
                        }
                    }
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventBusEvent event) {
        // Types 1001 and 1002 both reload the station list, and the questionnaire and amount as
        // well when the activity preference is on.
        if (event.getType() == 1001||event.getType()==1002) {
            myPresenter.getStationInfo();
            if(GlobalHandle.getInstance().getPfcGlobal().getNeedShowActivity()){
                myPresenter.questionnaire();
                myPresenter.getMoneyaAmount(5,-1);
            }
        }
    }

    /**
     * 收到最近车站事件后 保存该车站并更新线路页
     *
     * @param trainStation 最近的车站
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(TrainStation trainStation) {
        LogManager.getInstance().i("eventbudDebug", "trainStationEvent:" + trainStation);
        // Unlike the nearest-station response and getNearstation, this path does not update the
        // home page or CacheManager.nearestStation.
        if (trainStation != null) {
            SPUtils.put(this, "nearest_station", new Gson().toJson(trainStation));
            mNearestStation = trainStation;
            if (pathFragment != null) {
                mNearStationStr = trainStation.name;
                pathFragment.changeNearStation(trainStation.name);
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(LocationEvent event){
        if(event!=null&&event.getAMapLocation()!=null) {
            AMapLocation location = event.getAMapLocation();
            // A fix with the same city code as the last processed one returns here, so location
            // updates within one city do not start new city, weather or banner requests. The first
            // event is always processed because mAMapLocation starts null.
            if(mAMapLocation != null
                    && mAMapLocation.getCityCode().equals(location.getCityCode())) {
                return;
            }

            // City-id and weather requests depend on the city name and adCode being present; the
            // city code, data-sync service and banner requests below run even when both are empty.
            if (!TextUtils.isEmpty(location.getCity())) {
                CacheManager.mCity.setCityName(location.getCity());
                homeFragment.setCity(location.getCity());
                //请求获取城市id
                indexPresenter.queryCityId(location.getCity(), location.getAdCode());
                SPUtils.put(this, "CityName", location.getCity());
            }
            if (!TextUtils.isEmpty(location.getAdCode())) {
                indexPresenter.getWeatherInfo("https://restapi.amap.com/v3/weather/weatherInfo", "YOUR_AMAP_WEB_API_KEY", location.getAdCode());
                if(CacheManager.mCity!=null) {
                    CacheManager.mCity.setAdCode(location.getAdCode());
                }
            }
            CacheManager.mCity.setCityCode(location.getCityCode());
            // Stored only after processing, so the city-code check above compares against the last
            // location that was handled in full.
            mAMapLocation = location;

            //启动服务同步数据
            DCServiceHelper.startService(getApplicationContext(), location.getCityCode());
            //获取banner数据
            myPresenter.getBannerList();
            //获取活动提醒
            indexPresenter.getActivityList();
            //获取问卷调查
            if(GlobalHandle.getInstance().getPfcGlobal().getNeedShowActivity()){
            myPresenter.questionnaire();
            myPresenter.getMoneyaAmount(5,-1);}
        }
    }

    /**
     * 数据库准备好后，跟据定位显示离当前位置最近的站
     *
     * @param dbSucccessEvent 数据库准备完成事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(DbSucccessEvent dbSucccessEvent) {
        LogManager.getInstance().d(TAG, "数据库准备成功：" + dbSucccessEvent.getTime());
        // Same handshake as the city-id branch of onSuccess; when this event arrives second, the
        // home page also runs its own location-based lookup.
        if (isRequestCityIdReady) {
            getNearstation();
            homeFragment.getNearstationByGD();
        } else {
            isRequestCityIdReady = true;
        }
    }

    private boolean isRequestCityIdReady() {
        return isRequestCityIdReady;
    }

    private void getNearstation() {
        // Prefers the virtual train's station when it was entered less than 11 minutes ago (660000
        // ms). For example, one entered 5 minutes ago is used directly, while one entered 12
        // minutes ago, or none at all, falls back to the last location fix. The fallback result
        // arrives later as action_get_nearest_station.
        TrainStation trainStation = MyTrain.getInstance().getNowTrainStation();
        if (trainStation == null) {
            getNearstationByGD();
        } else if (System.currentTimeMillis() - trainStation.getEnterTime() > 11 * 60 * 1000) {
            //虚拟地图进站的时间超过11分钟了
            getNearstationByGD();
        } else {
            //虚拟地图进站信息有效
            SPUtils.put(this, "nearest_station", new Gson().toJson(trainStation));
            mNearestStation = trainStation;
            homeFragment.setNearStationAndSubWay(trainStation, true);
            if (pathFragment != null) {
                mNearStationStr = trainStation.name;
                pathFragment.changeNearStation(trainStation.name);
            }
        }
    }

    private void getNearstationByGD() {
        AMapLocation lastLocation = GDLocationUtil.getInstance().getLastLocation();
        // Without a cached fix the lookup is only logged and skipped, and no request is sent.
        if (lastLocation == null) {
            LogManager.getInstance().d(TAG, "刷新数据时获取最近定位信息失败");
        } else {
            LogManager.getInstance().d(TAG, "刷新数据时获取最近定位信息:" + lastLocation);
            mCommonPresenter.getNearestStation(lastLocation);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter is null-checked before release, and location updates are stopped and
        // released after them.
        if(myPresenter!=null){
            myPresenter.onDestroy();
        }
        if(mCommonPresenter!=null){
            mCommonPresenter.onDestroy();
        }
        if(indexPresenter!=null){
            indexPresenter.onDestroy();
        }
        GDLocationUtil.getInstance().stopLocation();
        GDLocationUtil.getInstance().onDestroy();
    }


    /**
     * Only the GPS provider is checked, so the result is false when just network location is on.
     */
    public boolean isOPen() {
        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 是否开启了GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }

    @Override
    public void onUnsign() {
        EventBusEvent event = new EventBusEvent(1004);
        EventBus.getDefault().post(event);
        // The 1004 event is posted on every unsigned callback, but sign() is tried only the first
        // time, so repeated unsigned callbacks cannot start a sign-in loop.
        if (shoudSign){
            sign();
            shoudSign = false;
        }
    }
}
