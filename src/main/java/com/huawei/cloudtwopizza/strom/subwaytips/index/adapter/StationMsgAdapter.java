/*
 * Lists timetable entries, one station_msg_item row per TimetableBean, showing a station name with
 * its first and last times. Each holder finds its views once when created, and binding copies
 * three strings from the entry at that position. The list is supplied once, through the
 * constructor.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.StationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * stationMsgAdapter
 */

public class StationMsgAdapter extends RecyclerView.Adapter<StationMsgAdapter.StationMsgHolder> {

    /**
     * The empty starting list is always replaced in the constructor, so a null argument leaves
     * this field null.
     */
    private List<StationInfo.DirectBean.TimetableBean> dates = new ArrayList<>();

    /**
     * construct func
     * @param timetable list dates
     */
    public StationMsgAdapter(List<StationInfo.DirectBean.TimetableBean> timetable) {
        // Kept by reference, so the caller's later changes to the list show in getItemCount and on
        // later binds.
        dates = timetable;
    }

    @NonNull
    @Override
    public StationMsgHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.station_msg_item, viewGroup, false);
        return new StationMsgHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StationMsgHolder view, int position) {
        // The first and last values are shown exactly as the bean returns them, with no
        // formatting.
        view.firstTime.setText(dates.get(position).getFirst());
        view.lastTime.setText(dates.get(position).getLast());
        view.stationName.setText(dates.get(position).getStationName());
    }

    @Override
    public int getItemCount() {
        // One row per timetable entry; an empty list shows nothing.
        return dates.size();
    }

    class StationMsgHolder extends RecyclerView.ViewHolder {
        TextView stationName;
        ImageView firstImg;
        TextView firstTime;
        ImageView lastImg;
        TextView lastTime;

        public StationMsgHolder(@NonNull View itemView) {
            super(itemView);
            stationName = (TextView) itemView.findViewById(R.id.station_name);
            // The image views are looked up here, but binding leaves them showing whatever the
            // layout sets.
            firstImg = (ImageView) itemView.findViewById(R.id.first_img);
            firstTime = (TextView) itemView.findViewById(R.id.first_time);
            lastImg = (ImageView) itemView.findViewById(R.id.last_img);
            lastTime = (TextView) itemView.findViewById(R.id.last_time);
        }
    }
}
