/*
 * Builds Retrofit service proxies over OkHttp. Callers register interceptors and a base URL, then
 * notifyHostChanged builds a fresh client and Retrofit from them, and http creates services from
 * that Retrofit. New settings take effect only at the next notifyHostChanged. http needs at least
 * one rebuild first, since retrofit is null until then.
 */
package com.huawei.cloudtwopizza.storm.foundation.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit + OkHttp 实现的网络请求引擎。接口返回 Flowable（RxJava2），
 * 返回类型为 String 的接口得到原始报文，其余按 Gson 解析。
 */
public class NetworkEngineImpl implements INetworkEngine {
    /** 拦截器 */
    private final List<Interceptor> interceptors = new ArrayList<>();
    /** 域名 */
    private String host;
    /** 当前请求引擎 */
    private Retrofit retrofit;

    @Override
    public void addInterceptor(Interceptor interceptor) {
        // Interceptors stay for the life of the engine; each rebuild adds all of them again, in
        // insertion order.
        interceptors.add(interceptor);
    }

    @Override
    public void host(String host) {
        this.host = host;
    }

    @Override
    public void notifyHostChanged() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        // The String converter goes first: Gson would otherwise claim every type.
        retrofit = new Retrofit.Builder()
            .baseUrl(host)
            .client(builder.build())
            .addConverterFactory(new StringConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
    }

    @Override
    public <T> T http(Class<T> service) {
        // Uses the Retrofit from the last rebuild; services created earlier keep the host and
        // client they were made with.
        return retrofit.create(service);
    }

    /**
     * 返回类型为 String 时，原样返回报文内容
     */
    private static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type == String.class) {
                // Reads the whole body into one string for services whose result type is String.
                return (Converter<ResponseBody, String>) ResponseBody::string;
            }
            // Null makes Retrofit try the next factory, here Gson.
            return null;
        }
    }
}
