/*
 * Shows at most the first three arrival reminder stations, each with its name and a schedule
 * label. The label uses the same precedence as the settings rows: only today, else only working
 * days, else weekday names from the digits of customRemindWeekDay. The Context comes from the
 * parent in onCreateViewHolder and is used while binding, which works because RecyclerView creates
 * a holder before binding it. A row tap reports its position to the listener if one is set.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;

import java.util.List;

/**
 * StationAdapter
 */

public class StationAdapter extends RecyclerView.Adapter<StationAdapter.StationHolder> {

    /**
     * Backing list for the rows; setData swaps it for another.
     */
    private List<ArrivalStationEntity.DataBean> mDates;

    /**
     * Scratch text for the weekday label, rebuilt from empty for each bind.
     */
    private String time;

    /**
     * Null until the first holder is created; onBindViewHolder relies on it being set.
     */
    private Context mContext;

    private OnItemClickListener listener;

    /**
     * constructor
     *
     * @param station station dates
     */
    public StationAdapter(List<ArrivalStationEntity.DataBean> station) {
        // The list is kept by reference, not copied.
        mDates = station;
    }

    /**
     * set list
     * @param list list
     */
    public void setData(List<ArrivalStationEntity.DataBean> list) {
        // Only swaps the reference; the RecyclerView is not told, so the caller must call a notify
        // method for rows to refresh.
        mDates = list;
    }

    @NonNull
    @Override
    public StationHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_station_layout, viewGroup, false);
        // Saved so onBindViewHolder can resolve the label strings.
        mContext = viewGroup.getContext();
        return new StationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StationHolder view, int position) {

        time = "";
        // For example "16" gives the tudesday text then the sunday text, always in fixed 0-to-6
        // order, whatever order the digits appear in.
        if (mDates.get(position).getCustomRemindWeekDay().contains("0")) {
            time += mContext.getString(R.string.monday);
        }
        if (mDates.get(position).getCustomRemindWeekDay().contains("1")) {
            time += mContext.getString(R.string.tudesday);
        }
        if (mDates.get(position).getCustomRemindWeekDay().contains("2")) {
            time += mContext.getString(R.string.wensday);
        }
        if (mDates.get(position).getCustomRemindWeekDay().contains("3")) {
            time += mContext.getString(R.string.thirsday);
        }
        if (mDates.get(position).getCustomRemindWeekDay().contains("4")) {
            time += mContext.getString(R.string.firday);
        }
        if (mDates.get(position).getCustomRemindWeekDay().contains("5")) {
            time += mContext.getString(R.string.dateday);
        }
        if (mDates.get(position).getCustomRemindWeekDay().contains("6")) {
            time += mContext.getString(R.string.sunday);
        }

        view.stationNameTxt.setText(mDates.get(position).getStationName());
        // The only-today flag takes priority; the working-day label applies only when that flag is
        // not 1.
        if (mDates.get(position).getIsOnlyToday() == 1) {
            view.stationNoticeTime.setText(mContext.getString(R.string.is_only_today));
        } else if (mDates.get(position).getIsOnlyToday() != 1
                && mDates.get(position).getIsOnlyWorkDay() == 1) {
            view.stationNoticeTime.setText(mContext.getString(R.string.is_only_working_day));
        } else {
            view.stationNoticeTime.setText(time);
        }
        // The listener is read when the row is tapped, so one set after binding still receives
        // taps; with none set, taps do nothing. The position is the one captured at bind time.
        view.clickView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the row count at three, so only the first three entries appear: a 5-item list gives
        // 3 rows, a 2-item list gives 2.
        return mDates.size() <= 3 ? mDates.size() : 3;
    }

    /**
     * StationHolder
     */
    class StationHolder extends RecyclerView.ViewHolder {

        TextView stationNameTxt;

        TextView stationNoticeTime;

        LinearLayout clickView;

        public StationHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder here rather than on every bind.
            stationNameTxt = (TextView) itemView.findViewById(R.id.station_name_txt);
            stationNoticeTime = (TextView) itemView.findViewById(R.id.station_notice_time);
            clickView = (LinearLayout) itemView.findViewById(R.id.item_layout);
        }
    }

    public void setOnItemClickListener(OnItemClickListener li) {
        listener = li;
    }

    public interface OnItemClickListener {
        void onClick(int postion);
    }
}
