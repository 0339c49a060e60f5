/*
 * Draws a solid bar 30.5dp wide and 40dp tall against the left edge of each attached child and
 * sizes the gaps so bars fall between items. Middle items get 30.5dp on the right and the last
 * item 30.5dp on the left, so each bar fills the space before its item. Item 0 has no inset, so
 * its bar lies left of it, outside the first item.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.huawei.cloudtwopizza.storm.foundation.utils.DisplayUtil;

public class TrainTimeTableDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private Context mContext;

    public TrainTimeTableDecoration(Context mContext) {
        this.mContext = mContext;
        // Built once here and reused on every draw rather than allocated inside onDraw.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(Color.parseColor("#38A2FF"));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        // Only attached children are visited, so bars exist just for items currently laid out.
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            float left, top, bottom;
            left = view.getLeft() - DisplayUtil.dip2px(mContext, 30.5f);
            top = view.getTop();
            // The bar is 40dp high.
            bottom = view.getTop() + DisplayUtil.dip2px(mContext, 40);
            // The bar's right edge is the child's own left edge, so it sits wholly in the space
            // before the child.
            c.drawRect(left, top, view.getLeft(), bottom, paint);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Position 0 is checked first, so a lone child gets no inset. The last branch compares the
        // adapter position with the adapter item count.
        if (parent.getChildCount() > 0) {
            if (parent.getChildAdapterPosition(view) == 0) {
                // 第一个位置
                outRect.left = 0;
                outRect.right = 0;
            } else if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                // 最后一个位置
                outRect.left = DisplayUtil.dip2px(mContext, 30.5f);
                // The last item's 30.5dp left inset plus its neighbour's 30.5dp right inset leaves
                // a 61dp gap, of which the bar fills the right half.
                outRect.right = 0;
            } else {
                // 中间的位置
                outRect.right = DisplayUtil.dip2px(mContext, 30.5f);
            }
        }
    }
}
