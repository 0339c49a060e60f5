/*
 * Converts dp to pixels and reads the screen size, both from the context's display metrics.
 */
package com.huawei.cloudtwopizza.storm.foundation.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位转换
 */
public class DisplayUtil {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 1.5 gives 15.0 + 0.5 = 15.5, which the cast turns into 15.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 屏幕宽高（px），x 为宽，y 为高
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
