/*
 * Shows short toasts through one static reference, so each new message cancels the previous toast
 * instead of waiting behind it.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * @ClassName ToastUtil
 * @Description 通用Toast工具类
 */
public class ToastUtil {

    private static Toast toast = null;

    /**
     *  短时间显示Toast
     * @Title: showShort
     * @param msg 显示Toast的内容
     * @return 显示的Toast
     */
    public static Toast showShort(Context context, CharSequence msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            // The earlier toast is hidden at once, and a fresh one is built with makeText instead
            // of reusing the cancelled toast.
            toast.cancel();
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setText(msg);
        }
        toast.show();

        return toast;
    }
}
