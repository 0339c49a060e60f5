/*
 * Same line-chip adapter as the StationInfoByIdBean one, but it binds NearSubwayInfo entries. Each
 * row inflates item_direction, and onBind writes the alias into a single TextView. The colour
 * comes from the entry's hex value or from the app colour. isClick chooses between a solid chip
 * with white text and a chip with a transparent second colour and coloured text. Rows restyle only
 * when the data's click flag changes and the row is bound again.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.adapter;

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
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.NearSubwayInfo;
import com.huawei.cloudtwopizza.strom.subwaytips.common.base.BaseRecyclerAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.MyDrawableUtils;

public class DirectionAdapter1 extends BaseRecyclerAdapter<NearSubwayInfo.DataBean> {
    private Context mContext;

    public DirectionAdapter1(Context mContext) {
        super();
        this.mContext = mContext;
    }
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot false; RecyclerView attaches them.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_direction, parent, false);
        MemberViewHolder holder = new MemberViewHolder(itemView);
        return holder;
    }
    /**
     * getColor() is hex without the leading '#', for example "1A73E8"; an empty one takes the app's
     * main colour. Color.parseColor throws IllegalArgumentException on anything else.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, NearSubwayInfo.DataBean data) {
        MemberViewHolder holder = (MemberViewHolder) viewHolder;
        holder.tv_station_line.setText(data.getAlias());
        // An empty colour takes R.color.APP_color written as "#AARRGGBB", e.g. an int of
        // 0xFF38A2FF gives "#FF38A2FF"; otherwise "#" is prefixed to the entry's value.
        String color = TextUtils.isEmpty(data.getColor()) ? String.format("#%08X", mContext.getResources().getColor(R.color.APP_color)) : "#" + data.getColor();
        //设置是否选中，以设置不同的BackgroundDrawable
        if (data.isClick()) {
            // When selected, both colour arguments are the line colour and the text is white.
            holder.tv_station_line.setTextColor(Color.parseColor("#FFFFFF"));
            GradientDrawable drawable = MyDrawableUtils.generatorDrawable(mContext, color, color,
                    20);
            holder.tv_station_line.setBackground(drawable);
        } else {
            // When not selected, the text is drawn in the line colour and the second drawable
            // colour is "#00000000", fully transparent.
            holder.tv_station_line.setTextColor(Color.parseColor(color));
            GradientDrawable drawable = MyDrawableUtils.generatorDrawable(mContext, color, "#00000000", 20);
            holder.tv_station_line.setBackground(drawable);
        }
    }

    /**
     * The holder caches the tv_station_line TextView, found once per inflated row.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {
        TextView tv_station_line;
        MemberViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            tv_station_line = view.findViewById(R.id.tv_station_line);
        }
    }
}
