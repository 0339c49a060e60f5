/*
 * Binds each station exit to a row that shows its exit number and, nested inside, a two-column
 * grid of the buildings near that exit. convert trims the exit label, then builds a new
 * ExitGridAdapter and GridLayoutManager for that row's RecyclerView and fills it with the exit's
 * building list. The inner ExitGridAdapter binds each building entry to one text cell. Both
 * adapters read items straight from the base class list by position.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ExitInfoEntity;

import java.util.List;

public class ExitAdapter extends CommonAdapter<ExitInfoEntity.DataBean> {
    private Context mContext;

    public ExitAdapter(Context ctx) {
        super(ctx);
        this.mContext = ctx;
    }

    @Override
    public void convert(CommonViewHolder holder, ExitInfoEntity.DataBean data, int position) {
        // The holder is marked non-recyclable, so RecyclerView does not hand this row's view to
        // another position, and the nested grid built below stays with this row.
        holder.setIsRecyclable(false);
        // The localized exit word is removed from the exit number. If that string were "Exit",
        // "Exit A" would show as " A". A null exit number throws here.
        holder.setText(R.id.exit_id_tv, data.getExitNum().replace(getContext().getString(R.string.exit), ""));
        RecyclerView exit_info_gr = holder.getView(R.id.exit_info_gr);
        List<ExitInfoEntity.DataBean.StationExitBuildingEntityListBean> stationExitBuildingEntityList = data.getStationExitBuildingEntityList();
        // Each bind builds a new adapter and layout manager. With span count 2, three buildings
        // fill two rows: two cells in the first and one in the second.
        ExitGridAdapter adapter = new ExitGridAdapter(mContext);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        exit_info_gr.setLayoutManager(layoutManager);
        adapter.update(stationExitBuildingEntityList,true);
        exit_info_gr.setAdapter(adapter);

    }


    @Override
    public ExitInfoEntity.DataBean getItem(int position) {
        // Reads the base class list directly, so an out-of-range position throws
        // IndexOutOfBoundsException.
        return getList().get(position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.fragment_exit_info;
    }


    /**
     * Inner (non-static) class whose cells each show one building name.
     */
    class ExitGridAdapter extends CommonAdapter<ExitInfoEntity.DataBean.StationExitBuildingEntityListBean> {

        public ExitGridAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public void convert(CommonViewHolder holder, ExitInfoEntity.DataBean.StationExitBuildingEntityListBean data, int position) {
            holder.setIsRecyclable(false);
            holder.setText(R.id.grid_exit_info_tv, data.getBuilding());


        }

        @Override
        public ExitInfoEntity.DataBean.StationExitBuildingEntityListBean getItem(int position) {
            return getList().get(position);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.fragment_exit_info_gridview;
        }
    }
}
