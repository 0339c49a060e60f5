/*
 * Binds each line's first and last train times to one item that shows both directions of travel.
 * Direction one reads index 0 of the station list and of the destination names, and direction two
 * reads index 1. Both lists therefore need at least two entries; otherwise binding throws
 * IndexOutOfBoundsException.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.FirstAndLastEntity;

import java.util.List;

public class FirstAndLastAdapter extends CommonAdapter<FirstAndLastEntity> {
    public FirstAndLastAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public void convert(CommonViewHolder holder, FirstAndLastEntity data, int position) {
        // The line name gets two leading spaces.
        holder.setText(R.id.first_time_title, "  " + data.getLine());
        // A format string resource whose format specifier is filled with a destination name for
        // each direction below.
        String driving_to = getContext().getString(R.string.driving_to);
        List<String> destStationName = data.getDestStationName();
        holder.setText(R.id.first_time, data.getStationList().get(0).getFirst());
        holder.setText(R.id.last_time, data.getStationList().get(0).getLast());
        holder.setText(R.id.station_name, String.format(driving_to, destStationName.get(0)));
        // The second direction uses index 1 of both lists, matching the second destination name.
        holder.setText(R.id.first_time_last, data.getStationList().get(1).getFirst());
        holder.setText(R.id.last_time_last, data.getStationList().get(1).getLast());
        holder.setText(R.id.station_name_last, String.format(driving_to, destStationName.get(1)));
    }

    @Override
    public FirstAndLastEntity getItem(int position) {
        return getList().get(position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.first_last_station_item;
    }
}
