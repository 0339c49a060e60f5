/*
 * Shows live arrival data for one subway station: the lines through it, the next trains in the
 * chosen direction, and a horizontal timetable that marks train positions and the current station.
 * The station comes from the intent's "train_station" extra, from an EventBus TrainStation event,
 * or from a nearest-station lookup based on the last AMap location. ArrivalPresenter and
 * CommonPresenter send the requests, and every answer comes back through onSuccess keyed by an
 * action string. A Handler repeats a request every five seconds, and mNetWorkTaskType picks
 * whether that request is station info or direction data. Line clicks and the swap button request
 * new direction data, and leaving the screen saves the direction, line id, station id and end
 * station name through SPUtils.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.adapter.DirectionAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.adapter.NextTrainTimeAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.adapter.TrainTimeTableAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.LineDirectionRequestEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.NextTrainBean;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.StationInfoByDirection;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.StationInfoByIdBean;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.StationListBean;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.presenter.ArrivalPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.utils.ArrivalDecoration;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.utils.ArrivalTimeTableDecoration;
import com.huawei.cloudtwopizza.strom.subwaytips.common.base.BaseRecyclerAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.CommonPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.DensityUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.GDLocationUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.SPUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 列车到站界面
 */
public class TrainArrivalActivity extends FoundActivity {
    private static final String TAG = "TrainArrivalActivity";
    @BindView(R.id.rv_directList)
    RecyclerView rvDirectList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.station_name)
    TextView stationName;
    /**
     * Orders next-train entries by getMillisecond in ascending order. Long.compare avoids the
     * overflow that subtracting two longs could cause.
     */
    public class CompareByName implements Comparator<NextTrainBean> {
        @Override
        public int compare(NextTrainBean s1, NextTrainBean s2) {
            return Long.compare(s1.getMillisecond(), s2.getMillisecond());
        }
    }
    @BindView(R.id.tv_startStation)
    TextView tvStartStation;
    @BindView(R.id.tv_endStation)
    TextView tvEndStation;
    @BindView(R.id.lv_nextTrain)
    RecyclerView lvNextTrain;
    @BindView(R.id.lv_trainTable)
    RecyclerView lvTrainTable;
    /**
     * Sends the station and direction requests, and its getParcel() turns each raw result into a
     * bean inside onSuccess.
     */
    private ArrivalPresenter mMyPresenter;

    /**
     * Fed only through initFillNextTrainAdapter, which sorts the entries before adding them.
     */
    NextTrainTimeAdapter mNextTrainAdapter;
    private TrainTimeTableAdapter mTrainTimeTableAdapter;
    private DirectionAdapter mDirectionAdapter;
    /**
     * Last parsed station response, or null until the first one arrives. Its line list is attached
     * to the current-station row of the timetable.
     */
    private StationInfoByIdBean mInfoIdBean;
    /**
     * Set once setTimeTableData has scrolled to the current station, so direction refreshes do not
     * keep jumping the list. A line click or a swap resets it.
     */
    private boolean alreadyScrolled=false;
    /**
     * Same rule as alreadyScrolled, but for the timetable that the station response fills
     * directly.
     */
    private boolean alreadyScrolled2=false;
    /**
     * True only when onCreate found a full line and direction selection in the intent. The station
     * response then requests direction data instead of filling the views from its first direction.
     */
    private boolean mUserActionClicked=false;
    /**
     * Changes to 2 in onSuccess once a direction response carries both lists, and nothing here
     * sets it back to 1.
     */
    private int mNetWorkTaskType=1;//1表示当前执行获取站点信息任务，2表示当前执行获取方向信息的任务。
    /**
     * The line currently viewed. Its getLineDirections entries 0 and 1 are the two directions, and
     * the start label is compared with entry 0's first station name to decide which one to
     * request.
     */
    private StationInfoByIdBean.DataBean mStationInfoByIdBeanDataBean;
    /**
     * Overrides the hook with an empty body. The only window styling done here is the layout flag
     * set in setStatusBarLightMode2.
     */
    @Override
    public void fullScreen() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode2();
        setContentView(R.layout.activity_train_arrival);
        // Registered before any station is known so that onReceive can still deliver one.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Must run before init, because init configures the bound views.
        ButterKnife.bind(this);

        mMyPresenter = new ArrivalPresenter(this );
        mCommonPresenter = new CommonPresenter(this);
        // The adapters are created before init, which attaches each one to its RecyclerView.
        mNextTrainAdapter=new NextTrainTimeAdapter(this);
        mTrainTimeTableAdapter=new TrainTimeTableAdapter(this);
        mDirectionAdapter=new DirectionAdapter(this);

        init();

        // A station passed by the caller skips the location lookup entirely.
        TrainStation trainStation = (TrainStation) getIntent().getSerializableExtra("train_station");
        if (trainStation != null) {
            mNearestStation = trainStation;
            stationName.setText(trainStation.name);
            // A missing or empty "direction" extra falls back to "no", the field's own default.
            if (TextUtils.isEmpty(getIntent().getStringExtra("direction"))){
                direction = "no";
            }else {
                direction = getIntent().getStringExtra("direction");
            }
            // -255 is the same "not passed" value the fields start with.
            mPassLineId = getIntent().getIntExtra("line_item", -255);
            station_id = getIntent().getIntExtra("station_id",-255);
            String tvStartStationName = getIntent().getStringExtra("start_station_name");
            String tvEndStationName = getIntent().getStringExtra("end_station_name");
            // All extras present means an earlier line and direction choice is being restored.
            // Station info and direction data are both requested at once, and polling starts only
            // when the direction response reaches onSuccess.
            if (!TextUtils.isEmpty(direction)&& station_id !=-255&&mPassLineId!=-255&&!TextUtils.isEmpty(tvStartStationName)&&!TextUtils.isEmpty(tvEndStationName)){
                mUserActionClicked = true;
                getStationInfo(trainStation.stationId);
                mMyPresenter.getStationInfoById(new LineDirectionRequestEntity(direction,mPassLineId,station_id));
                tvStartStation.setText(tvStartStationName);
                tvEndStation.setText(tvEndStationName);
            }else {
                // Without a restored choice, only station info is requested and polling starts in
                // mode 1.
                getStationInfo(trainStation.stationId);
                refreshBy5Second();
                Log.d("train_station", "" + trainStation.toString());
            }
        } else {
            // With no station in the intent, the nearest one is looked up from the last AMap
            // location. If no location is known, the method returns with nothing requested and no
            // polling.
            AMapLocation location = GDLocationUtil.getInstance().getLastLocation();
            if (location == null) {
                LogManager.getInstance().d("HomeFragment", "刷新数据时获取最近定位信息失败");
                return;
            }
            mCommonPresenter.getNearestStation(location);
        }


    }
    /**
     * On API 19 and above, sets SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN so the content lays out behind
     * the status bar. It returns 0 in every case, and onCreate ignores the result.
     */
    private int setStatusBarLightMode2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }
        return 0;
    }

    /**
     * Sets up three horizontal lists: line choices, next trains and the station timetable.
     */
    private void init() {
        tvTitle.setText(getString(R.string.train_arrival));
        tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvDirectList.setLayoutManager(layoutManager1);
        rvDirectList.setAdapter(mDirectionAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvNextTrain.setLayoutManager(layoutManager2);
        lvNextTrain.setAdapter(mNextTrainAdapter);
        lvNextTrain.addItemDecoration(new ArrivalDecoration(this));
        // The snap helper makes a fling on the next-train list settle on a single item.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(lvNextTrain);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvTrainTable.setLayoutManager(layoutManager);
        lvTrainTable.setAdapter(mTrainTimeTableAdapter);
        // Decorates timetable rows with the item_deracton_timetable drawable.
        lvTrainTable.addItemDecoration(new ArrivalTimeTableDecoration(this.getDrawable(R.drawable.item_deracton_timetable), this));
    }

    /**
     * 用户选择方向界面返回的所选站点索引
     */
    private int mPassLineId=-255;
    /**
     * -255 until set from the intent or by onReceive. It is sent in the restored direction request
     * and saved when leaving.
     */
    private int station_id=-255;
    /**
     * 得到当前用户所选索引的站点信息，该信息一般对应一个站点的地址、两个方向的站点信息
     */
    private void getStationInfo(int mStationId) {
        // The answer arrives in onSuccess as "action_get_station". Both the first load and mode-1
        // polling go through here.
        mMyPresenter.getStationInfo(mStationId);
    }

    /**
     * 得到当前距离最近的地铁站点
     */
    TrainStation mNearestStation;
    private CommonPresenter mCommonPresenter;

    /**
     * EventBus delivers this on the main thread. A non-null station becomes the current one, its
     * info is requested, station_id is recorded and polling restarts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(TrainStation trainStation) {
        if (trainStation!=null){
            mNearestStation=trainStation;
            stationName.setText(trainStation.name);
            getStationInfo(trainStation.stationId);
            station_id = trainStation.stationId;
            refreshBy5Second();
        }

    }

    /**
     * Releases both presenters and unregisters from EventBus. Removing runnable2 stops the
     * self-reposting poll so it cannot fire after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMyPresenter != null) {
            mMyPresenter.onDestroy();
        }
        if (mCommonPresenter != null) {
            mCommonPresenter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        mNetWorkHandler.removeCallbacks(runnable2);
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity. That is the main thread, which lets runnable2 read and write views.
     */
    private Handler mNetWorkHandler = new Handler();
    /**
     * Every run reposts itself after five seconds, so once started it repeats until
     * removeCallbacks is called. Mode 1 refreshes station info for mNearestStation, and mode 2
     * refreshes the viewed direction.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            switch (mNetWorkTaskType){
                case 1:
                    getStationInfo(mNearestStation.stationId);
                    mNetWorkHandler.postDelayed(this, 5 * 1000);
                    break;
                case 2:
                    // The start label decides the direction. With direction 0 going from "A" to
                    // "B", a start label of "A" requests direction 0, and after a swap the label
                    // "B" requests direction 1.
                    String sStartStation = tvStartStation.getText().toString();
                    if (mStationInfoByIdBeanDataBean != null) {
                        if (sStartStation.equals(mStationInfoByIdBeanDataBean.getLineDirections().get(0).getFirstStationName())){
                            StationInfoByIdBean.DataBean.LineDirectionsBean lineDirectionsBean =
                                    mStationInfoByIdBeanDataBean.getLineDirections().get(0);
                            mMyPresenter.getStationInfoById(new LineDirectionRequestEntity(
                                    lineDirectionsBean.getDirection(), mStationInfoByIdBeanDataBean.getLineId(),mNearestStation!=null ? mNearestStation.stationId :1));

                        } else {
                            mMyPresenter.getStationInfoById(new LineDirectionRequestEntity(
                                    mStationInfoByIdBeanDataBean.getLineDirections().get(1).getDirection(), mStationInfoByIdBeanDataBean.getLineId(),mNearestStation!=null ? mNearestStation.stationId :1));
                        }
                    }
                    // Reposts even when no line is viewed yet, so polling continues until data
                    // arrives.
                    mNetWorkHandler.postDelayed(this, 5 * 1000);
                    break;
            }

        }
    };

    /**
     * Starts as "no". It is updated by the intent, a line click or a swap, and saved to SPUtils on
     * leaving.
     */
    private String direction="no";

    /**
     * Both modes post the same 5-second delay. A post that is already pending is removed first, so
     * only one polling chain runs.
     */
    private void refreshBy5Second(){
        mNetWorkHandler.removeCallbacks(runnable2);
        switch (mNetWorkTaskType){
            case 1:
                mNetWorkHandler.postDelayed(runnable2, 5 * 1000);
                break;
            case 2:
                mNetWorkHandler.postDelayed(runnable2, 5 * 1000);
                break;
        }

    }

    /**
     * Results are dropped when isCreate() is false. Each case parses result into the bean for its
     * action and updates the views.
     */
    @Override
    public void onSuccess(String action, Object result) {
        if (!isCreate()) {
            return;
        }
        switch (action) {
            case "action_get_station_by_direction":
                // Answer to a getStationInfoById request, made by onCreate, polling, a line click,
                // a swap or the station response.
                StationInfoByDirection parcel = mMyPresenter.getParcel().opt(result, StationInfoByDirection.class);
                if (parcel != null && parcel.getData() != null) {
                    List<StationListBean> stationList = parcel.getData().getStationList();
                    List<StationInfoByDirection.DataBean.NearStationListBean> directionStationList = parcel.getData().getNearStationList();
                    if (stationList!=null&&directionStationList!=null){
                        // From now on polling refreshes direction data instead of station info.
                        mNetWorkTaskType=2;
                        /*
                         *填充下一趟列车界面数据
                         */
                        mNetWorkHandler.removeCallbacks(runnable2);
                        // Each direction response restarts the countdown, so the next poll comes
                        // five seconds after this answer.
                        refreshBy5Second();
                        mNextTrainAdapter.removeDates();

                        List<NextTrainBean> nbs = new ArrayList<>();
                        for(StationInfoByDirection.DataBean.NearStationListBean nearStationListBean :directionStationList){
                            // Entries with an arrival time of 0 are left out of the next-train
                            // list.
                            if (nearStationListBean.getArriveStationTime()!=0){
                                nbs.add(new NextTrainBean(nearStationListBean.getDirectionStationName(),nearStationListBean.getArriveStationTime()));
                            }
                        }

                        // With no timed trains, a single placeholder shows the service hours with
                        // the time -1000. For example, start "06:00" and end "23:00" give
                        // "(06:00-23:00)".
                        if (nbs.size()==0){
                            NextTrainBean nextTrainBean = new NextTrainBean("("+parcel.getData().getStartTime()+"-"+parcel.getData().getEndTime()+")",-1000);
                            nbs.add(nextTrainBean);
                        }

                        initFillNextTrainAdapter(nbs);

                        // Rebuilds the timetable from the same response, marking trains and the
                        // current station.
                        setTimeTableData(stationList, directionStationList);
                    }

                }

                break;
            case "action_get_station":
                // Kept in a field because setTimeTableData later attaches its line list to the
                // current station row.
                mInfoIdBean = mMyPresenter.getParcel().opt(result, StationInfoByIdBean.class);
                if (mInfoIdBean != null && mInfoIdBean.getData() != null && mInfoIdBean.getData().size() != 0) {
                    Log.i("info", mInfoIdBean.toString());
                    // Replaces the line choices with this response's lines.
                    mDirectionAdapter.removeDates();
                    mDirectionAdapter.addDatas(mInfoIdBean.getData());
                    // With a line id passed in, only the matching line is marked. If none matches,
                    // nothing is marked and the first line is the one viewed.
                    if (mPassLineId!=-255){
                        // The first line is the fallback. If several lines share the passed id,
                        // all of them are marked and the last one becomes the viewed line.
                        mStationInfoByIdBeanDataBean=mInfoIdBean.getData().get(0);
                        for (StationInfoByIdBean.DataBean dataBean : mInfoIdBean.getData()) {
                            if(dataBean.getLineId() == mPassLineId){
                                dataBean.setClick(true);
                                mStationInfoByIdBeanDataBean=dataBean;
                            }
                        }
                    }else {
                        // With no passed line id, the first line is marked.
                        mInfoIdBean.getData().get(0).setClick(true);
                        //记录正在查看的线路对象
                        mStationInfoByIdBeanDataBean=mInfoIdBean.getData().get(0);
                    }


                    // The listener is replaced on every station response. A click clears every
                    // mark, selects the clicked line, defaults to its first direction if it has
                    // directions and resets both scroll flags so the timetable scrolls to the
                    // station again.
                    mDirectionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<StationInfoByIdBean.DataBean>() {
                        @Override
                        public void onItemClick(int position, StationInfoByIdBean.DataBean dataBean) {
                            for (StationInfoByIdBean.DataBean data : mDirectionAdapter.getDatas()) {
                                data.setClick(false);
                            }
                            mPassLineId = dataBean.getLineId();
                            dataBean.setClick(true);
                            alreadyScrolled2=false;
                            alreadyScrolled=false;
                            if (dataBean.getLineDirections() != null) {
                                // The clicked line's entry-0 direction becomes the shown direction
                                // and fills both labels.
                                direction=dataBean.getLineDirections().get(0).getDirection();
                                mStationInfoByIdBeanDataBean = dataBean;
                                tvStartStation.setText(dataBean.getLineDirections().get(0).getFirstStationName());
                                String stationName = dataBean.getLineDirections().get(0).getDirectionStationName();
                                tvEndStation.setText(stationName);
                                    // Direction data is requested only when entry 0 has no station
                                    // list of its own. Otherwise this click only relabels and
                                    // re-marks.
                                    if (dataBean.getLineDirections().get(0).getStationList() == null ||
                                            dataBean.getLineDirections().get(0).getStationList().size() == 0) {
                                        // The start label was just set from this same entry's
                                        // first station name, so the comparison selects direction
                                        // 0 whenever that name is non-null.
                                        if (tvStartStation.getText().toString().equals(mStationInfoByIdBeanDataBean.getLineDirections().get(0).getFirstStationName())){
                                            StationInfoByIdBean.DataBean.LineDirectionsBean lineDirectionsBean =
                                                    mStationInfoByIdBeanDataBean.getLineDirections().get(0);
                                             mMyPresenter.getStationInfoById(new LineDirectionRequestEntity(
                                                    lineDirectionsBean.getDirection(),  mStationInfoByIdBeanDataBean.getLineId(),mNearestStation!=null ? mNearestStation.stationId :1));
                                        } else {
                                            mMyPresenter.getStationInfoById(new LineDirectionRequestEntity(
                                                    mStationInfoByIdBeanDataBean.getLineDirections().get(1).getDirection(), mStationInfoByIdBeanDataBean.getLineId(),mNearestStation!=null ? mNearestStation.stationId :1));
                                        }
                                    }
                            }
                            // Redraws the list so the cleared and new click marks show.
                            mDirectionAdapter.notifyDataSetChanged();
                        }
                    });

                    // Without a line chosen before entering, the viewed line's first direction is
                    // shown straight from this response. Otherwise direction data is requested
                    // with the values restored in onCreate.
                    if (!mUserActionClicked){

                        // This local list shadows the direction field inside this block, and the
                        // field is not changed here.
                        List<StationInfoByIdBean.DataBean.LineDirectionsBean> direction = mStationInfoByIdBeanDataBean.getLineDirections();
                        if (direction != null) {
                            tvStartStation.setText(direction.get(0).getFirstStationName());
                            String stationName = direction.get(0).getDirectionStationName();
                            tvEndStation.setText(stationName);
                            /*
                             * 填充下一趟列车数据
                             */
                            List<StationInfoByIdBean.DataBean.LineDirectionsBean.NearStationListBean> nearStationList1 = direction.get(0).getNearStationList();

                            // The rebuild follows the same rules as the direction response: zero
                            // times are skipped, and the service-hours placeholder is used when
                            // nothing is left.
                            mNextTrainAdapter.removeDates();

                            List<NextTrainBean> nbs = new ArrayList<>();
                            if (nearStationList1 != null) {
                                for (StationInfoByIdBean.DataBean.LineDirectionsBean.NearStationListBean nearStationListBean :nearStationList1){
                                    if (nearStationListBean.getArriveStationTime()!=0){
                                        nbs.add(new NextTrainBean(nearStationListBean.getDirectionStationName(),nearStationListBean.getArriveStationTime()));
                                    }

                                }
                            }

                            if (nbs.size()==0){
                                // Same "(start-end)" format, using entry 0's service times.
                                NextTrainBean nextTrainBean=new NextTrainBean("("+direction.get(0).getStartTime()+"-"+direction.get(0).getEndTime()+")",-1000);
                                nbs.add(nextTrainBean);
                            }

                            initFillNextTrainAdapter(nbs);

                            /*
                             * 填充时间对应表，判断是否为当前所选站点、当前实时列车位置、方向
                             */
                            List<StationListBean> stationList = direction.get(0).getStationList();
                            // As on a line click, a direction without a station list of its own is
                            // requested by direction, and the timetable is empty until it arrives.
                            if (stationList == null) {
                                // Sends mNearestStation's id, with no null fallback on this path.
                                mMyPresenter.getStationInfoById(new LineDirectionRequestEntity(
                                        direction.get(0).getDirection(), mStationInfoByIdBeanDataBean.getLineId(), mNearestStation.stationId));
                                // An empty list lets the marking loop and adapter calls below run
                                // without rows.
                                stationList = new ArrayList<>();
                            }
                            // Each row is reset to Empty. A row whose name contains a near
                            // station's name becomes Train when getTrainSeqFlag is 0, and MoBanChe
                            // otherwise, with later matches overwriting earlier ones. The current
                            // station finally overrides with Current and gets this station's line
                            // list.
                            for (StationListBean slb : stationList) {
                                slb.setArrivalPosition(StationListBean.Empty);
                                if (nearStationList1 != null) {
                                    for (StationInfoByIdBean.DataBean.LineDirectionsBean.NearStationListBean nslb : nearStationList1) {
                                        if (slb.getStationName().contains(nslb.getStationName())) {
                                            if (nslb.getTrainSeqFlag() == 0) {
                                                slb.setArrivalPosition(StationListBean.Train);
                                            }else {
                                                slb.setArrivalPosition(StationListBean.MoBanChe);
                                            }
                                        }
                                    }
                                }
                                if (slb.getStationName().contains(mNearestStation.name)) {
                                    slb.setArrivalPosition(StationListBean.Current);
                                    slb.setLineList(null);
                                    slb.setLineList(mInfoIdBean.getData());
                                }
                            }


                            mTrainTimeTableAdapter.removeDates();
                            mTrainTimeTableAdapter.addDatas(stationList);

                            // Scrolls once to the first row whose name contains the current
                            // station's name, placing it 150dp from the list's start. For example,
                            // a match at index 7 puts row 7 at that offset.
                            if (!alreadyScrolled2) {
                                alreadyScrolled2 = true;
                                for (int i = 0; i < mTrainTimeTableAdapter.getDatas().size(); i++) {
                                    if (mTrainTimeTableAdapter.getDatas().get(i).getStationName().contains(mNearestStation.name)) {
                                        if (lvTrainTable.getLayoutManager() != null) {
                                            ((LinearLayoutManager) lvTrainTable.getLayoutManager()).scrollToPositionWithOffset(i, DensityUtils.dip2px(this, 150));
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                    }else {
                        // Here direction is the field, restored in onCreate or changed by a click,
                        // and station_id comes from the intent.
                        mMyPresenter.getStationInfoById(new LineDirectionRequestEntity(
                                direction,mPassLineId,station_id));

                    }
                }

                break;
            case "action_get_nearest_station":
                // Answer to getNearestStation. On failure it logs and returns with nothing
                // requested.
                TrainStation station = mCommonPresenter.getParcel().opt(result, TrainStation.class);
                if (station == null) {
                    LogManager.getInstance().d(TAG, "ACTION_GET_NEAREST_STATION 获取最近的地铁站信息失败！");
                    return;
                }
                // Unlike onReceive, this path leaves station_id unchanged.
                mNearestStation = station;
                stationName.setText(station.name);
                getStationInfo(station.stationId);
                // Starts polling in whatever mode is current, which is 1 unless a direction
                // response has already arrived.
                refreshBy5Second();
                break;
        }
    }

    /**
     * 填充时间对应表，判断是否为当前所选站点、当前实时列车位置
     * @param stationList
     * @param nearStationList1
     */
    private void setTimeTableData(List<StationListBean> stationList, List<StationInfoByDirection.DataBean.NearStationListBean> nearStationList1) {
        // Clears the adapter first, then marks rows using the same substring rules as the station
        // path: Empty, then Train or MoBanChe, then Current last.
        mTrainTimeTableAdapter.removeDates();
        for (StationListBean slb : stationList) {
            slb.setArrivalPosition(StationListBean.Empty);
            for (StationInfoByDirection.DataBean.NearStationListBean nslb : nearStationList1) {
                if (slb.getStationName().contains(nslb.getStationName())) {
                    if (nslb.getTrainSeqFlag() == 0) {
                        slb.setArrivalPosition(StationListBean.Train);
                    }else{
                        slb.setArrivalPosition(StationListBean.MoBanChe);
                    }
                }
            }
            // The current station's mark overrides any train mark on the same row.
            if (slb.getStationName().contains(mNearestStation.name)) {
                slb.setArrivalPosition(StationListBean.Current);
                slb.setLineList(null);
                // Before the station response arrives the row has no lines yet.
                slb.setLineList(mInfoIdBean == null ? new ArrayList<>() : mInfoIdBean.getData());
            }
        }
        mTrainTimeTableAdapter.addDatas(stationList);
        // Scrolls to the current station only once until a line click or a swap resets
        // alreadyScrolled, offset 150dp from the start.
        if (!alreadyScrolled) {
            alreadyScrolled = true;
            for (int i = 0; i < mTrainTimeTableAdapter.getDatas().size(); i++) {
                if (mTrainTimeTableAdapter.getDatas().get(i).getStationName().contains(mNearestStation.name)) {
                    if (lvTrainTable.getLayoutManager() != null) {
                        ((LinearLayoutManager) lvTrainTable.getLayoutManager()).scrollToPositionWithOffset(i, DensityUtils.dip2px(this, 150));
                    }
                    break;
                }
            }
        }
    }

    /**
     * 填充下一趟列车时间
     *
     */
    private void initFillNextTrainAdapter(List<NextTrainBean> nbs) {
        // Sorting happens in place, so the caller's list is reordered too. The soonest
        // getMillisecond comes first.
        mNextTrainAdapter.removeDates();
        nbs.sort(new CompareByName());
        mNextTrainAdapter.addDatas(nbs);

    }

    /**
     * Saves the same four values as the back arrow before the default back handling, so the next
     * launch can restore the choice.
     */
    @Override
    public void onBackPressed(){
        // Stored as a string, while line_item and station_id are stored as ints.
        SPUtils.put(this,"direction",""+direction);
        SPUtils.put(this,"line_item",mPassLineId);
        SPUtils.put(this,"station_id",station_id);
        SPUtils.put(this,"end_station_name",tvEndStation.getText().toString());
        super.onBackPressed();
    }
    /**
     * The back arrow saves state and finishes. The swap button reverses the viewed direction.
     */
    @OnClick({R.id.ll_left, R.id.img_change})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.ll_left) {
            SPUtils.put(this,"direction",""+direction);
            SPUtils.put(this,"line_item",mPassLineId);
            SPUtils.put(this,"station_id",station_id);
            SPUtils.put(this,"end_station_name",tvEndStation.getText().toString());
            // Logs the saved values at error level.
            Log.e("direction",direction+"____"+mPassLineId+"____"+station_id);
            finish();
        } else if (id == R.id.img_change) {
            // Any exception during the swap is caught and logged through LogManager.
            try {
                if (mStationInfoByIdBeanDataBean != null) {
                    // A swap happens only when the viewed line has exactly two directions.
                    if (mStationInfoByIdBeanDataBean.getLineDirections() != null && mStationInfoByIdBeanDataBean.getLineDirections().size() == 2) {
                        String temp1 = tvEndStation.getText().toString().trim();
                        String temp2 = tvStartStation.getText().toString().trim();
                        tvEndStation.setText(temp2);
                        tvStartStation.setText(temp1);

                        String sStartStation = tvStartStation.getText().toString();
                        // Resetting both flags makes the new direction's timetable scroll to the
                        // current station again.
                        alreadyScrolled2=false;
                        alreadyScrolled=false;
                        // After the labels swap, the new start decides the direction. If direction
                        // 0 runs "A" to "B" and the start was "A", the start becomes "B", the
                        // check fails, and direction 1 is stored and requested.
                        if (sStartStation.equals(mStationInfoByIdBeanDataBean.getLineDirections().get(0).getFirstStationName())){
                            StationInfoByIdBean.DataBean.LineDirectionsBean lineDirectionsBean =
                                    mStationInfoByIdBeanDataBean.getLineDirections().get(0);
                            direction = lineDirectionsBean.getDirection();
                            mMyPresenter.getStationInfoById(new LineDirectionRequestEntity(
                                    lineDirectionsBean.getDirection(),  mStationInfoByIdBeanDataBean.getLineId(),mNearestStation!=null ? mNearestStation.stationId :1));
                        } else {
                            direction = mStationInfoByIdBeanDataBean.getLineDirections().get(1).getDirection();
                            mMyPresenter.getStationInfoById(new LineDirectionRequestEntity(
                                    mStationInfoByIdBeanDataBean.getLineDirections().get(1).getDirection(), mStationInfoByIdBeanDataBean.getLineId(),mNearestStation!=null ? mNearestStation.stationId :1));
                        }
                        // Recording the viewed line's id means the saved line_item matches the
                        // direction that was just requested.
                        mPassLineId = mStationInfoByIdBeanDataBean.getLineId();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogManager.getInstance().e(TAG, "列车到站界面切换异常", e);
            }

        }
    }


}
