/*
 * Lists, per line, the destination names and timetables of every direction at one station.
 * initView reads the TrainStation from the hosting activity's intent and asks MyPresenter for the
 * station's info. onSuccess receives the StationInfo, groups its direction rows by line into
 * FirstAndLastEntity objects, and passes them to the adapter. Views are bound in initView and
 * released in onDestroyView.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundFragment;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.FirstAndLastEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.StationInfo;
import com.huawei.cloudtwopizza.strom.subwaytips.line.adapter.FirstAndLastAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;

import java.util.ArrayList;
import java.util.List;

public class FirstAndLastFragment extends FoundFragment {
    @BindView(R.id.exit_re)
    RecyclerView exitRe;
    private MyPresenter mMyPresenter;
    private FirstAndLastAdapter mFirstAndLastAdapter;
    private Unbinder mBind;

    public FirstAndLastFragment() {

    }

    @Override
    public String getName() {
        return FoundEnvironment.getApplication().getString(R.string.first_the_last_bus);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_line, container, false);
        mBind = ButterKnife.bind(this, inflate);
        // Precondition: a "stationInfo" Bundle holding a TrainStation under the same key must be
        // in the intent, or the following lines dereference null.
        Bundle bundleExtra = getActivity().getIntent().getBundleExtra("stationInfo");
        TrainStation parcelable = bundleExtra.getParcelable("stationInfo");
        mMyPresenter = new MyPresenter(this);
        // The city id comes from MetroApplication. If it is null or empty, 4 is used; otherwise it
        // is parsed as an integer, so a non-numeric id throws NumberFormatException. The leading 0
        // and the station id are passed as they are.
        mMyPresenter.getStationInfo(0, TextUtils.isEmpty(MetroApplication.getCityId()) ? 4 : Integer.parseInt(MetroApplication.getCityId()), parcelable.stationId);
        mFirstAndLastAdapter = new FirstAndLastAdapter(getContext());
        // The default LinearLayoutManager is vertical, the same orientation ExitFragment sets
        // explicitly.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        exitRe.setLayoutManager(manager);
        exitRe.setAdapter(mFirstAndLastAdapter);
        return inflate;
    }

    @Override
    public void onSuccess(String resourceCode, Object data) {
        // Only the station-info response is handled; any other resource code leaves the list
        // unchanged.
        if (resourceCode.equals("action_get_station")) {

            StationInfo stationInfo = mMyPresenter.getParcel().opt(data, StationInfo.class);
            List<StationInfo.DirectBean> direct = stationInfo.getDirect();
            List<String> shownLines = new ArrayList<>();
            List<FirstAndLastEntity> firstAndLastEntityList = new ArrayList<>();

            // One entry per line, collecting every direction of that line; later rows of a line already shown are skipped
            for (StationInfo.DirectBean directBean : direct) {

                // An entity is created for every row but kept only when its line is new; for a
                // repeated line it is dropped at the continue.
                FirstAndLastEntity firstAndLastEntity = new FirstAndLastEntity();

                String line = directBean.getLine();
                firstAndLastEntity.setLine(line);
                // Every repeat is merged. For example, lines [1, 1, 2, 1] give two entries (1, 2),
                // and the line-1 entry holds all three line-1 directions.
                if (shownLines.contains(line)) {
                    continue;
                }
                // Adding the entity before filling it still works, because the list holds the same
                // object the inner loop fills.
                firstAndLastEntityList.add(firstAndLastEntity);
                // The inner scan walks all rows again, so destinations and timetables are appended
                // in row order. For example, rows (1→A), (2→B), (1→C) give a line-1 entry with [A,
                // C] and a line-2 entry with [B].
                for (StationInfo.DirectBean info : direct) {
                    if (directBean.getLine().equals(info.getLine())) {
                        firstAndLastEntity.addDestStationName(info.getDestStationName());
                        firstAndLastEntity.addStationList(info.getTimetable());
                    }
                }
                // Set only for kept entries, so the skip check compares against the lines that were
                // added.
                shownLines.add(line);
            }

            // Entries keep the order in which each line first appears among the rows.
            mFirstAndLastAdapter.update(firstAndLastEntityList, true);
            mFirstAndLastAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound RecyclerView; initView binds it again when the view is recreated.
        mBind.unbind();
    }
}
