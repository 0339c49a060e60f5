/*
 * Shows a popup list of lines in a RecyclerView. Each row has the line name and a round color
 * swatch. Rows whose clickFlag is set use the line's own color with dark text; other rows are
 * greyed out. A click only reports the position, so to move the highlight the caller must change
 * clickFlag and notify the adapter.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.DensityUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.LineInfo;

import java.util.ArrayList;
import java.util.List;

public class PopLineListAdapter extends RecyclerView.Adapter<PopLineListAdapter.PopLineListHolder> {
    /**
     * The empty list is replaced by the constructor's argument; passing null makes getItemCount
     * throw.
     */
    private List<LineInfo.DataBean> lineList = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public PopLineListAdapter(Context context, List<LineInfo.DataBean> data) {
        this.lineList = data;
        this.context = context;
    }

    @NonNull
    @Override
    public PopLineListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_linelist_item, parent, false);
        PopLineListHolder holder = new PopLineListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PopLineListHolder holder, final int position) {
        holder.lineName.setText(lineList.get(position).getLine());
        if (lineList.get(position).isClickFlag()) {//如果选中
            //线路名称字体颜色设置
            holder.lineName.setTextColor(Color.parseColor("#333333"));
            //背景颜色，线路颜色设置
            holder.lineColor.setBackgroundDrawable(createShape(Color.parseColor("#" + lineList.get(position).getColor())));
        } else {
            // Unselected rows use one grey for both swatch and text. Both branches set both
            // colors, so a recycled holder never keeps colors from its previous row.
            holder.lineColor.setBackgroundDrawable(createShape(Color.parseColor("#CDCDCD")));
            holder.lineName.setTextColor(Color.parseColor("#CDCDCD"));
        }

        //线路点击事件
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured at bind time; with no listener, the click does
                    // nothing.
                    listener.onClick(position);
                }
            }
        });

    }

    private GradientDrawable createShape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        //设置对角的圆角半径
        drawable.setCornerRadius(DensityUtils.dip2px(context, 50));
        //设置背景颜色
        drawable.setColor(color);
        return drawable;
    }

    @Override
    public int getItemCount() {
        return lineList.size();
    }

    class PopLineListHolder extends RecyclerView.ViewHolder {
        public PopLineListHolder(@NonNull View itemView) {
            super(itemView);
            lineColor = itemView.findViewById(R.id.line_color);
            lineName = itemView.findViewById(R.id.line_name);
            itemLayout = itemView.findViewById(R.id.line_item_layout);

        }

        TextView lineColor;
        TextView lineName;
        LinearLayout itemLayout;
    }

    //定义了一个接口，里面将要执行的方法。
    public void setOnItemClickListener(OnItemClickListener linener) {
        this.listener = linener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }


}
