package com.huawei.cloudtwopizza.strom.subwaytips.line.utils;

import android.content.Context;

/**
 * 尺寸转换工具类
 */
public class MyUtils {

    /**
     * dp转px
     *
     * @param context 上下文
     * @param dp      dp值
     * @return px值
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
