/*
 * Wraps each row of a CommonAdapter in a horizontal scroller that can slide open.
 * onCreateViewHolder builds a SwipeLayout around a horizontal LinearLayout holding the inflated
 * item layout and, to its right, the delete layout. It hands the result to CommonViewHolder, and
 * binding stays with the superclass after the row is scrolled shut. During measure, SwipeLayout
 * gives the item its own width. On release it snaps the scroll position open or closed.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;

/**
 * 侧滑删除Adapter：每个条目右侧有一个删除布局，左滑露出。
 * The row is as wide as the list; swiping left reveals the delete layout beside it. On release the
 * row settles open when more than half of the delete layout shows, otherwise closed. A rebound row
 * starts closed.
 *
 * @param <T> 条目数据类型
 */
public abstract class CommonSwipeAdapter<T> extends CommonAdapter<T> {
    private int mItemLayoutId;
    private int mDeleteLayoutId;

    /**
     * @param context        上下文
     * @param itemLayoutId   条目布局
     * @param deleteLayoutId 删除布局
     */
    public CommonSwipeAdapter(Context context, int itemLayoutId, int deleteLayoutId) {
        super(context);
        mItemLayoutId = itemLayoutId;
        mDeleteLayoutId = deleteLayoutId;
    }

    /**
     * viewType is ignored: every row uses the one item layout given to the constructor.
     */
    @Override
    public int getLayoutId(int viewType) {
        return mItemLayoutId;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // MATCH_PARENT width makes the scroller as wide as the list, which onMeasure then passes
        // on to the item.
        SwipeLayout swipeLayout = new SwipeLayout(getContext());
        swipeLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Both are inflated with content as the parent but not attached, so they get LinearLayout
        // params; adding them item first puts the delete layout to the right.
        swipeLayout.itemView = inflater.inflate(getLayoutId(viewType), content, false);
        swipeLayout.deleteView = inflater.inflate(mDeleteLayoutId, content, false);
        content.addView(swipeLayout.itemView);
        content.addView(swipeLayout.deleteView);
        // WRAP_CONTENT lets content be as wide as the item plus the delete layout, so the
        // scrollable range is exactly the delete layout's width.
        swipeLayout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return CommonViewHolder.create(swipeLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // Recycled rows keep their old scroll offset, so it is reset before the superclass binds
        // the new data.
        holder.getConvertView().scrollTo(0, 0);
        super.onBindViewHolder(holder, position);
    }

    /**
     * 横向滑动的条目容器，条目宽度与容器相同
     */
    private static class SwipeLayout extends HorizontalScrollView {
        /**
         * onCreateViewHolder sets both before the view is measured or touched; onMeasure and
         * onTouchEvent rely on them being non-null.
         */
        private View itemView;
        private View deleteView;

        SwipeLayout(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
            setOverScrollMode(OVER_SCROLL_NEVER);
            // A focused child would make the row scroll itself open to show it.
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Example: a list 1080 px wide sets the item to 1080; with a 200 px delete layout,
            // content measures 1280 and the row can scroll up to 200 px.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (itemView.getLayoutParams().width != width) {
                itemView.getLayoutParams().width = width;
            }
            // The item's width has to be set before super measures the children, or content would
            // measure it at its inflated width.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // super first scrolls with the finger and handles flings; the snap below runs only
            // after that, on release or cancel.
            boolean handled = super.onTouchEvent(ev);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                int deleteWidth = deleteView.getWidth();
                // Example: with a 200 px delete layout, release at scroll 120 (over 100) opens to
                // 200, at 80 closes to 0, and at exactly 100 closes.
                smoothScrollTo(getScrollX() > deleteWidth / 2 ? deleteWidth : 0, 0);
            }
            return handled;
        }
    }
}
