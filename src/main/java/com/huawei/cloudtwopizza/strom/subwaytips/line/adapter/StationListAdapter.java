/*
 * RecyclerView adapter that shows one rounded chip per subway line in a search result. The chip at
 * the bean's stored click position is drawn filled with the line color and white text. Every other
 * chip is outlined in the line color with colored text. onCreate inflates the item; onBind picks
 * the style by comparing the position with the click position.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.base.BaseRecyclerAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.SearchResult;
import com.huawei.cloudtwopizza.strom.subwaytips.line.utils.MyUtils;

public class StationListAdapter extends BaseRecyclerAdapter<SearchResult.StationBean.LineListBean> {

    private Context mContext;

    public StationListAdapter(Context context) {
        mContext = context;
    }

    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_path_item_station_layout, parent, false);
        MemberViewHolder holder = new MemberViewHolder(view);
        return holder;
    }

    public void onBind(RecyclerView.ViewHolder holder, int position, SearchResult.StationBean.LineListBean data) {
        MemberViewHolder stationHolder = (MemberViewHolder) holder;
        //判断点击位置
        if (position == data.getClickPosition()) {
            stationHolder.lineName.setTextColor(Color.parseColor("#ffffff"));
            stationHolder.lineName.setBackground(generatorDrawable("#" + data.getColor(), "#" + data.getColor()));
        } else {
            stationHolder.lineName.setTextColor(Color.parseColor("#" + data.getColor()));
            // The empty fill string makes generatorDrawable use the transparent color resource,
            // which gives an outline-only chip.
            stationHolder.lineName.setBackground(generatorDrawable("#" + data.getColor(), ""));
        }
        stationHolder.lineName.setText(data.getLine());
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        TextView lineName;

        MemberViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            lineName = (TextView) view.findViewById(R.id.tv_Station_item);
        }
    }

    /**
     * Gives a 20dp corner radius and a 1dp stroke. The stroke color must parse with
     * Color.parseColor or it throws IllegalArgumentException.
     */
    private GradientDrawable generatorDrawable(String strokeColor, String fillColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(MyUtils.dp2px(mContext, 20));
        gd.setStroke(MyUtils.dp2px(mContext, 1), Color.parseColor(strokeColor));
        // onBind passes an empty fill only for chips that are not selected.
        if (TextUtils.isEmpty(fillColor)) {
            gd.setColor(mContext.getResources().getColor(R.color.transparent));
        } else {
            gd.setColor(Color.parseColor(fillColor));
        }
        return gd;
    }
}
