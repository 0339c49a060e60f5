/*
 * A RecyclerView adapter that owns its rows' data list. addDatas appends and removeDates clears,
 * and each refreshes the whole list. Creating and binding holders go to the subclass's onCreate
 * and onBind, and binding also sets the row's click listener. getDatas returns the live list, so
 * changes made through it show only after a notify call.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView基础Adapter：subclasses create and bind the holders, a tap on a row reports its
 * position and data to the OnItemClickListener.
 *
 * @param <T> 条目数据类型
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null and starts empty; addDatas(null) throws from addAll.
     */
    private List<T> mDatas = new ArrayList<>();

    private OnItemClickListener<T> mListener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mListener = listener;
    }

    /**
     * 添加数据并刷新
     */
    public void addDatas(List<T> datas) {
        // New items go at the end and duplicates are kept.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 清空数据并刷新
     */
    public void removeDates() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The click reports the position and item as of this bind; both are captured again each
        // time the row is rebound.
        final T data = mDatas.get(position);
        onBind(viewHolder, position, data);
        viewHolder.itemView.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after binding still works; with no
            // listener the tap is ignored.
            if (mListener != null) {
                mListener.onItemClick(position, data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, final int viewType);

    public abstract void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, T data);

    /**
     * 条目点击监听
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }
}
