/*
 * Feeds a grid from a list of names. Count and items come straight from the list given to the
 * constructor, which is kept by reference. getView inflates a cell only when no recycled view is
 * passed in, then sets its text from the list.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

import java.util.List;

/**
 * The hot cities of the city picker's header, one name per grid cell, in the list's order.
 */
public class CYBChangeCityGridViewAdapter extends BaseAdapter {

    private Context mContext;

    private List<String> mCityNames;

    /**
     * The list is stored, not copied, so later changes to it show after notifyDataSetChanged.
     */
    public CYBChangeCityGridViewAdapter(Context context, List<String> cityNames) {
        mContext = context;
        mCityNames = cityNames;
    }

    @Override
    public int getCount() {
        return mCityNames.size();
    }

    @Override
    public Object getItem(int position) {
        return mCityNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is and only its text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_grid, parent, false);
        }
        TextView cityName = convertView.findViewById(R.id.item_city_grid_name);
        cityName.setText(mCityNames.get(position));
        return convertView;
    }
}
