/*
 * Shows searched station names in a RecyclerView, one search_station_item row per DataBean, in
 * list order. Each row is inflated, its views are filled by ButterKnife in the holder, and
 * onBindViewHolder writes the station name for that position. A click listener can be stored
 * through the setter.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.SearchStation;

import java.util.List;

public class SearchStationAdapter extends RecyclerView.Adapter<SearchStationAdapter.StationHolder> {

    private List<SearchStation.DataBean> mSearchStation;

    private OnItemClickListener listener;

    public SearchStationAdapter(List<SearchStation.DataBean> station) {
        // The list is kept as given, not copied, so later edits by the caller change what rows
        // show and what getItemCount reports.
        mSearchStation = station;
    }

    @NonNull
    @Override
    public StationHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_station_item, viewGroup, false);
        return new StationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StationHolder view, int i) {
        view.itemStationText.setText(mSearchStation.get(i).getStationName());
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return mSearchStation.size();
    }

    class StationHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_station_text)
        TextView itemStationText;
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;
        @BindView(R.id.station_item)
        LinearLayout stationItem;

        public StationHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three @BindView fields below from itemView; they stay null until this
            // call.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener li) {
        listener = li;
    }

    public interface OnItemClickListener {
        void onClick(int postion);
    }
}
