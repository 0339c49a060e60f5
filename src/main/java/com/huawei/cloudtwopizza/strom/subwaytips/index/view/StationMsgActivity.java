/*
 * Shows the timetable for one metro line. init reads the line id, name, abbreviation and colour
 * from the launching intent, asks MyPresenter for station data and attaches the still-empty dates
 * list to the RecyclerView adapter. When the presenter answers through onSuccess with
 * "action_get_station", the list is filled from the first direction's timetable and the two
 * terminus labels are set. The change button then switches between the two directions by refilling
 * that same list and notifying the adapter. onCreate must bind the views and create the presenter
 * before init runs, because init uses both.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.DensityUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.index.adapter.StationMsgAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.StationInfo;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;

import java.util.ArrayList;
import java.util.List;

public class StationMsgActivity extends FoundActivity {
    @BindView(R.id.station_line)
    TextView stationLine;
    @BindView(R.id.first_station)
    TextView firstStation;
    @BindView(R.id.last_station)
    TextView lastStation;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.change)
    ImageView change;

    private MyPresenter myPresenter;
    private List<StationInfo.DirectBean.TimetableBean> dates = new ArrayList<>();
    private StationMsgAdapter msgAdapter;

    /**
     * The line id defaults to 0 when the extra is absent. The city id falls back to 4 when
     * MetroApplication has none; otherwise it is parsed as an int, so a non-numeric id throws
     * NumberFormatException. The last argument is always 0.
     */
    protected void init() {
        myPresenter.getStationInfo(getIntent().getIntExtra("line_id", 0), TextUtils
                .isEmpty(MetroApplication.getCityId()) ? 4
                : Integer.parseInt(MetroApplication.
                getCityId()), 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // onSuccess and the change button change dates and then call notifyDataSetChanged on this
        // adapter, which was built from that list.
        msgAdapter = new StationMsgAdapter(dates);
        recyclerView.setAdapter(msgAdapter);
        stationLine.setText(getIntent().getStringExtra("line_name"));
        title.setText(getIntent().getStringExtra("line_al"));
        // The intent colour is expected as hex digits without a leading '#', which is added here,
        // and it is used for both the border and the fill. A value that Color.parseColor cannot
        // read throws.
        title.setBackgroundDrawable(generatorDrawable("#" + getIntent().getStringExtra("line_color"),
                "#" + getIntent().getStringExtra("line_color")));
        buttonBack.setOnClickListener(v -> finish());

    }

    /**
     * Builds the rounded badge behind the line title, with 20dp corners and a 1dp stroke converted
     * to pixels for the screen density. An empty fillColor gives a transparent fill, but
     * strokeColor must always be parseable.
     */
    private GradientDrawable generatorDrawable(String strokeColor, String fillColor) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtils.dip2px(this, 20));
        background.setStroke(DensityUtils.dip2px(this, 1), Color.parseColor(strokeColor));
        if (TextUtils.isEmpty(fillColor)) {
            background.setColor(this.getResources().getColor(R.color.transparent));
        } else {
            background.setColor(Color.parseColor(fillColor));
        }
        return background;
    }

    @Override
    public void onSuccess(String action, Object result) {
        // Other actions are ignored. The response must hold at least two direction entries: index
        // 0 gives the first timetable shown and the name in the last-station label, and index 1
        // gives the name in the first-station label.
        if (action.equals("action_get_station")) {
            StationInfo stationInfo = myPresenter.getParcel().opt(result, StationInfo.class);
            dates.addAll(stationInfo.getDirect().get(0).getTimetable());
            String firstStation = stationInfo.getDirect().get(1).getDestStationName();
            String lastStation = stationInfo.getDirect().get(0).getDestStationName();
            this.firstStation.setText(firstStation);
            this.lastStation.setText(lastStation);
            msgAdapter.notifyDataSetChanged();
            // The toggle reads the label text. For example, if direction 0 ends at A and direction
            // 1 at B, the screen starts with first B, last A and direction 0's times. A tap finds
            // first equal to B, so it shows first A, last B and direction 1's times, and the next
            // tap restores the start.
            change.setOnClickListener(v -> {
                // Cleared first so the list holds only the chosen direction's rows.
                dates.clear();
                if (this.firstStation.getText().equals(firstStation)) {
                    this.firstStation.setText(lastStation);
                    this.lastStation.setText(firstStation);
                    dates.addAll(stationInfo.getDirect().get(1).getTimetable());
                } else {
                    this.firstStation.setText(firstStation);
                    this.lastStation.setText(lastStation);
                    dates.addAll(stationInfo.getDirect().get(0).getTimetable());
                }
                msgAdapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * With dark true it sets the light-status-bar flag, which requests dark status-bar icons,
     * together with a fullscreen layout. With false it uses a fullscreen layout plus a stable
     * layout. Either branch replaces every system UI flag previously set on the decor view.
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied to the window's decor view, so it does not depend on the layout set just after.
        setAndroidNativeLightStatusBar(StationMsgActivity.this,true);
        setContentView(R.layout.station_msg_activity);
        ButterKnife.bind(this);
        this.myPresenter = new MyPresenter(this);
        init();
    }
}
