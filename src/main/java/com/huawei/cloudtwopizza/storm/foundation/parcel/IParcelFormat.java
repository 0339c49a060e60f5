package com.huawei.cloudtwopizza.storm.foundation.parcel;

/**
 * 数据解析引擎
 */
public interface IParcelFormat {
    /**
     * 对象序列化为字符串
     */
    String string(Object object);

    /**
     * 字符串解析为对象
     */
    Object object(String text, Class<?> cls);

    /**
     * 将接口返回的数据转换为指定类型
     *
     * @param data 接口返回的数据
     * @param cls  目标类型
     * @return 转换结果，无法转换时为null
     */
    <T> T opt(Object data, Class<T> cls);
}
