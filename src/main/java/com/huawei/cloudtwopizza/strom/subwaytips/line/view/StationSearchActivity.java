/*
 * Runs a live station search. Every edit of the search field sends the trimmed text to the
 * presenter, and the answer comes back through onSuccess under the ACTION_HINT tag, where it
 * replaces the adapter's list. Tapping a row returns that station to the caller and closes the
 * screen. The presenter is created in onCreate and released in onDestroy.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.base.BaseRecyclerAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.line.adapter.StationHintAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.SearchStationBean;
import com.huawei.cloudtwopizza.strom.subwaytips.line.presenter.PathPresenter;

/**
 * 站点搜索
 * Finds stations of the current city by name for the route screens. The tapped station goes back
 * to the caller as the extras "stationName" and "stationId"; leaving without a pick returns no
 * data.
 */
public class StationSearchActivity extends FoundActivity {
    /**
     * Tag passed with each search request and checked in onSuccess to recognise its answer.
     */
    private static final String ACTION_HINT = "hint";
    private EditText etSearchStation;
    private PathPresenter mPresenter;
    private StationHintAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_search);
        mPresenter = new PathPresenter(this);
        mAdapter = new StationHintAdapter(this);

        findViewById(R.id.tv_search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED and a null data
                // Intent.
                finish();
            }
        });
        RecyclerView rvSearchStation = (RecyclerView) findViewById(R.id.rv_search_station);
        rvSearchStation.setLayoutManager(new LinearLayoutManager(this));
        rvSearchStation.setAdapter(mAdapter);
        etSearchStation = (EditText) findViewById(R.id.et_search_station);
        etSearchStation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so text made only of spaces counts as empty and clears the
                // list instead of sending a query.
                searchStation(s.toString().trim());
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SearchStationBean.DataBean>() {
            @Override
            public void onItemClick(int position, SearchStationBean.DataBean data) {
                Intent intent = new Intent();
                intent.putExtra("stationName", data.getStationName());
                // The id goes in as an int, so the caller must read it with getIntExtra.
                intent.putExtra("stationId", data.getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Empty text clears the list; any other text asks the server for the matching stations of the
     * current city (4 when no city is known yet, as in SettingActivity).
     */
    private void searchStation(String name) {
        if (TextUtils.isEmpty(name)) {
            mAdapter.removeDates();
            return;
        }
        // getCityId returns text: an empty id gives 4, and "12" gives 12.
        mPresenter.getHintStation(name,
                TextUtils.isEmpty(MetroApplication.getCityId()) ? 4 : Integer.parseInt(MetroApplication.getCityId()), ACTION_HINT);
    }

    @Override
    public void fullScreen() {

    }

    /**
     * Each result replaces the list. A result that arrives after the text was cleared is dropped.
     */
    @Override
    public void onSuccess(String action, Object result) {
        if (!isCreate()) {
            return;
        }
        if (ACTION_HINT.equals(action)) {
            // Only the emptiness of the current text is checked; an answer is not matched against
            // the text it was requested for.
            if (TextUtils.isEmpty(etSearchStation.getText().toString().trim())) {
                return;
            }
            SearchStationBean bean = mPresenter.getParcel().opt(result, SearchStationBean.class);
            // The list is cleared before adding, so results replace rather than append, and a null
            // bean or data leaves the list empty.
            mAdapter.removeDates();
            if (bean != null && bean.getData() != null) {
                mAdapter.addDatas(bean.getData());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate did not get as far as creating the
        // presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
