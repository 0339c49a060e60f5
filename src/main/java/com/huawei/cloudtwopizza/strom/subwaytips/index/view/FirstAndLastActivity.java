/*
 * Shows the metro lines for the current city as a list and opens StationMsgActivity for the tapped
 * line. onCreate asks the presenter for line data, builds the list and wires the back button. The
 * presenter answers through onSuccess, which appends the parsed lines to mDates and refreshes the
 * adapter. mDates is the list the adapter is built on and the list the click handler indexes by
 * position, so the two must stay in step.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.index.adapter.AllLineAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.LineInfo;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;

import java.util.ArrayList;
import java.util.List;

public class FirstAndLastActivity extends FoundActivity {

    private ImageView back;

    private RecyclerView allLineRecyclerView;
    private AllLineAdapter mAdapter;
    /**
     * Starts empty, so the list shows no rows until the line request succeeds.
     */
    private List<LineInfo.DataBean> mDates = new ArrayList<>();
    private MyPresenter myPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_and_last_subway_activity);

        myPresenter = new MyPresenter(this);

        initList();

        initRecyclerView();

        initView();
    }

    private void initView() {
        back = findViewById(R.id.first_and_last_activity_back);
        back.setOnClickListener(view -> finish());
    }

    private void initList() {
        // Uses city id 4 when none is stored; otherwise the stored id must be numeric, e.g. "12"
        // gives 12, while a non-numeric id makes parseInt throw.
        myPresenter.getLineInfo(TextUtils.isEmpty(MetroApplication.getCityId()) ? 4 : Integer.parseInt(MetroApplication.getCityId()));
    }

    private void initRecyclerView() {
        allLineRecyclerView = findViewById(R.id.all_line_list);
        mAdapter = new AllLineAdapter(mDates);
        allLineRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        allLineRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(FirstAndLastActivity.this, StationMsgActivity.class);
            // Every extra is read from the row at the clicked position, so that position must
            // still be valid in mDates.
            intent.putExtra("line_color", mDates.get(position).getColor());
            intent.putExtra("line_name", mDates.get(position).getLine());
            intent.putExtra("line_id", mDates.get(position).getId());
            intent.putExtra("line_al", mDates.get(position).getAlias());
            EventUploaderAnalysisUtil.event("27", "进入页面(需附带参数)", "首末班", mDates.get(position).getLine());
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(String action, Object o) {
        if (action.equals("action_get_line")) {
            LineInfo lineInfo = myPresenter.getParcel().opt(o, LineInfo.class);
            // Appends instead of replacing, so a second success for this action would list each
            // line twice.
            mDates.addAll(lineInfo.getData());
            mAdapter.notifyDataSetChanged();
        }
    }
}
