/*
 * Lists the saved arrival-station reminders held in CacheManager.noticeBeanList and handles the
 * buttons on each row. Delete and update go through MyPresenter, and the edit action opens
 * SettingActivity filled in with that reminder. When a delete or update succeeds it posts EventBus
 * event 1002, and it reloads the list from the cache when event 1003 arrives or a new intent is
 * delivered. It registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.index.adapter.SettingStationAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArrivalStationListActivity extends FoundActivity {

    @BindView(R.id.station_list)
    RecyclerView mSettingStationRecyclerView;


    private SettingStationAdapter adapter;
    private MyPresenter myPresenter;
    private ArrivalStationEntity mArrivalStation;
    private HomeFragment homeFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arrival_station_list_activity);
        ButterKnife.bind(this);
        // Registering here means a type-1003 event posted while this screen exists will refresh
        // it, and the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        myPresenter = new MyPresenter(this);
        homeFragment = new HomeFragment();
        // initView must run before initData, because initData uses the adapter that initView
        // creates.
        initView();
        initData();
    }

    private void initView() {
        mSettingStationRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SettingStationAdapter(this);
        mSettingStationRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<ArrivalStationEntity.DataBean>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, int pos) {


            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, int pos) {
                return false;
            }

            @Override
            public void onItemElementClick(View view, CommonViewHolder holder, int pos, int id, ArrivalStationEntity.DataBean data) {
                Intent intent;
                if (id == SettingStationAdapter.DELETE_ITEM) {
                    myPresenter.deleteStationInfo(data.getId());
                }
                if (id == SettingStationAdapter.UPDATE_CLOCK) {
                    myPresenter.updateStationInfo(data);
                } else if (id == SettingStationAdapter.TO_CLOCK) {
                    intent = new Intent(ArrivalStationListActivity.this, SettingActivity.class);
                    intent.putExtra("title", getString(R.string.edit));
                    intent.putExtra("station_name", data.getStationName());
                    // These three checks always set exactly one "time" extra. Only-today wins,
                    // then only-workday, and otherwise the custom weekday string is used. For
                    // example, isOnlyToday=1 with isOnlyWorkDay=1 gives the only-today text,
                    // because the second check requires isOnlyToday != 1.
                    if (data.getIsOnlyToday() == 1) {
                        intent.putExtra("time", getString(R.string.is_only_today));
                    }
                    if (data.getIsOnlyToday() != 1 && data.getIsOnlyWorkDay() == 1) {
                        intent.putExtra("time", getString(R.string.is_only_working_day));
                    }
                    if (data.getIsOnlyWorkDay() != 1 && data.getIsOnlyToday() != 1) {
                        intent.putExtra("time", data.getCustomRemindWeekDay());
                    }
                    // The reminder's id, account id and remind-station id go along with its
                    // settings, so the edit screen receives its identifiers too.
                    intent.putExtra("way", data.getRemindMethod());
                    intent.putExtra("id", data.getId());
                    intent.putExtra("acctId", data.getAcctId());
                    intent.putExtra("remindStationId", data.getRemindStationId());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onSuccess(String actionName, Object obj) {
        // Only these two action names post event 1002, and every other success callback is
        // ignored.
        if (actionName.equals("action_delete_station_info") || actionName.equals("action_update_station")) {
            EventBusEvent eventBusEvent = new EventBusEvent(1002);
            EventBus.getDefault().post(eventBusEvent);
        }

    }

    @OnClick({R.id.rl_add, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_add:
                // The add path opens SettingActivity with no extras, unlike the edit path, which
                // fills in the title, station, time and ids.
                Intent intent = new Intent(ArrivalStationListActivity.this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventBusEvent busEvent) {
        // Only type 1003 reloads the list, and any other event type is ignored.
        if (1003 == busEvent.getType()) {
            initData();
        }
    }

    private void initData() {
        // Rebinds from the shared cache list, so the screen shows whatever the cache holds at call
        // time, and notifyDataSetChanged then redraws every row.
        adapter.update(CacheManager.noticeBeanList, true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reloads when an existing instance is brought back with a new intent, which does not run
        // onCreate again.
        super.onNewIntent(intent);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
