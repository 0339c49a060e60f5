package com.huawei.cloudtwopizza.storm.foundation.parcel;

import com.google.gson.Gson;

/**
 * Gson 实现的数据解析引擎
 */
public class ParcelFormatImpl implements IParcelFormat {
    private final Gson gson = new Gson();

    @Override
    public String string(Object object) {
        return gson.toJson(object);
    }

    @Override
    public Object object(String text, Class<?> cls) {
        return gson.fromJson(text, cls);
    }

    /**
     * An object already of the type is returned as is. A String is read as JSON; any other object
     * (another bean, or a map or list parsed without a type) is written to JSON and read back as
     * the type.
     */
    @Override
    public <T> T opt(Object data, Class<T> cls) {
        if (data == null) {
            return null;
        }
        if (cls.isInstance(data)) {
            return cls.cast(data);
        }
        try {
            String json = data instanceof String ? (String) data : gson.toJson(data);
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
