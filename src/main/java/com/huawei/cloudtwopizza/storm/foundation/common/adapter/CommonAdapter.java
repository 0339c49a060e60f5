package com.huawei.cloudtwopizza.storm.foundation.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView通用Adapter
 * Each row is inflated from getLayoutId(viewType) and bound through convert. A tap or long press
 * on a row goes to the OnItemClickListener; subclasses report clicks on a row's own views through
 * onItemElementClick.
 *
 * @param <T> 条目数据类型
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    private Context mContext;
    /**
     * 数据列表
     */
    private List<T> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public CommonAdapter(Context context) {
        mContext = context;
    }

    /**
     * 绑定条目数据
     */
    public abstract void convert(CommonViewHolder holder, T item, int position);

    public abstract T getItem(int position);

    /**
     * @param viewType 条目类型
     * @return 条目布局
     */
    public abstract int getLayoutId(int viewType);

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return CommonViewHolder.create(mContext, parent, getLayoutId(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        holder.getConvertView().setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        holder.getConvertView().setOnLongClickListener(v -> mOnItemClickListener != null
                && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
        convert(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * 更新数据
     *
     * @param list    新数据
     * @param isClear 是否先清空原有数据
     */
    public void update(List<T> list, boolean isClear) {
        if (isClear) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * 条目点击监听
     *
     * @param <T> 条目元素类型
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, CommonViewHolder holder, int position);

        boolean onItemLongClick(View view, CommonViewHolder holder, int position);

        /**
         * 条目内控件点击
         *
         * @param type    控件事件类型
         * @param element 事件附带的数据
         */
        void onItemElementClick(View view, CommonViewHolder holder, int position, int type, T element);
    }
}
