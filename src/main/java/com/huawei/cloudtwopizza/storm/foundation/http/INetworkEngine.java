package com.huawei.cloudtwopizza.storm.foundation.http;

import okhttp3.Interceptor;

/**
 * 网络请求引擎
 */
public interface INetworkEngine {
    /**
     * 添加拦截器，notifyHostChanged之后生效
     *
     * @param interceptor 拦截器
     */
    void addInterceptor(Interceptor interceptor);

    /**
     * 设置域名，notifyHostChanged之后生效
     *
     * @param host 域名（以/结尾）
     */
    void host(String host);

    /**
     * 按当前域名和拦截器重建请求引擎
     */
    void notifyHostChanged();

    /**
     * 获取接口服务
     *
     * @param service 接口定义
     * @return 接口实现
     */
    <T> T http(Class<T> service);
}
