/*
 * Gives subclasses one private SharedPreferences file, named by
 * FoundEnvironment.environmentName(), plus a Gson-backed IParcelFormat for turning stored strings
 * into objects and back.
 */
package com.huawei.cloudtwopizza.storm.foundation.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.parcel.IParcelFormat;
import com.huawei.cloudtwopizza.storm.foundation.parcel.ParcelFormatImpl;

/**
 * SharedPreferences 存储基类，文件名为运行环境名（包名中的点换成下划线）
 */
public class FoundPreferences {
    /** 数据解析引擎，用于存取对象 */
    protected IParcelFormat iParcelFormat;

    public FoundPreferences() {
        iParcelFormat = new ParcelFormatImpl();
    }

    protected SharedPreferences spf() {
        // Fetched again on every call from FoundEnvironment's application rather than kept in a
        // field.
        return FoundEnvironment.getApplication()
            .getSharedPreferences(FoundEnvironment.environmentName(), Context.MODE_PRIVATE);
    }

    protected SharedPreferences.Editor editor() {
        // Each call starts a new editor, so changes must be applied or committed on that same
        // editor.
        return spf().edit();
    }
}
