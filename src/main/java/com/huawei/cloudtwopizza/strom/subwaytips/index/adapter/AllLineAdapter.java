/*
 * Lists subway lines in a RecyclerView. Each row shows the line name and a rounded badge, filled
 * and outlined in the line's color, with the line's alias as its text. A row click reports its
 * position to the registered listener. The caller's list is used as given, so binding and
 * getItemCount reflect its current contents.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.DensityUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.LineInfo;

import java.util.List;

/**
 * 地铁线列表数据适配器
 */
public class AllLineAdapter extends RecyclerView.Adapter<AllLineAdapter.AllLineHolder> {
    private List<LineInfo.DataBean> mDates;
    /**
     * Set when a row view is first created and used by generatorDrawable. That method is only
     * reached through binding, which RecyclerView runs after creation.
     */
    private Context mContext;
    private OnItemClickListener listener;
    public AllLineAdapter(List<LineInfo.DataBean> date) {
        mDates = date;
    }

    @NonNull
    @Override
    public AllLineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.line_item, parent, false);
        mContext = parent.getContext();
        AllLineHolder holder = new AllLineHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final AllLineHolder holder, final int position) {
        // The stored color has no '#', so "FF0000" becomes "#FF0000". Color.parseColor throws
        // IllegalArgumentException on any other format, which makes binding fail. Border and fill
        // use the same color.
        holder.lineColor.setBackgroundDrawable(generatorDrawable("#" + mDates.get(position).getColor(), "#" + mDates.get(position).getColor()));
        holder.lineName.setText(mDates.get(position).getLine());
        holder.lineColor.setText(mDates.get(position).getAlias());
        //线路点击事件
        holder.itemClickLayout.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Pill badge with a 20dp corner radius and a 1dp stroke, both converted to pixels using the
     * context saved at view creation; an empty fill color gives a transparent body.
     */
    private GradientDrawable generatorDrawable(String borderColor, String bgColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dip2px(mContext, 20)); //圆角20dp
        drawable.setStroke(DensityUtils.dip2px(mContext, 1), Color.parseColor(borderColor));
        if (TextUtils.isEmpty(bgColor)) {
            drawable.setColor(mContext.getResources().getColor(R.color.transparent));
        } else {
            drawable.setColor(Color.parseColor(bgColor));
        }
        return drawable;
    }

    @Override
    public int getItemCount() {
        return mDates.size();
    }

    class AllLineHolder extends RecyclerView.ViewHolder {
        TextView lineColor;
        TextView lineName;
        RelativeLayout itemClickLayout;

        public AllLineHolder(@NonNull View itemView) {
            super(itemView);
            itemClickLayout = itemView.findViewById(R.id.click_item_layout);
            lineColor=itemView.findViewById(R.id.line_color);
            lineName=itemView.findViewById(R.id.line_name);
        }
    }

    //定义了一个接口，里面将要执行的方法。
    public void setOnItemClickListener(OnItemClickListener linener) {
        this.listener = linener;
    }
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
