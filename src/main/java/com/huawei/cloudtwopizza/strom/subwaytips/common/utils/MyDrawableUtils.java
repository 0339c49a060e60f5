/*
 * Builds rounded-rectangle GradientDrawables from hex color strings and a corner radius in dp,
 * converting dp to pixels through MyUtils. One overload adds a 1 dp border; the other only fills.
 * Both fall back to the transparent color resource when the fill color is empty.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.line.utils.MyUtils;

public class MyDrawableUtils {

    /**
     * 生成drawable通用形状
     *
     * @param strokeColor 边框色值
     * @param fillColor   填充色值
     * @param dp          圆角半径
     * @return 生成的Drawable
     */
    public static GradientDrawable generatorDrawable(Context context, String strokeColor, String fillColor, int dp) {
        GradientDrawable drawable = new GradientDrawable();
        // 设置圆角
        drawable.setCornerRadius(MyUtils.dp2px(context, dp));
        // 设置边框颜色和宽度
        drawable.setStroke(MyUtils.dp2px(context, 1.0F), Color.parseColor(strokeColor));
        // 设置填充颜色
        if (TextUtils.isEmpty(fillColor)) {
            drawable.setColor(context.getResources().getColor(R.color.transparent));
        } else {
            drawable.setColor(Color.parseColor(fillColor));
        }
        return drawable;
    }

    /**
     * 生成drawable通用形状
     *
     * @param fillColor 填充色值
     * @param dp        圆角半径
     * @return 生成的Drawable
     */
    public static GradientDrawable generatorDrawable(Context context, String fillColor, int dp) {
        // Same as the overload above but without a border.
        GradientDrawable drawable = new GradientDrawable();
        // 设置圆角
        drawable.setCornerRadius(MyUtils.dp2px(context, dp));
        // 设置填充颜色
        if (TextUtils.isEmpty(fillColor)) {
            drawable.setColor(context.getResources().getColor(R.color.transparent));
        } else {
            drawable.setColor(Color.parseColor(fillColor));
        }
        return drawable;
    }
}
