/*
 * RecyclerView adapter for station search hints. Each item shows the station name followed by a
 * row of rounded labels, one per line serving the station, each filled with that line's color.
 * onCreate inflates the item and wraps it in a MemberViewHolder. onBind fills the name and
 * rebuilds the labels, and generatorDrawable supplies each label's rounded background.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.base.BaseRecyclerAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.SearchStationBean;
import com.huawei.cloudtwopizza.strom.subwaytips.line.utils.MyUtils;

import java.util.List;

public class StationHintAdapter extends BaseRecyclerAdapter<SearchStationBean.DataBean> {

    private Context mContext;

    public StationHintAdapter(Context context) {
        mContext = context;
    }

    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station_hint, parent, false);
        MemberViewHolder holder = new MemberViewHolder(view);
        return holder;
    }

    public void onBind(RecyclerView.ViewHolder holder, int position, SearchStationBean.DataBean data) {
        MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        memberViewHolder.tv_stationName.setText(data.getStationName());
        // Clears labels added when this holder was bound to an earlier station; without this,
        // labels would pile up on recycled rows.
        memberViewHolder.ll_lineContent.removeAllViews();

        List<SearchStationBean.DataBean.LineEntityListBean> lineEntityList = data.getLineEntityList();
        // An empty line list leaves the row with no labels; a null list throws
        // NullPointerException.
        for (SearchStationBean.DataBean.LineEntityListBean listBean : lineEntityList) {
            TextView tv = new TextView(mContext);
            tv.setText(listBean.getLine());
            // Each label uses 13sp text, 7dp horizontal padding, a fixed 19dp height, and a 4dp
            // right margin that separates it from the next label.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(Color.WHITE);
            tv.setPadding(MyUtils.dp2px(mContext, 7), 0, MyUtils.dp2px(mContext, 7), 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, MyUtils.dp2px(mContext, 19));
            lp.setMargins(0, 0, MyUtils.dp2px(mContext, 4), 0);
            tv.setLayoutParams(lp);
            // The line color is stored without '#', so it is prefixed here. "FF0000" becomes
            // "#FF0000", used for both stroke and fill to give a solid label. Color.parseColor
            // throws IllegalArgumentException on a malformed value.
            GradientDrawable gradientDrawable = generatorDrawable("#" + listBean.getColor(), "#" + listBean.getColor());
            tv.setBackground(gradientDrawable);
            memberViewHolder.ll_lineContent.addView(tv);
        }
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        TextView tv_stationName;
        LinearLayout ll_lineContent;

        MemberViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            tv_stationName = (TextView) view.findViewById(R.id.tv_stationName);
            ll_lineContent = (LinearLayout) view.findViewById(R.id.ll_lineContent);
        }
    }

    /**
     * Builds a rounded rectangle with a 20dp corner radius and a 1dp stroke. An empty fill string
     * falls back to the transparent color resource.
     */
    private GradientDrawable generatorDrawable(String strokeColor, String fillColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(MyUtils.dp2px(mContext, 20));
        gd.setStroke(MyUtils.dp2px(mContext, 1), Color.parseColor(strokeColor));
        if (TextUtils.isEmpty(fillColor)) {
            gd.setColor(mContext.getResources().getColor(R.color.transparent));
        } else {
            gd.setColor(Color.parseColor(fillColor));
        }
        return gd;
    }
}
