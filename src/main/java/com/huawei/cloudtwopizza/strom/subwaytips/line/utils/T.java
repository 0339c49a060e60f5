/*
 * Shows toasts through one shared Toast, built lazily from the application context. Each showToast
 * only replaces that toast's text before showing it. destory cancels the toast and clears the
 * singleton, so the next showToast builds a fresh one.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.utils;

import android.content.Context;
import android.widget.Toast;

import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;

/**
 * 显示Toast
 *
 */
public class T {
    private static Toast mToast = null;
    private static T instance = null;

    private T(Context context) {
        mToast = Toast.makeText(context.getApplicationContext(), null, Toast.LENGTH_SHORT);
    }

    private synchronized static T getInstance(Context context) {
        if (instance == null) {
            instance = new T(context);
        }
        return instance;
    }

    /**
     * The int is shown as its decimal text, so 42 displays "42"; it is not looked up as a string
     * resource.
     */
    public static void showToast(int content) {
        getInstance(MetroApplication.CONTEXT);
        mToast.setText(content + "");
        mToast.show();
    }

    public static void showToast(String content) {
        getInstance(MetroApplication.CONTEXT);
        mToast.setText(content);
        mToast.show();
    }

    public static void destory() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        instance = null;
    }
}
