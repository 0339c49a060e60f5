/*
 * Feeds a ListView with one row per station exit: the exit name and up to four nearby building
 * names, each in its own row. Views are inflated once and their child views cached in a ViewHolder
 * stored as the view's tag. The number of buildings decides which of rows two to four are shown.
 * The first row is always shown, with placeholder text when there are no buildings.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.StationExitBuildItemEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.StationExitItemEntity;

import java.util.List;

public class StationExitAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Stored as passed, with no copy. getCount and getView read it directly, so a null list throws
     * in getCount.
     */
    private List<StationExitItemEntity> mList;
    /**
     * Held as a field but used only inside getView as scratch for the position being bound.
     */
    private List<StationExitBuildItemEntity> buildList;

    public StationExitAdapter(Context mContext, List<StationExitItemEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new view inflates and looks up its children; a recycled view gets its holder back
        // from the tag.
        if (convertView == null) {
            // With a null root, the layout params on the root of the XML layout are not applied,
            // and the attach flag has no effect.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_station_exit_item_layout, null, true);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvOne = convertView.findViewById(R.id.tv_one);
            holder.tvTwo = convertView.findViewById(R.id.tv_two);
            holder.tvThree = convertView.findViewById(R.id.tv_three);
            holder.tvFour = convertView.findViewById(R.id.tv_four);
            holder.llTwo = convertView.findViewById(R.id.ll_two);
            holder.llThree = convertView.findViewById(R.id.ll_three);
            holder.llFour = convertView.findViewById(R.id.ll_four);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(mList.get(position).getExitNum());

        buildList = mList.get(position).getBuildList();
        if (buildList != null && buildList.size() > 0) {
            // Four or more buildings show all four rows. Buildings past the fourth are not shown,
            // so six buildings display only the first four.
            if (buildList.size() >= 4) {
                holder.llTwo.setVisibility(View.VISIBLE);
                holder.llThree.setVisibility(View.VISIBLE);
                holder.llFour.setVisibility(View.VISIBLE);
                // Concatenating with "" turns a null building name into the text "null" instead of
                // throwing.
                holder.tvOne.setText("" + buildList.get(0).getBuilding());
                holder.tvTwo.setText("" + buildList.get(1).getBuilding());
                holder.tvThree.setText("" + buildList.get(2).getBuilding());
                holder.tvFour.setText("" + buildList.get(3).getBuilding());
            }else if (buildList.size() == 3) {
                holder.llTwo.setVisibility(View.VISIBLE);
                holder.llThree.setVisibility(View.VISIBLE);
                holder.llFour.setVisibility(View.GONE);
                holder.tvOne.setText("" + buildList.get(0).getBuilding());
                holder.tvTwo.setText("" + buildList.get(1).getBuilding());
                holder.tvThree.setText("" + buildList.get(2).getBuilding());
            } else if (buildList.size() == 2) {
                holder.llTwo.setVisibility(View.VISIBLE);
                holder.llThree.setVisibility(View.GONE);
                holder.llFour.setVisibility(View.GONE);
                holder.tvOne.setText("" + buildList.get(0).getBuilding());
                holder.tvTwo.setText("" + buildList.get(1).getBuilding());
            } else {
                holder.llTwo.setVisibility(View.GONE);
                holder.llThree.setVisibility(View.GONE);
                holder.llFour.setVisibility(View.GONE);
                // Hidden rows keep stale text from an earlier binding, but they are GONE, so it
                // never shows.
                holder.tvOne.setText("" + buildList.get(0).getBuilding());
            }
        } else {
            // Null or empty building list: placeholder text in the first row only.
            holder.llTwo.setVisibility(View.GONE);
            holder.llThree.setVisibility(View.GONE);
            holder.llFour.setVisibility(View.GONE);
            holder.tvOne.setText("无");
        }

        return convertView;
    }

    /**
     * Static nested class, so it holds no reference to the adapter.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvOne;
        TextView tvTwo;
        TextView tvThree;
        TextView tvFour;
        LinearLayout llTwo;
        LinearLayout llThree;
        LinearLayout llFour;
    }
}
