package com.huawei.cloudtwopizza.strom.subwaytips.common.utils;

import android.content.Context;

/**
 * 尺寸转换工具类
 */
public class DensityUtils {

    /**
     * dp转px
     *
     * @param context 上下文
     * @param dpValue dp值
     * @return px值
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
