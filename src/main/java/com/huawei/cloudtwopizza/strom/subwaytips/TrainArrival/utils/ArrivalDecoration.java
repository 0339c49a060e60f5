package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.huawei.cloudtwopizza.storm.foundation.utils.DisplayUtil;

/**
 * Sets horizontal insets for arrival items: 30.5dp before the first item, 10dp between items, and
 * 52dp after the last item.
 */
public class ArrivalDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;

    public ArrivalDecoration(Context context) {
        mContext = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getItemCount counts adapter items, not attached views. With one or two items, only
        // positions 0 and 1 get insets here.
        if (state.getItemCount() == 2 || state.getItemCount() == 1) {
            if (parent.getChildAdapterPosition(view) == 0) {
                // 第一个位置
                outRect.left = DisplayUtil.dip2px(mContext, 30.5f);
                outRect.right = 0;
            }
            if (parent.getChildAdapterPosition(view) == 1) {
                // 最后一个位置
                outRect.left = DisplayUtil.dip2px(mContext, 10);
                outRect.right = DisplayUtil.dip2px(mContext, 0);
            }

        } else {
            if (parent.getChildAdapterPosition(view) == 0) {
                // 第一个位置
                outRect.left = DisplayUtil.dip2px(mContext, 30.5f);
                outRect.right = 0;
            } else {
                outRect.left = DisplayUtil.dip2px(mContext, 10);
                outRect.right = DisplayUtil.dip2px(mContext, 0);
            }
            // This check runs after the branch above, so it overrides it. It compares the adapter
            // position with the adapter item count.
            if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                // 最后一个位置
                outRect.left = DisplayUtil.dip2px(mContext, 10);
                outRect.right = DisplayUtil.dip2px(mContext, 52);
            }
        }
    }
}
