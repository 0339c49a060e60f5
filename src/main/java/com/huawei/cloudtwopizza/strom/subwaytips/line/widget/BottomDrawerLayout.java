/*
 * Hosts a bottom drawer that the user drags up and down over a full-size content view, built on a
 * ViewDragHelper. onMeasure caches the second child as the draggable menu and the first as the
 * content, and onLayout then places both and recomputes the closed and open tops shared with the
 * drag callbacks. Touch events go through the helper. On release it settles the menu at the closed
 * or open position, and computeScroll keeps that animation running. Every position change and
 * every layout pass is reported to the optional BottomDrawerListener.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class BottomDrawerLayout extends ViewGroup {
    private ViewDragHelper mHelper;//获取ViewDragHelper对象
    /**
     *   mMinDrawerMargin,关闭时 可见内容的高度
     *   MIN_DRAWER_MARGIN, mMinDrawerMargin的默认值，dp为单位
     *   moveY，手指的实际滑动的距离值
     *   dTop，内容区域可以滑动的最大范围值
     *   yPercent，当前操作部分的百分比。
     */
    private int mMinDrawerMargin;
    private static final int MIN_DRAWER_MARGIN = 170;
    private int moveY;
    private int dTop;
    private float yPercent;
    /**
     * Minimum fling speed in dp per second; init scales it by density, so at density 3 it is 1200
     * px/s. Slower release speeds reach onViewReleased as zero, and the halfway rule decides
     * there.
     */
    private static final int MIN_FLING_VELOCITY = 400;
    private int startTop;
    private int endTop;
    private BottomDrawerListener mDrawerListener;

    private View mBottomMenuView;//底部菜单部分
    private View mContentView;//内容区部分

    public BottomDrawerLayout(Context context) {
        super(context);
        init();
    }

    public BottomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        //将dp值转换成像素值，该函数通用
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Rounds the dp value to the nearest pixel; at density 3.0, 170 * 3 + 0.5 = 510.5, which
        // truncates to 510 px left visible when closed.
        mMinDrawerMargin = (int) (MIN_DRAWER_MARGIN * metrics.density + 0.5f);

        //创建ViewDrawHelper
        mHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            /**
             * 是否能够获取到底部的容器
             */
            @Override
            public boolean tryCaptureView(@NonNull View view, int i) {
                // Only the menu can be grabbed; touches on the content never start a drag.
                return view == mBottomMenuView;
            }

            /**
             * 计算放在视图y轴上的位置 (top)
             * max 决定上边最大能拉多高，即内容区上边的Y轴位置最小只能到什么位置。
             * min 决定下边最大能拉多低，即内容区上边的Y轴位置最大只能到什么位置
             */
            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // Keeps the menu top between fully open (max) and closed (min); with height 2000,
                // menu 1200 and margin 510, max is 800 and min is 1490, so a requested top of 500
                // becomes 800 and 1600 becomes 1490.
                int max = getMeasuredHeight() - child.getMeasuredHeight();
                int min = getMeasuredHeight() - mMinDrawerMargin;
                return Math.min(Math.max(top, max), min);
            }

            /**
             * 用于检测边界拉动情况，也就是
             * 已经在横竖方向上拉动了一定的距离，才会调用此函数。
             * @param edgeFlags
             * @param pointerId
             */
            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                // A drag that starts at the bottom edge captures the menu even when the finger is
                // not on it.
                mHelper.captureChildView(mBottomMenuView, pointerId);
            }

            /**
             * 确定当前竖直拖动的范围
             * @param child
             * @return
             */
            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                // A nonzero range lets the helper take vertical drags over the menu even when its
                // children consume touches.
                return mBottomMenuView == child ? child.getMeasuredHeight() : 0;
            }

            /**
             * 当手指抬起的时候回调的方法。
             *  @param xvel 手指移动时，x轴上速度
             *  @param yvel 手指移动时，y轴上速度
             */
            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                int mMenuHeight = releasedChild.getMeasuredHeight();
                //这里计算的是内容区top部分，已经从顶部(0)，距离底部多少（内容区除去本身高度多少）的百分比值
                float percennt = (1.0f * (getMeasuredHeight() - releasedChild.getTop())) / mMenuHeight;
                int top = 0;
                // Screen y grows downward, so a positive yvel is a downward fling that closes and
                // a negative one opens; only a zero speed falls back to the halfway rule.
                if (yvel > 0) {
                    //内容区top部分，距离底部以最小方式展示，即内容区只能以最小展示
                    top = getMeasuredHeight() - mMinDrawerMargin;
                } else if (yvel < 0) {
                    //内容区top部分，距离底部以最大方式展示，即内容区整体展示
                    top = getMeasuredHeight() - releasedChild.getMeasuredHeight();
                } else {
                    if (percennt >= 0.5) {
                        //内容区top部分，距离底部以最大方式展示，即内容区整体展示
                        top = getMeasuredHeight() - releasedChild.getMeasuredHeight();
                    } else {
                        //内容区top部分，距离底部以最小方式展示，即内容区只能以最小展示
                        top = getMeasuredHeight() - mMinDrawerMargin;
                    }
                }

                // Only starts the settle animation; invalidate triggers computeScroll, which moves
                // the menu step by step.
                mHelper.settleCapturedViewAt(releasedChild.getLeft(), top);//参数2，Y轴方向终点位置
                invalidate();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Distance from the closed top; with startTop 1490, endTop 800 (dTop 690) and top
                // 1145, moveY is 345 and yPercent is 0.5, going from 1 when closed to 0 when fully
                // open.
                moveY = Math.abs(startTop - top);//滑动的距离
                /**
                 * 滑动百分比，1-滑动距离和滑动范围之比。滑动距离越大，结果越小。
                 */
                yPercent = 1 - moveY * 1.0f / dTop;
                if (mDrawerListener != null) {
                    //调用move方法
                    mDrawerListener.move(dTop, startTop, endTop, yPercent, dy);
                }
            }
        });
        //设置边部拖拽的监听
        mHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_BOTTOM);
        //设置最小的滑动速度
        mHelper.setMinVelocity(metrics.density * MIN_FLING_VELOCITY);
    }

    public void setDrawerListener(BottomDrawerListener listener) {
        mDrawerListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the given sizes whatever the spec mode, so the layout fills the space its parent
        // offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Expects at least two children: index 0 is the content and index 1 is the menu; with
        // fewer, getChildAt returns null and the cast below fails.
        View menuView = getChildAt(1);
        MarginLayoutParams menuParams = (MarginLayoutParams) menuView.getLayoutParams();
        int widthSpec = getChildMeasureSpec(widthMeasureSpec, menuParams.leftMargin + menuParams.rightMargin, menuParams.width);
        int heightSpec = getChildMeasureSpec(heightMeasureSpec, menuParams.topMargin + menuParams.bottomMargin, menuParams.height);
        menuView.measure(widthSpec, heightSpec);

        View contentView = getChildAt(0);
        MarginLayoutParams contentParams = (MarginLayoutParams) contentView.getLayoutParams();
        // The content is forced to exactly the parent size minus its margins, while the menu above
        // keeps its own requested size.
        widthSpec = MeasureSpec.makeMeasureSpec(width - contentParams.leftMargin - contentParams.rightMargin, MeasureSpec.EXACTLY);
        heightSpec = MeasureSpec.makeMeasureSpec(height - contentParams.topMargin - contentParams.bottomMargin, MeasureSpec.EXACTLY);
        contentView.measure(widthSpec, heightSpec);

        // onLayout, the drag callbacks and openDrawer/closeDrawer use these references, so they
        // work only after a first measure pass.
        mBottomMenuView = menuView;
        mContentView = contentView;
    }

    /**
     * 关于MarginLayoutParams中的margin值，大多是用在onLayout布局中，在layout中算作其布局偏移的一部分，这就是布局中出现的：
     * layout.setLeft()+layout.getLeftMargin;
     * layout.setRight()-layout.getRightMargin;
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View menuView = mBottomMenuView;
        View contentView = mContentView;
        MarginLayoutParams conditionLp = (MarginLayoutParams) contentView.getLayoutParams();
        contentView.layout(conditionLp.leftMargin, conditionLp.topMargin, conditionLp.leftMargin + contentView.getMeasuredWidth(), conditionLp.topMargin + contentView.getMeasuredHeight());

        MarginLayoutParams menuLp = (MarginLayoutParams) menuView.getLayoutParams();
        int left = menuLp.leftMargin;
        // The first layout pass puts the menu at the closed position; later passes keep it where it
        // was opened or dragged to, within the range of the new sizes. Each pass then calls rejust.
        startTop = getMeasuredHeight() - mMinDrawerMargin;//手指开始移动时的位置。
        endTop = getMeasuredHeight() - menuView.getMeasuredHeight();//手指移动结束时松开的位置。
        dTop = Math.abs(startTop - endTop);//可以滑动的区间（0-dTop）手指移动时相对startTop的滑动距离。
        int top = menuView.getHeight() == 0 ? startTop : Math.min(Math.max(menuView.getTop(), endTop), startTop);
        menuView.layout(left, top, left + menuView.getMeasuredWidth(), top + menuView.getMeasuredHeight());
        //execute method
        if (mDrawerListener != null) {
            // Fires after every layout pass, not only the first.
            mDrawerListener.rejust();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mHelper.processTouchEvent(event);

        // Returning true keeps the whole gesture coming to this view, so the helper also sees the
        // later move and up events.
        return true;
    }

    /**
     * 抽屉仍在自动滑动时继续刷新，直到滑动结束
     */
    @Override
    public void computeScroll() {
        // Advances the animation started by settleCapturedViewAt or smoothSlideViewTo; each
        // invalidate leads to another computeScroll until settling ends.
        if (mHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public void closeDrawer() {
        //滑动到只显示最小高度的状态
        View menuView = mBottomMenuView;
        // Slides to the same closed top that onLayout calls startTop.
        mHelper.smoothSlideViewTo(menuView, menuView.getLeft(), getMeasuredHeight() - mMinDrawerMargin);
        invalidate();
    }


    public void openDrawer() {
        //滑动到展示全部菜单的情况。
        View menuView = mBottomMenuView;
        mHelper.smoothSlideViewTo(menuView, menuView.getLeft(), getMeasuredHeight() - menuView.getMeasuredHeight());
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Every child gets MarginLayoutParams here and in the overloads below, so the casts in
        // onMeasure and onLayout succeed.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

}
