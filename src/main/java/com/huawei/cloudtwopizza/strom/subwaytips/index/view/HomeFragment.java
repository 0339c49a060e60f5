/*
 * Drives the home screen for a subway service: the nearest station, the lines through it, a
 * countdown to the next train, the arrival-reminder list, weather, city, an image banner, and
 * prompts for a reward amount and a questionnaire. The nearest station can come from MyTrain, the
 * last map location (via CommonPresenter), EventBus TrainStation posts or the public setters. Each
 * of these paths stores it in mNearestStation and asks ArrivalPresenter for the station's lines.
 * onSuccess then picks the selected line, sets the end-station label and requests arrival times
 * for one direction; when isNeedAutoRefresh is set, each arrival result posts runnable2 to repeat
 * that request 25 seconds later. The text of the end-station label also records which direction is
 * chosen, so anything that changes it changes the direction that gets requested. Views must be
 * bound in onCreateView before any setter touches them, and the timed refresh is cancelled in
 * onPause and onDestroyView.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.storm.foundation.utils.DisplayUtil;
import com.huawei.cloudtwopizza.storm.foundation.utils.NoFastClickUtils;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundFragment;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.adapter.DirectionAdapter1;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.LineDirectionRequestEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.NearSubwayInfo;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.NextTrainBean;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.UpdataStationInfoBean;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.presenter.ArrivalPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.view.TrainArrivalActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.GlideRoundTransform;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.CommonPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.GDLocationUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.SPUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.index.adapter.StationAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.index.customView.MyBanner;
import com.huawei.cloudtwopizza.strom.subwaytips.line.view.SearchPathActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.BannerEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.QuestionnaireEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.SpendMoneyEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity.MyTrain;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.notification.FrontServiceNotification;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页fragment
 *
 */

public class HomeFragment extends FoundFragment implements OnBannerListener, View.OnClickListener {
    private static final String TAG = "HomeFragment";
    /**
     * Holds only the reminder items whose enable flag is 1, taken from the last addData call;
     * these are what mAdapter displays.
     */
    private List<ArrivalStationEntity.DataBean> mDates = new ArrayList<>();
    /**
     * Holds every reminder item from the last addData call, enabled or not; the setting and
     * click_view buttons test its size to choose between the list screen and the settings screen.
     */
    private List<ArrivalStationEntity.DataBean> currentList = new ArrayList<>();
    @BindView(R.id.banner)
    MyBanner banner;
    @BindView(R.id.item_layout)
    LinearLayout itemLayout;
    @BindView(R.id.notice_img)
    ImageView noticeImg;
    @BindView(R.id.arrival_img)
    ImageView arrivalImg;
    @BindView(R.id.map_img)
    ImageView mapImg;
    @BindView(R.id.first_and_last_img)
    ImageView firstAndLastImg;
    @BindView(R.id.notice_layout)
    LinearLayout noticeLayout;
    @BindView(R.id.arrival_layout)
    LinearLayout arrivalLayout;
    @BindView(R.id.map_layout)
    LinearLayout mapLayout;
    @BindView(R.id.first_and_last_layout)
    LinearLayout firstAndLastLayout;
    @BindView(R.id.change_direction)
    ImageView changeDirection;
    @BindView(R.id.end_station)
    TextView endStation;
    @BindView(R.id.arrival_time_min)
    TextView arrivalTimeMin;
    @BindView(R.id.arrival_time_second)
    TextView arrivalTimeSecond;
    @BindView(R.id.min)
    TextView min;
    @BindView(R.id.second)
    TextView second;
    @BindView(R.id.weather)
    TextView weather;
    @BindView(R.id.arrival_txt)
    TextView arrivalTxt;
    @BindView(R.id.home_local_layout)
    LinearLayout homeLocalLayout;
    @BindView(R.id.ll_weather)
    LinearLayout ll_weather;
    @BindView(R.id.position_img)
    ImageView positionImg;
    @BindView(R.id.oc)
    ImageView oc;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.weather_img)
    ImageView weatherImg;
    @BindView(R.id.setting_img)
    ImageView settingImg;
    @BindView(R.id.to)
    TextView to;
    @BindView(R.id.station_name)
    TextView stationName;
    @BindView(R.id.station_notice_tv)
    TextView stationNoticeTv;
    @BindView(R.id.setting_station_list)
    RecyclerView settingStationList;
    @BindView(R.id.click_view)
    LinearLayout clickView;
    @BindView(R.id.other_status)
    TextView otherStatus;
    @BindView(R.id.rv_directList)
    RecyclerView rvDirectList;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.img_arrival_gif)
    ImageView imgArrivalGif;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    /**
     * 到站提醒小红点
     */
    @BindView(R.id.sitebrand)
    ImageView sitebrand;
    @BindView(R.id.refresh_location)
    ImageView refreshLocation;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView; after that the bound view fields
     * are cleared, which is why several setters check a view for null before using it.
     */
    Unbinder unbinder;
    @BindView(R.id.station_msg_layout)
    LinearLayout stationMsgLayout;
    /**
     * Finds the nearest station for a map location; its result comes back to onSuccess as
     * "action_get_nearest_station" and is parsed with this presenter's parcel.
     */
    private CommonPresenter mCommonPresenter;
    private StationAdapter mAdapter;
    /**
     * Rotation played on refreshLocation while a manual location refresh is pending;
     * initFillNextTrainTime clears it once arrival data has been shown.
     */
    private Animation operatingAnim;
    /**
     * The station every line and arrival request is made for; it is also sent to
     * TrainArrivalActivity and SearchPathActivity.
     */
    TrainStation mNearestStation;
    @BindView(R.id.get_amount_rl)
    RelativeLayout getAmountRl;
    @BindView(R.id.spend_money_tv4)
    TextView spendMoneyTv4;
    @BindView(R.id.spend_money_tv2)
    TextView spendMoneyTv2;
    @BindView(R.id.questionnaire_rl)
    RelativeLayout questionnaireRl;
    @BindView(R.id.questionnaire_tv)
    ImageView questionnaireTv;

    /**
     * 用于获取方向信息的presenter
     */
    private ArrivalPresenter mMyPresenter;
    /**
     * Direction code last chosen by a direction switch or a line-item click; together with lineId
     * and the start/end names it fills the extras sent to TrainArrivalActivity.
     */
    private String direction;
    /**
     * Last parsed line list for the station; nearSubwayBean is the entry currently selected, whose
     * two directions the change_direction button toggles and updateStationInfo reads.
     */
    private NearSubwayInfo nearSubwayInfo;
    private DirectionAdapter1 mDirectionAdapter;
    private NearSubwayInfo.DataBean nearSubwayBean;
    /**
     * Runs runnable2 for the timed arrival refresh; every path that reschedules or stops the
     * refresh removes runnable2 from this handler first, so at most one refresh is pending.
     */
    private Handler mNetWorkHandler = new Handler();
    /**
     * Set only by setNearStationAndSubWay. When true, onResume looks up the nearest station again
     * and every arrival result schedules the next 25-second refresh.
     */
    private boolean isNeedAutoRefresh = false;
    /**
     * Placeholder image resource ids for the banner, rebuilt on each initBanner call;
     * mActivityList holds one activity URL per banner image, in the same order as the images.
     */
    private ArrayList<String> mTitleList;
    private List<Integer> mImgList;
    private List<String> mActivityList;
    /**
     * Same view as the bound banner field, looked up again in initView as a plain Banner.
     */
    private Banner mBanner;
    /**
     * Supplies the reward-amount and questionnaire results, which arrive in onSuccess as
     * "action_moneya_amount" and "action_questionnaire".
     */
    private MyPresenter mMyPresenter1;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welcome_activity, null);
        // Binding has to come first, because animation, initView, initBanner,
        // initGrayLevelUserView and initListener all use the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Registers so the two onReceive methods get TrainStation and EventBusEvent posts on the
        // main thread; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        mMyPresenter = new ArrivalPresenter(this);
        mMyPresenter1 = new MyPresenter(this);
        mCommonPresenter = new CommonPresenter(this);
        animation();
        initView(view);
        // Must run after initView, which assigns mBanner; an empty list makes the banner start
        // with the placeholder images.
        initBanner(new ArrayList<>());
        initGrayLevelUserView();
        initListener();
        return view;
    }

    /**
     * 控制灰色版本用户控制的相关视图显示
     */
    public void initGrayLevelUserView() {
        // Gray-level users see the arrival entry and the station-message panel; everyone else has
        // both hidden.
        if (CacheManager.isGrayLevelUser) {
            arrivalLayout.setVisibility(View.VISIBLE);
            stationMsgLayout.setVisibility(View.VISIBLE);
        } else {
            arrivalLayout.setVisibility(View.GONE);
            stationMsgLayout.setVisibility(View.GONE);
            // With the arrival sections gone, the empty reminder layout gets a fixed height of 250
            // dp, converted to pixels for the current screen density.
            ViewGroup.LayoutParams layoutParams = emptyLayout.getLayoutParams();
            layoutParams.height = DisplayUtil.dip2px(FoundEnvironment.getApplication(), 250.0F);
            emptyLayout.setLayoutParams(layoutParams);
        }
    }

    private void initView(View view) {
        mBanner = (Banner) view.findViewById(R.id.banner);
        mDirectionAdapter = new DirectionAdapter1(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvDirectList.setLayoutManager(layoutManager);
        rvDirectList.setAdapter(mDirectionAdapter);

        mAdapter = new StationAdapter(currentList);
        settingStationList.setLayoutManager(new LinearLayoutManager(getContext()));
        settingStationList.setAdapter(mAdapter);
        // Tapping any reminder row opens the full reminder list; the row position is not used.
        mAdapter.setOnItemClickListener(position -> startActivity(new Intent(getActivity(),
                ArrivalStationListActivity.class)));
        // Shows the cached reminder list straight away; later changes are pushed in through
        // addData.
        addData(CacheManager.noticeBeanList);

        // The signal drawable must be started explicitly once it is attached; it then loops for as
        // long as the view lives.
        AnimationDrawable animationDrawable = getAni(getContext());
        imgArrivalGif.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    private AnimationDrawable getAni(Context context) {
        // Four frames of 400 ms each give a 1.6-second cycle; setOneShot(false) makes it repeat.
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.signal1), 400);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.signal2), 400);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.signal3), 400);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.signal4), 400);
        animationDrawable.setOneShot(false);
        return animationDrawable;
    }

    @Override
    public String getName() {
        // No name is reported for this fragment.
        return null;
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated in onCreateView, so this override returns no view.
        return null;
    }


    private void animation() {
        //刷新按钮的旋转动画
        operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.retate_anim);
        // A linear interpolator keeps the refresh icon spinning at a constant speed instead of
        // easing in and out.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    /**
     * Besides storing the station, this setter records whether later resumes and arrival results
     * should refresh automatically; that flag is changed only when the station is non-null and the
     * views are bound.
     */
    public void setNearStationAndSubWay(TrainStation trainStation, Boolean isNeedReGetDirection) {
        mNearestStation = trainStation;
        if (mNearestStation != null) {
            mStationId = mNearestStation.stationId;

            // A null stationName means the views are not bound yet or not any more; in that case
            // neither the line request nor the auto-refresh flag is set.
            if (stationName != null) {
                stationName.setText(mNearestStation.name);

                getStationInfo(mStationId);
                isNeedAutoRefresh = isNeedReGetDirection;
            }
        }


    }

    private void getStationInfo(int stationId) {
        if (mMyPresenter != null) {
            mMyPresenter.getStationInfo1(stationId);
        }
    }

    private void initListener() {
        // These views all go through onClick; the city label, close_dialog and the questionnaire
        // views are wired through @OnClick instead.
        noticeLayout.setOnClickListener(this);
        arrivalLayout.setOnClickListener(this);
        mapLayout.setOnClickListener(this);
        firstAndLastLayout.setOnClickListener(this);
        settingImg.setOnClickListener(this);
        clickView.setOnClickListener(this);
        changeDirection.setOnClickListener(this);
        stationMsgLayout.setOnClickListener(this);
        refreshLocation.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the lookup chain (station, then lines, then arrivals) that the paused state
        // stopped, since onPause removed the pending refresh.
        if (isNeedAutoRefresh) {
            //需要自动刷新时重新获取最近站点
            getNearstation();
        }
        if (SPUtils.get(getContext(), "end_station_name", "") != null) {
            // Restores the end-station label from the saved "end_station_name"; the lines handler
            // keeps this direction if it matches the selected line.
            setEndStation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timed refresh while the screen is not visible; onResume starts the chain again
        // when isNeedAutoRefresh is set.
        mNetWorkHandler.removeCallbacks(runnable2);
    }

    /**
     * -255 means no station yet; updateStationInfo recomputes it from mNearestStation before each
     * arrival request, falling back to 1.
     */
    private int mStationId = -255;

    private void initBanner(List<String> imagesList) {

        // Both lists are rebuilt on every call, so setBanner's earlier clear only matters for the
        // old list object.
        mImgList = new ArrayList<>();
        mTitleList = new ArrayList<>();
        // Non-empty URLs from setBanner replace the two placeholder images shown before any banner
        // data arrives.
        if (imagesList.size() > 0) {
            mBanner.setImages(imagesList);
        } else {
            //没有banner时放的默认占位图
            mImgList.add(R.drawable.bannerone1);
            mImgList.add(R.drawable.bannerone1);
            mBanner.setImages(mImgList);
        }
        //设置Banner的样式
        mBanner.setBannerStyle(1);
        //设置Banner的图片加载器
        mBanner.setImageLoader(new MyLoader());
        //设置Banner的动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置Banner的轮播时间
        mBanner.setDelayTime(3000);
        //设置Banner是否自动轮播
        mBanner.isAutoPlay(true);
        //设置Banner的指示器位置(当banner模式中有指示器时)
        mBanner.setIndicatorGravity(6)
                //设置Banner的点击事件
                .setOnBannerListener(this)
                //执行加载Banner
                .start();
    }

    @Override
    public void OnBannerClick(int position) {
        // The analytics event is sent before the checks, so taps on placeholder images are counted
        // too.
        EventUploaderAnalysisUtil.event("26", "banner\u70b9\u51fb", position + "", "");
        // Before setBanner runs, mActivityList is null and the tap does nothing. After that,
        // position indexes a list built in the same order as the banner images, so image n opens
        // URL n.
        if (mActivityList == null || mActivityList.size() <= 0) {
            return;
        }
        String strActivityUrl = mActivityList.get(position);
        // An item without an activity URL is display only.
        if (TextUtils.isEmpty(strActivityUrl)) {
            return;
        }
        Intent intent = new Intent(getContext(), SpendMoneyActivity.class);
        intent.putExtra("imageUrl", strActivityUrl);
        getContext().startActivity(intent);
    }

    /**
     * 设置获取的最近站点
     *
     * @param trainStation
     */
    public void setNearStation(TrainStation trainStation) {
        //更新Gaode定位时最近的trainStation
        mNearestStation = trainStation;
        if (stationName != null) {
            // Unlike setNearStationAndSubWay, this leaves mStationId and the auto-refresh flag as
            // they were; updateStationInfo recomputes mStationId later anyway.
            stationName.setText(trainStation.name);
            getStationInfo(trainStation.stationId);
        }
    }


    @Override
    public void onClick(View view) {
        // Taps that come too close to the previous one are ignored, so a double tap cannot start
        // two screens or two requests.
        if (NoFastClickUtils.isOnFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.change_direction:
                //切换方向
                if (nearSubwayBean != null && nearSubwayBean.getLineDirections().size() == 2) {
                    String currentEndStation = endStation.getText().toString().trim();
                    //停止定时刷新
                    mNetWorkHandler.removeCallbacks(runnable2);
                    // Example: direction 0 runs from first station A toward B. If the label shows
                    // A, the label becomes B and direction 0 is requested. If it shows B (or
                    // anything else), the label becomes A, start/end become B/A, and direction 1's
                    // code is requested.
                    if (currentEndStation.equals(nearSubwayBean.getLineDirections().get(0).getFirstStationName())) {
                        startStationTxt = nearSubwayBean.getLineDirections().get(0).getFirstStationName();
                        endStationTxt = nearSubwayBean.getLineDirections().get(0).getDirectionStationName();
                        direction = nearSubwayBean.getLineDirections().get(0).getDirection();
                        lineId = nearSubwayBean.getLineId();
                        endStation.setText(nearSubwayBean.getLineDirections().get(0).getDirectionStationName());
                        NearSubwayInfo.DataBean.LineDirectionsBean lineDirectionsBean = nearSubwayBean.getLineDirections().get(0);
                        // The station id falls back to 1 when no nearest station is known; the
                        // arrival result then re-arms the timed refresh only if isNeedAutoRefresh
                        // is set.
                        mMyPresenter.getStationInfoById1(new LineDirectionRequestEntity(
                                lineDirectionsBean.getDirection(),
                                nearSubwayBean.getLineId(), (mNearestStation != null ? mNearestStation.stationId : 1)));
                    } else {
                        startStationTxt = nearSubwayBean.getLineDirections().get(0).getDirectionStationName();
                        endStationTxt = nearSubwayBean.getLineDirections().get(0).getFirstStationName();
                        lineId = nearSubwayBean.getLineId();
                        direction = nearSubwayBean.getLineDirections().get(1).getDirection();
                        endStation.setText(nearSubwayBean.getLineDirections().get(0).getFirstStationName());
                        mMyPresenter.getStationInfoById1(new LineDirectionRequestEntity(nearSubwayBean.getLineDirections().get(1).getDirection(),
                                nearSubwayBean.getLineId(), (mNearestStation != null ? mNearestStation.stationId : 1)));
                    }

                }
                break;
            case R.id.setting_img:
            case R.id.click_view:
                // If any reminder item exists, enabled or not, the full list opens; otherwise the
                // user goes straight to the reminder settings.
                if (currentList.size() > 0) {
                    startActivity(new Intent(getActivity(), ArrivalStationListActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                break;
            case R.id.notice_layout:
                //到站提醒
                Intent arrivalStation = new Intent(getActivity(), SettingActivity.class);
                // Opened for a result with request code 50.
                startActivityForResult(arrivalStation, 50);
                break;
            case R.id.arrival_layout:
            case R.id.station_msg_layout:
                //列车到站信息
                Intent intent = new Intent(getContext(), TrainArrivalActivity.class);
                // The extras must be added before startActivity, because the intent is copied when
                // the activity is launched.
                sendMessageToArrivalStationActivity(intent);
                startActivity(intent);
                break;
            case R.id.map_layout:
                //线路图
                EventUploaderAnalysisUtil.event("27", "\u8fdb\u5165\u9875\u9762(\u9700\u9644\u5e26\u53c2\u6570)", "\u7ebf\u8def\u56fe", "");
                Bundle bundle = new Bundle();
                // Sends the nearest station, which may be null, and the saved city name; a
                // built-in default name is used when none has been saved.
                bundle.putSerializable("mNearestStation", mNearestStation);
                bundle.putString("cityName", (String) SPUtils.get(getContext(), "CityName", "\u5357\u4eac\u5e02"));
                Intent searchPathIntent = new Intent(getContext(), SearchPathActivity.class);
                searchPathIntent.putExtras(bundle);
                startActivity(searchPathIntent);
                break;
            case R.id.first_and_last_layout:
                //首发末班车
                EventUploaderAnalysisUtil.event("27", "\u8fdb\u5165\u9875\u9762(\u9700\u9644\u5e26\u53c2\u6570)", "\u9996\u672b\u73ed", "");
                startActivity(new Intent(getActivity(), FirstAndLastActivity.class));
                break;
            case R.id.refresh_location:
                // The spin starts before the lookup and is cleared by initFillNextTrainTime once
                // arrival times are shown; if the lookup stops early, the icon keeps spinning.
                if (operatingAnim != null) {
                    //设置旋转动画
                    refreshLocation.setAnimation(operatingAnim);
                    //设置动画并开始播放。
                    refreshLocation.startAnimation(operatingAnim);
                }
                //主动定位
                getNearstation();
                break;
            default:
                break;
        }
    }

    /**
     * Start and end station names of the chosen direction; like direction and lineId, they stay
     * unset until a direction switch or a line click sets them.
     */
    private String startStationTxt;
    private String endStationTxt;
    /**
     * -255 until a direction switch or line click sets it; it is sent as "line_item" to
     * TrainArrivalActivity.
     */
    private int lineId = -255;

    /**
     * Copies the current selection into the intent; any value not chosen yet is sent as null or
     * -255.
     */
    private void sendMessageToArrivalStationActivity(Intent intent) {
        Bundle bdl = new Bundle();
        bdl.putSerializable("train_station", mNearestStation);
        intent.putExtras(bdl);
        intent.putExtra("direction", direction);
        intent.putExtra("line_item", lineId);
        intent.putExtra("station_id", mStationId);
        intent.putExtra("start_station_name", startStationTxt);
        intent.putExtra("end_station_name", endStationTxt);
        Log.d(TAG, "direction" + direction);
        Log.d(TAG, "line_item" + lineId);
    }

    /**
     * @Description 后台刷新获取方向
     */
    private void getNearstation() {
        // A station from MyTrain is used directly only if it was entered recently; otherwise, or
        // when there is none, the location-based lookup runs.
        TrainStation nearestStation = MyTrain.getInstance().getNowTrainStation();
        if (nearestStation == null) {
            //没有当前站点时通过定位获取
            getNearstationByGD();
        } else {
            // 11 minutes is 660,000 ms. A station entered 5 minutes ago (300,000 ms) is used as
            // is; one entered 12 minutes ago sends the lookup to the location path.
            if (System.currentTimeMillis() - nearestStation.getEnterTime() > 11 * 60 * 1000) {
                //大于11分钟时
                getNearstationByGD();
            } else {
                // The station is saved before use, so the stored "nearest_station" always matches
                // what is displayed.
                refreshCacheNearestStation(nearestStation);
                //小于11分钟时
                mNearestStation = nearestStation;
                mStationId = mNearestStation.stationId;
                stationName.setText(mNearestStation.name);
                getStationInfo(mNearestStation.stationId);
            }
        }
    }

    /**
     * 存储更新最新的站点信息
     *
     * @param nearestStation
     */
    private void refreshCacheNearestStation(TrainStation nearestStation) {
        // Saved as JSON under "nearest_station"; the write is skipped when the fragment is not
        // attached to an activity.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            SPUtils.put(activity, "nearest_station", new Gson().toJson(nearestStation));
        }
    }

    /**
     * 刷新实时位置信息
     */
    public void getNearstationByGD() {
        //没有当前有最新的定位，需要通过定位最近的站点
        AMapLocation lastLocation = GDLocationUtil.getInstance().getLastLocation();
        if (lastLocation != null) {
            LogManager.getInstance().d(TAG, "\u5237\u65b0\u6570\u636e\u65f6\u83b7\u53d6\u6700\u8fd1\u5b9a\u4f4d\u4fe1\u606f:" + lastLocation);
            mCommonPresenter.getNearestStation(lastLocation);
        } else {
            LogManager.getInstance().d(TAG, "\u5237\u65b0\u6570\u636e\u65f6\u83b7\u53d6\u6700\u8fd1\u5b9a\u4f4d\u4fe1\u606f\u5931\u8d25");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields, so no callback may touch views after this; the
        // EventBus unregister and the handler removal below stop the two sources that could.
        unbinder.unbind();
        //解除订阅
        EventBus.getDefault().unregister(this);
        mNetWorkHandler.removeCallbacks(runnable2);
        if (mMyPresenter != null) {
            mMyPresenter.onDestroy();
        }

        if (mCommonPresenter != null) {
            mCommonPresenter.onDestroy();
        }
    }

    /**
     * 选择城市
     */
    @OnClick({R.id.position})
    public void onViewClicked() {
        // Sends the displayed city name so the picker can mark it; the picker is started for a
        // result with request code 1001.
        Intent intent = new Intent(getActivity(), CityPickerActivity.class);
        intent.putExtra("current_city", position.getText().toString());
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onSuccess(String action, Object response) {
        UpdataStationInfoBean stationInfo = null;
        switch (action) {
            case "new_action_get_station":
                //请求站点默认方向成功
                nearSubwayInfo = mMyPresenter.getParcel().opt(response, NearSubwayInfo.class);
                if (nearSubwayInfo.getData() == null || nearSubwayInfo.getData().size() == 0) {
                    return;
                }
                // The adapter's old entries are removed before the new ones are added, so a
                // repeated lookup does not duplicate lines.
                mDirectionAdapter.removeDates();
                mDirectionAdapter.addDatas(nearSubwayInfo.getData());

                nearSubwayBean = nearSubwayInfo.getData().get(0);
                // A saved "line_item" other than -255 selects the line with that id. If no line
                // matches, nearSubwayBean stays the first entry but no item is marked as clicked.
                if (Integer.parseInt(SPUtils.get(getContext(), "line_item", -255).toString()) != -255) {
                    for (NearSubwayInfo.DataBean bean :
                            nearSubwayInfo.getData()) {
                        if (bean.getLineId() == Integer.parseInt(SPUtils.get(getContext(), "line_item", -255).toString())) {
                            bean.setClick(true);
                            nearSubwayBean = bean;
                            break;
                        }
                    }
                } else {
                    nearSubwayInfo.getData().get(0).setClick(true);
                    nearSubwayBean = nearSubwayInfo.getData().get(0);
                }


                // A line click copies that line's first direction into the selection fields, marks
                // only that item as clicked, puts direction 0's destination on the label and
                // requests arrivals for it.
                mDirectionAdapter.setOnItemClickListener((position, data) -> {
                    if (data == null) {
                        return;
                    }
                    startStationTxt = data.getLineDirections().get(0).getFirstStationName();
                    endStationTxt = data.getLineDirections().get(0).getDirectionStationName();
                    lineId = data.getLineId();
                    direction = data.getLineDirections().get(0).getDirection();
                    for (NearSubwayInfo.DataBean bean : mDirectionAdapter.getDatas()) {
                        bean.setClick(false);
                    }
                    data.setClick(true);
                    if (data.getLineDirections() != null) {
                        Log.d(TAG, data.getAlias());
                        nearSubwayBean = data; //将选中item的数据data传给全局nearSubwayBean，在change_direction按钮按下时切换方向用
                        //获取站点详情，默认取第一个方向
                        String directionStationName = data.getLineDirections().get(0).getDirectionStationName();
                        endStation.setText(directionStationName);
                        if (data.getLineDirections().get(0) != null) {
                            refreshTranstionData();
                        }
                    }
                    mDirectionAdapter.notifyDataSetChanged();
                });
                //设置当前点击item的列表页数据及给全局的直达车方向
                List<NearSubwayInfo.DataBean.LineDirectionsBean> list = nearSubwayBean.getLineDirections();
                if (list != null) {
                    //判断当前列表是否已经有方向
                    String currentEndStation = endStation.getText().toString();
                    if (TextUtils.isEmpty(currentEndStation)) {
                        //当前列表没有方向的情况下，取默认方向1
                        String directionStationName = list.get(0).getDirectionStationName();
                        endStation.setText(directionStationName);
                    } else if (currentEndStation.equals(nearSubwayBean.getLineDirections().get(0).getDirectionStationName()) ||
                            currentEndStation.equals(nearSubwayBean.getLineDirections().get(0).getFirstStationName())) {
                        //当前列表已有方向，点击其他的站点也为该方向时用此方向
                    } else {
                        //当前列表已有方向,但点击其他的站点时该方向为站点的另一方向时取默认方向1
                        String directionStationName = list.get(0).getDirectionStationName();
                        endStation.setText(directionStationName);
                    }
                }
                //获取到站信息
                refreshTranstionData();
                break;
            case "new_action_get_station_by_direction":
                //请求站点不同方向成功
                stationInfo = mMyPresenter.getParcel().opt(response, UpdataStationInfoBean.class);
                ArrayList<NextTrainBean> datas = new ArrayList<>();

                for (UpdataStationInfoBean.DataBean.NearStationListBean bean : stationInfo.getData().getNearStationList()) {
                    if (bean.getArriveStationTime() != 0) {
                        NextTrainBean trainBean = new NextTrainBean(stationInfo.getData().getDirectionStationName(), bean.getArriveStationTime());
                        datas.add(trainBean);
                    }
                }
                initFillNextTrainTime(datas);
                // The pending refresh is removed before a new one is posted, so each result
                // schedules exactly one repeat; together with runnable2 this forms a loop that
                // runs every 25 seconds.
                if (isNeedAutoRefresh) {
                    //onResume需要刷新
                    mNetWorkHandler.removeCallbacks(runnable2);
                    //定时刷新
                    refreshBy5Second();
                }
                break;
            case "action_get_nearest_station":
                //获取最近地铁站信息
                TrainStation trainStation = mCommonPresenter.getParcel().opt(response, TrainStation.class);
                if (trainStation != null) {
                    mNearestStation = trainStation;
                    CacheManager.nearestStation = mNearestStation;
                    mStationId = mNearestStation.stationId;
                    stationName.setText(mNearestStation.name);
                    getStationInfo(mNearestStation.stationId);
                    Log.d(TAG, "ACTION_GET_NEAREST_STATION \u83b7\u53d6\u6700\u8fd1\u7684\u5730\u94c1\u7ad9\u4fe1\u606f\u6210\u529f\uff01");
                } else {
                    LogManager.getInstance().d(TAG, "ACTION_GET_NEAREST_STATION \u83b7\u53d6\u6700\u8fd1\u7684\u5730\u94c1\u7ad9\u4fe1\u606f\u5931\u8d25\uff01");
                }

                //更新前台服务通知
                new FrontServiceNotification(getContext()).creatNotify(getString(R.string.foreground_service_notify_content));
                // The foreground notification is rebuilt whether or not a station was found.
                break;
            case "action_moneya_amount":
                SpendMoneyEntity moneyEntity = mMyPresenter1.getParcel().opt(response, SpendMoneyEntity.class);
                // The amount is shown only if the city and needShow checks in moneyAmount pass.
                moneyAmount(moneyEntity);
                break;
            case "action_questionnaire":
                QuestionnaireEntity questionnaireEntity = mMyPresenter1.getParcel().opt(response, QuestionnaireEntity.class);
                LogManager.getInstance().d(TAG, "questionnaireEntity:" + questionnaireEntity.toString());
                // An isShow value of 1 shows the questionnaire entry; any other value hides it.
                showQuestionnaire(questionnaireEntity.getIsShow() == 1);
                break;
            default:
                break;
        }
    }

    //关闭领取弹窗后不再显示，直到收到新的到站提醒
    private boolean needShow = true;

    /**
     * 显示领取金额提示
     *
     * @param model 领取金额信息
     */
    public void moneyAmount(SpendMoneyEntity model) {
        // A city with no code lands in the catch block, which only logs; the method then goes on
        // as if the city check had passed.
        try {
            //非南京市不显示
            if (CacheManager.mCity == null || !CacheManager.mCity.getCityCode().equals("025")) {
                getAmountRl.setVisibility(View.GONE);
                return;
            }
        } catch (Exception e) {
            LogManager.getInstance().d(TAG, "showQuestionnaire:" + e.getMessage());

        }
        // needShow becomes false when the prompt is closed and true again with the next event of
        // type 1007.
        if (!needShow) {
            getAmountRl.setVisibility(View.GONE);
            return;
        }
        // The second label shows 161 minus the number: with number 40, spendMoneyTv2 shows 40 and
        // spendMoneyTv4 shows 121.
        int number = model.getNumber();
        getAmountRl.setVisibility(View.VISIBLE);
        spendMoneyTv2.setText(number + "");
        spendMoneyTv4.setText((161 - number) + "");


    }

    private void refreshTranstionData() {
        // The label text tells updateStationInfo which direction to request, so the label must be
        // updated before this is called.
        updateStationInfo(endStation.getText().toString(), nearSubwayBean);
    }


    /**
     * mDirection and mLineId come from the label; the three mPass fields are the saved
     * "direction", "line_item" and "station_id" read just before each request.
     */
    private int mLineId = -255;
    private String mDirection;
    private String mPassDirection;
    private int mPassLineId;
    private int mPassStationId;

    private void updateStationInfo(String endStation, NearSubwayInfo.DataBean dataBean) {
        // An empty label asks for direction 1, a label equal to direction 0's destination asks for
        // direction 0, and anything else asks for direction 1 of nearSubwayBean.
        // refreshTranstionData passes nearSubwayBean, so both sources are the same line.
        if (TextUtils.isEmpty(endStation)) {
            mDirection = dataBean.getLineDirections().get(1).getDirection();
            mLineId = dataBean.getLineId();
        } else if (endStation.equals(dataBean.getLineDirections().get(0).getDirectionStationName())) {
            mDirection = dataBean.getLineDirections().get(0).getDirection();
            mLineId = dataBean.getLineId();
        } else {
            mDirection = nearSubwayBean.getLineDirections().get(1).getDirection();
            mLineId = nearSubwayBean.getLineId();
        }
        // Falls back to station id 1 when no nearest station is known, so a request is always
        // made.
        mStationId = (mNearestStation != null ? mNearestStation.stationId : 1);
        mPassLineId = Integer.parseInt(SPUtils.get(getContext(), "line_item", -255).toString());
        mPassStationId = Integer.parseInt(SPUtils.get(getContext(), "station_id", -255).toString());
        mPassDirection = (String) SPUtils.get(getContext(), "direction", "");
        // The saved "line_item", "station_id" and "direction" values replace the computed ones
        // only when all of these hold: a direction was saved (not the "no" placeholder), both saved
        // ids differ from the -255 "not set" value, and the saved station is the current one.
        // Otherwise the direction and line picked above are requested.
        if (!mPassDirection.equals("no") && mPassLineId != -255 && mPassStationId != -255 && mStationId == mPassStationId) {
            LineDirectionRequestEntity entity = new LineDirectionRequestEntity(mPassDirection, mPassLineId, mStationId);
            mMyPresenter.getStationInfoById1(entity);
        } else {
            LineDirectionRequestEntity entity = new LineDirectionRequestEntity(mDirection, mLineId, mStationId);
            mMyPresenter.getStationInfoById1(entity);
        }
    }

    private void refreshBy5Second() {
        // Posts runnable2 once, 25,000 ms from now; onSuccess calls this again after each arrival
        // result, which keeps the refresh repeating.
        mNetWorkHandler.postDelayed(runnable2, 25 * 1000);
    }

    /**
     * 定时刷新到站信息
     */
    Runnable runnable2 = () -> {
        // handler自带方法实现定时器
        refreshTranstionData();
    };

    private void initFillNextTrainTime(List<NextTrainBean> list) {
        // Arrival data has arrived, so the manual-refresh spin ends here.
        refreshLocation.clearAnimation();
        // No arrival entries means no train is coming; a status text replaces the countdown.
        if (list.size() == 0) {
            arrivalTimeMin.setVisibility(View.GONE);
            min.setVisibility(View.GONE);
            arrivalTimeSecond.setVisibility(View.GONE);
            second.setVisibility(View.GONE);
            arrivalTxt.setVisibility(View.GONE);
            otherStatus.setVisibility(View.VISIBLE);
            otherStatus.setText(getString(R.string.stop));
            return;
        }
        // getMillisecond is handled as a count of seconds: below 10 shows the arrived status, 10
        // to 59 shows arriving soon, and 60 or more shows minutes and seconds.
        if (list.get(0).getMillisecond() < 10) {
            arrivalTimeMin.setVisibility(View.GONE);
            min.setVisibility(View.GONE);
            arrivalTimeSecond.setVisibility(View.GONE);
            second.setVisibility(View.GONE);
            arrivalTxt.setVisibility(View.GONE);
            otherStatus.setVisibility(View.VISIBLE);
            otherStatus.setText(getString(R.string.arrived));
        } else if (list.get(0).getMillisecond() < 60) {
            arrivalTimeMin.setVisibility(View.GONE);
            min.setVisibility(View.GONE);
            arrivalTimeSecond.setVisibility(View.GONE);
            second.setVisibility(View.GONE);
            arrivalTxt.setVisibility(View.GONE);
            otherStatus.setVisibility(View.VISIBLE);
            otherStatus.setText(getString(R.string.arrival_soon));
        } else {
            arrivalTimeMin.setVisibility(View.VISIBLE);
            min.setVisibility(View.VISIBLE);
            arrivalTimeSecond.setVisibility(View.VISIBLE);
            second.setVisibility(View.VISIBLE);
            arrivalTxt.setVisibility(View.VISIBLE);
            otherStatus.setVisibility(View.GONE);
            arrivalTxt.setText(getString(R.string.arrive_station));
            // Example: 135 gives 135 / 60 = 2 minutes and 135 % 60 = 15 seconds.
            long min = list.get(0).getMillisecond() / 60;
            long second = list.get(0).getMillisecond() % 60;
            arrivalTimeMin.setText(min + "");
            arrivalTimeSecond.setText(second + "");
        }
    }

    /**
     * 当收到定位成功消息后，更新站点信息
     *
     * @param trainStationEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(TrainStation trainStationEvent) {
        // Each posted station is saved and shown, and its lines are requested; it does not change
        // the auto-refresh flag.
        LogManager.getInstance().i("eventbudDebug", "trainStationEvent:" + trainStationEvent);
        if (trainStationEvent != null) {
            refreshCacheNearestStation(trainStationEvent);
            //location change
            mNearestStation = trainStationEvent;
            stationName.setText(mNearestStation.name);
            getStationInfo(mNearestStation.stationId);
        }
    }

    /**
     * 接收灰度用户变化、到站提醒和离站事件
     *
     * @param eventBusEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventBusEvent eventBusEvent) {
        // Type 1001 re-applies the gray-level visibility. Type 1007 re-enables the amount prompt
        // and asks for the amount and questionnaire for the given station. Type 1006 asks for the
        // amount with -1 and hides the questionnaire.
        if (eventBusEvent.getType() == 1001) {
            initGrayLevelUserView();
        } else if (eventBusEvent.getType() == 1007) {
            needShow = true;
            // Type 1007 events must carry an Integer station id as data; any other data type makes
            // this cast throw.
            int stationId = (Integer) eventBusEvent.getData();
            LogManager.getInstance().d(TAG, "onReceive: stationId" + stationId);
            mMyPresenter1.getMoneyaAmount(5, stationId);
            mMyPresenter1.questionnaire();
        } else if (eventBusEvent.getType() == 1006) {
            mMyPresenter1.getMoneyaAmount(6, -1);
            showQuestionnaire(false);
        }
    }


    @OnClick({R.id.close_dialog, R.id.questionnaire_tv, R.id.questionnaire_close_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_dialog:
                // Closing the prompt keeps it hidden for later amount results until the next event
                // of type 1007.
                getAmountRl.setVisibility(View.GONE);
                needShow = false;
                break;
            case R.id.questionnaire_tv:
                EventUploaderAnalysisUtil.event("25", "\u8bbe\u7f6e\u5230\u7ad9\u63d0\u9192");
                startActivity(new Intent(getContext(), QuestionnaireActivity.class));
                break;
            case R.id.questionnaire_close_tv:
                // The closed flag lives in CacheManager, so showQuestionnaire keeps the entry
                // hidden afterwards, even when an isShow of 1 arrives.
                CacheManager.hasCloseQuestionnaire = true;
                questionnaireRl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Loads each banner image with Glide, centre-cropped and then rounded with GlideRoundTransform
     * using the argument 4.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //用Glide加载圆角图片
            Glide.with(context).load(path).transform(new CenterCrop(HomeFragment.this.getContext()), new GlideRoundTransform(HomeFragment.this.getContext(), 4)).into(imageView);
        }
    }


    /**
     * 设置城市
     *
     * @param name
     */
    public void setCity(String name) {
        // The station-message panel appears only for gray-level users whose cached city name
        // equals the name just set; any other city hides it.
        if (position != null) {
            position.setText(name);
            if (CacheManager.mCity.getCityName() != null) {
                if (CacheManager.isGrayLevelUser && CacheManager.mCity.getCityName().equals(position.getText().toString())) {
                    stationMsgLayout.setVisibility(View.VISIBLE);
                } else {
                    stationMsgLayout.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * 订阅服务通知用户到站提醒设置有修改后，调用该接口更新到站提醒数据
     *
     * @param list
     */
    public void addData(List<ArrivalStationEntity.DataBean> list) {
        // currentList keeps every item, while mDates and the adapter get only items whose enable
        // flag is 1.
        if (mDates != null) {
            currentList.clear();
            currentList.addAll(list);
            List<ArrivalStationEntity.DataBean> mListenumber = new ArrayList<>();
            for (ArrivalStationEntity.DataBean bean : list) {
                if (bean.getEnable() == 1) {
                    mListenumber.add(bean);
                }
            }
            // An empty list and a list with no enabled items both show the empty layout and hide
            // the list and the settings icon.
            if (list.size() > 0 && mListenumber.size() <= 0) {
                settingStationList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                settingImg.setVisibility(View.GONE);
            } else if (list.size() <= 0) {
                settingStationList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                settingImg.setVisibility(View.GONE);
            } else if (mListenumber.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                settingStationList.setVisibility(View.VISIBLE);
                // The settings icon needs more than three items and at least three enabled: 4
                // items with 3 enabled shows it, while 3 items with 3 enabled hides it.
                if (list.size() > 3 && mListenumber.size() >= 3) {
                    settingImg.setVisibility(View.VISIBLE);
                } else {
                    settingImg.setVisibility(View.GONE);
                }
            }

            // The adapter is given mDates directly and refreshed, so it always reflects the
            // enabled subset.
            mDates.clear();
            mDates.addAll(mListenumber);
            mAdapter.setData(mDates);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 设置天气
     *
     * @param temperature
     */
    public void setWeather(String temperature, String humidity) {
        if (weather != null) {
            // The weather row stays hidden until the first call to this method.
            ll_weather.setVisibility(View.VISIBLE);
            weather.setText(temperature);
        }
        if (weatherImg != null) {
            // Each matching keyword sets the icon in turn, so when the text contains several
            // keywords the last matching check in this sequence decides the icon.
            if (humidity.contains(getString(R.string.sun))) {
                weatherImg.setBackgroundResource(R.drawable.sun);
            }
            if (humidity.contains(getString(R.string.cloud))) {
                weatherImg.setBackgroundResource(R.drawable.cloud);
            }
            if (humidity.contains(getString(R.string.cloudy))) {
                weatherImg.setBackgroundResource(R.drawable.yintian);
            }
            if (humidity.contains(getString(R.string.wind))) {
                weatherImg.setBackgroundResource(R.drawable.wind);
            }
            if (humidity.contains(getString(R.string.storm))) {
                weatherImg.setBackgroundResource(R.drawable.storm);
            }
            if (humidity.contains(getString(R.string.rain))) {
                weatherImg.setBackgroundResource(R.drawable.rain);
            }
            if (humidity.contains(getString(R.string.snow))) {
                weatherImg.setBackgroundResource(R.drawable.snow);
            }
            if (humidity.contains(getString(R.string.rain_and_snow))) {
                weatherImg.setBackgroundResource(R.drawable.rain_and_snow);
            }
            if (humidity.contains(getString(R.string.dust)) || humidity.contains(getString(R.string.sand))) {
                weatherImg.setBackgroundResource(R.drawable.dust);
            }
            if (humidity.contains(getString(R.string.fog)) || humidity.contains(getString(R.string.haze))) {
                weatherImg.setBackgroundResource(R.drawable.fog);
            }
            if (humidity.contains(getString(R.string.hot))) {
                weatherImg.setBackgroundResource(R.drawable.hot);
            }
            if (humidity.contains(getString(R.string.cold))) {
                weatherImg.setBackgroundResource(R.drawable.cold);
            }
            if (humidity.contains(getString(R.string.unknown))) {
                weatherImg.setBackgroundResource(R.drawable.unknown);
            }
        }
    }

    /**
     * 设置终点站
     */
    public void setEndStation() {
        if (endStation != null) {
            // Reads the saved "end_station_name" and shows it as text; an empty saved value clears
            // the label, which later makes updateStationInfo pick direction 1.
            endStation.setText(SPUtils.get(getContext(), "end_station_name", "").toString());
        }
    }

    /**
     * 设置广告
     *
     * @param dataList
     */
    public void setBanner(List<BannerEntity.DataBean> dataList) {
        // An empty or null list keeps the current banner and its activity URLs.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        mImgList.clear();
        List<String> imagesList = new ArrayList<>();
        // Images and activity URLs are added in the same loop, so banner position n maps to URL n
        // in OnBannerClick.
        mActivityList = new ArrayList<>();
        for (BannerEntity.DataBean data :
                dataList) {
            imagesList.add(data.getImageUrl());
            mActivityList.add(data.getActivityUrl());
        }
        // Rebuilds and restarts the banner with the new image URLs.
        initBanner(imagesList);
    }

    /**
     * 控制问卷入口的显示
     */
    public void showQuestionnaire(boolean show) {
        // A city other than the one with code "025" hides the entry; a city whose code lookup
        // throws is only logged and the checks below still run.
        try {
            //非南京市不显示
            if (CacheManager.mCity == null || !CacheManager.mCity.getCityCode().equals("025")) {
                questionnaireTv.setVisibility(View.GONE);
                questionnaireRl.setVisibility(View.GONE);
                return;
            }
        } catch (Exception e) {
            LogManager.getInstance().d(TAG, "showQuestionnaire:" + e.getMessage());

        }

        // Once the user has closed the entry, it stays hidden whatever show says.
        if (CacheManager.hasCloseQuestionnaire) {
            questionnaireTv.setVisibility(View.GONE);
            questionnaireRl.setVisibility(View.GONE);
            return;
        }
        if (show) {
            questionnaireTv.setVisibility(View.VISIBLE);
            questionnaireRl.setVisibility(View.VISIBLE);
        } else {
            questionnaireTv.setVisibility(View.GONE);
            questionnaireRl.setVisibility(View.GONE);
        }
    }

}
