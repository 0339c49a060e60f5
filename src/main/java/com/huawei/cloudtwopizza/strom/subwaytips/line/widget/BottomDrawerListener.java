package com.huawei.cloudtwopizza.strom.subwaytips.line.widget;

/**
 * The y passed to move is 1 when closed and 0 when fully open.
 */
public interface BottomDrawerListener {
    /**
     * 底部抽屉位置变化时回调
     * @param mHeight 可以滑动的范围
     * @param startY 关闭时的位置坐标
     * @param topY 完全打开时的位置坐标
     * @param y 滑动百分比
     * @param dy 本次y轴方向的位移
     */
    void move(int mHeight, int startY, int topY ,float y,int dy);

    /**
     * 重新布局后回调，此时底部抽屉回到关闭位置
     */
    void rejust();
}
