/*
 * Lays out a horizontal timetable strip. getItemOffsets opens a 43dp gap right of each item and
 * left of the first one. onDraw paints the supplied drawable across those gaps as connectors, with
 * a left cap at item 0 and a trailing connector and cap after the last item when those are
 * visible. All bounds use one band from 31.5dp to 36.3dp below the canvas top, not below each
 * item, and both methods stop early with fewer than two items.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.huawei.cloudtwopizza.storm.foundation.utils.DisplayUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class ArrivalTimeTableDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDividerDrawableH;

    /**
     * Gap width in pixels for 43dp, computed once from the constructor's context; it sets both the
     * offsets and the connector length.
     */
    private final int mDividerSize;

    private Context mContext;

    public ArrivalTimeTableDecoration(Drawable drawableH, Context mContext) {
        mDividerDrawableH = drawableH;
        this.mContext = mContext;
        mDividerSize = DisplayUtil.dip2px(this.mContext, 43f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (layoutManager.getItemCount() <= 1) {
            // No divider for a single item
            return;
        }
        // Cast without an instanceof check, so this needs a LinearLayoutManager; a vertical one
        // gets no offsets.
        final LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int itemCount = layoutManager.getItemCount();
        if (manager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // Item 0 gets 43dp on both sides and every other item 43dp on the right only; the
            // last-item branch sets the same values as the general case.
            if (itemPosition == 0) {
                outRect.set(mDividerSize, 0, mDividerSize, 0);
            } else if (itemPosition == itemCount - 1) {
                outRect.set(0, 0, mDividerSize, 0);
            } else {
                outRect.set(0, 0, mDividerSize, 0);
            }
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager.getItemCount() <= 1) {
            // No divider for a single item
            return;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager manager = (LinearLayoutManager) layoutManager;

            // Adapter position of the first visible item; the left cap is drawn only while item 0
            // is at least partly visible.
            int firstPosition = manager.findFirstVisibleItemPosition();
            Log.e("first",firstPosition + "");
            if (firstPosition == 0) {
                View firstView = manager.findViewByPosition(firstPosition);
                RecyclerView.LayoutParams mParams = (RecyclerView.LayoutParams) firstView.getLayoutParams();
                // The cap runs from 30dp left of item 0's left edge to 6dp inside it, so it is
                // 36dp wide and 4.8dp high.
                Drawable item_left_deracton = mContext.getDrawable(R.drawable.item_left_deracton_timetable);
                item_left_deracton.setBounds(firstView.getLeft() - DisplayUtil.dip2px(mContext, 30f), DisplayUtil.dip2px(mContext, 31.5f),
                        firstView.getLeft() + DisplayUtil.dip2px(mContext, 6f), DisplayUtil.dip2px(mContext, 31.5f) + DisplayUtil.dip2px(mContext, 4.8f));
                drawDrawable(c, item_left_deracton);
            }
            // Runs once per attached child and adds the loop index to firstPosition to reach each
            // item; findViewByPosition gives null for a position with no laid-out view, and the
            // null checks skip it.
            for (int i = 0; i < manager.getChildCount(); i++) {
                Log.e("lastv", manager.findLastVisibleItemPosition() + "");
                // While the last adapter item is visible, the trailing connector and cap are drawn
                // and the last view gets no ordinary connector.
                if (manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
                    View lastView = manager.getChildAt(manager.getChildCount() - 1);
                    Drawable item_right_deracton_drawable = mContext.getDrawable(R.drawable.item_right_deracton_timetable);
                    if (item_right_deracton_drawable != null) {
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) lastView.getLayoutParams();
                        // Trailing connector spans from 6dp inside the last view's right margin
                        // edge to 30dp past it, and the cap covers 28dp to 30dp past the right
                        // edge, ending the connector.
                        mDividerDrawableH.setBounds(lastView.getRight() + lp.rightMargin - DisplayUtil.dip2px(mContext, 6f), DisplayUtil.dip2px(mContext, 31.5f),
                                lastView.getRight() + lp.rightMargin + DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 31.5f) + DisplayUtil.dip2px(mContext, 4.8f));
                        drawDrawable(c, mDividerDrawableH);
                        item_right_deracton_drawable.setBounds(lastView.getRight() + DisplayUtil.dip2px(mContext, 28), DisplayUtil.dip2px(mContext, 31.5f),
                                lastView.getRight() + DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 31.5f) + DisplayUtil.dip2px(mContext, 4.8f));
                        drawDrawable(c, item_right_deracton_drawable);
                    }
                    View currentFirstView = manager.findViewByPosition(firstPosition + i);
                    if (currentFirstView != lastView) {
                        if (currentFirstView != null && manager.getOrientation() == LinearLayoutManager.HORIZONTAL) {

                            drawDrawableHorizontal(c, currentFirstView);
                        }
                    }
                } else {
                    View currentFirstView = manager.findViewByPosition(firstPosition + i);
                    if (currentFirstView != null && manager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                        drawDrawableHorizontal(c, currentFirstView);
                    }
                }
            }
        }
    }


    /**
     * Draws the divider to the right of the given item view.
     */
    private void drawDrawableHorizontal(Canvas canvas, View view) {
        // Bounds span from 9dp inside the view's right margin edge to the 43dp gap plus 6dp,
        // overlapping both neighbours; they are reset each call because one drawable instance
        // serves every connector.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        mDividerDrawableH.setBounds(view.getRight() + lp.rightMargin - DisplayUtil.dip2px(mContext, 9f),
                DisplayUtil.dip2px(mContext, 31.5f),
                view.getRight() + lp.rightMargin + mDividerSize + DisplayUtil.dip2px(mContext, 6f),
                DisplayUtil.dip2px(mContext, 31.5f) + DisplayUtil.dip2px(mContext, 4.8f));
        Log.e("dvd", "left" + lp.leftMargin + "top" + lp.topMargin + "view" + view.getTop());
        drawDrawable(canvas, mDividerDrawableH);
    }


    /**
     * Draws at whatever bounds were set last, so callers set bounds first.
     */
    private void drawDrawable(Canvas canvas, Drawable drawable) {
        drawable.draw(canvas);
    }
}
