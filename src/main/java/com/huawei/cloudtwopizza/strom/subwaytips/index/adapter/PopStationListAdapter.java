/*
 * Shows a popup list of timetable stations in a RecyclerView. Each row displays the station's
 * name, and a row click is reported by position to the registered listener. The list passed in is
 * used as given.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.StationInfo;

import java.util.ArrayList;
import java.util.List;

public class PopStationListAdapter extends RecyclerView.Adapter<PopStationListAdapter.PopStationListHolder> {
    /**
     * Replaced by the constructor's argument; a null list makes getItemCount throw.
     */
    private List<StationInfo.DirectBean.TimetableBean> stationList = new ArrayList<>();
    /**
     * Typed as PopLineListAdapter's listener, so callers register that interface. The interface
     * declared in this class is not the type that setOnItemClickListener accepts.
     */
    private PopLineListAdapter.OnItemClickListener listener;

    public PopStationListAdapter(List<StationInfo.DirectBean.TimetableBean> stationData) {
        this.stationList = stationData;
    }

    @NonNull
    @Override
    public PopStationListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_stationlist_item, parent, false);
        PopStationListHolder holder = new PopStationListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PopStationListHolder holder, final int position) {
        // Only the name is bound; nothing in the row depends on selection state.
        holder.stationName.setText(stationList.get(position).getStationName());
        //站点点击事件
        holder.stationItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured when the row was bound; with no listener, the
                    // click is ignored.
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stationList.size();
    }

    class PopStationListHolder extends RecyclerView.ViewHolder {
        public PopStationListHolder(@NonNull View itemView) {
            super(itemView);
            stationName = itemView.findViewById(R.id.station_name);
            stationItemLayout = itemView.findViewById(R.id.station_item_layout);
        }

        TextView stationName;
        LinearLayout stationItemLayout;
    }

    //定义了一个接口，里面将要执行的方法。
    public void setOnItemClickListener(PopLineListAdapter.OnItemClickListener stationLinener) {
        this.listener = stationLinener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
