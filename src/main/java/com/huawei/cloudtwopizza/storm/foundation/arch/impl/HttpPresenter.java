/*
 * Base presenter for network requests. Its constructor builds a network engine and a parse engine
 * through overridable factories, attaches the subclass interceptor and points the engine at the
 * subclass host. doRxSubscribe first runs the network check in onIntercept and then the subclass
 * onCityIdIntercept. If either rejects the path, the subscriber is disposed and the request is not
 * subscribed. Accepted requests run on the io scheduler and deliver on the Android main thread.
 * onDestroy drops both engines, so getNetwork and getParcel return null afterwards.
 */
package com.huawei.cloudtwopizza.storm.foundation.arch.impl;

import android.support.annotation.NonNull;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.http.INetworkEngine;
import com.huawei.cloudtwopizza.storm.foundation.http.NetworkEngineImpl;
import com.huawei.cloudtwopizza.storm.foundation.http.NetworkUtil;
import com.huawei.cloudtwopizza.storm.foundation.parcel.IParcelFormat;
import com.huawei.cloudtwopizza.storm.foundation.parcel.ParcelFormatImpl;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import okhttp3.Interceptor;

public abstract class HttpPresenter extends FoundPresenter {
    /** 网络请求引擎 */
    private INetworkEngine iNetwork;
    /** 数据解析引擎 */
    private IParcelFormat iParcel;

    public HttpPresenter(IFoundView view) {
        super(view);

        // The abstract hooks interceptor and getCurrentHost are called from this constructor,
        // before any subclass constructor body runs, so they must not rely on fields the subclass
        // sets in its own constructor.
        iNetwork = onBuildNetwork();
        iNetwork.addInterceptor(interceptor());
        iParcel = onBuildParcel();
        // The host is set, and notifyHostChanged is called, only after the interceptor has been
        // added.
        iNetwork.host(getCurrentHost());
        iNetwork.notifyHostChanged();
    }

    public INetworkEngine getNetwork() {
        return iNetwork;
    }

    public IParcelFormat getParcel() {
        return iParcel;
    }

    /** 插拔式网络引擎构建 */
    protected INetworkEngine onBuildNetwork() {
        return new NetworkEngineImpl();
    }

    /** 插拔式数据解析引擎构建 */
    protected IParcelFormat onBuildParcel() {
        return new ParcelFormatImpl();
    }

    /** 插拔式拦截器构建 */
    protected abstract Interceptor interceptor();

    /** 插拔式获取当前域名提供方 */
    protected abstract String getCurrentHost();

    /**
     * RxJava方式提交请求封装
     *
     * @param path  接口名称
     * @param flow  RxJava请求
     * @param flow1 请求订阅者
     */
    protected <T> void doRxSubscribe(String path, @NonNull Flowable<T> flow, @NonNull DisposableSubscriber flow1) {
        // A rejected request is disposed before it is subscribed, so the subscriber's onStart
        // never runs. In the network case the view has already received onFinish and onFail from
        // onIntercept.
        if (onIntercept(path)) {
            flow1.dispose();
            return;
        }

        // The subclass check runs only when the network check passes; it sends nothing to the view
        // here, so any feedback is up to the subclass.
        if(onCityIdIntercept(path)){
            flow1.dispose();
            return;
        }

        flow.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(flow1);
    }

    /** 拦截器自定义配置 */
    protected abstract boolean onCityIdIntercept(String path);

    @Override
    public void onDestroy() {
        super.onDestroy();
        iNetwork = null;
        iParcel = null;
    }

    /** 统一拦截***/
    @Override
    public boolean onIntercept(String path) {
        // 检查网络
        if (needCheckNetwork() && NetworkUtil.getNetworkType() == 0) {
            // With needCheckNetwork defaulting to true, a network type of 0 from NetworkUtil is
            // reported to the view as finish, then a no-network failure with showError true.
            getIView().onFinish(path);
            getIView().onFail(path, "无法连接网络", true);
            return true;
        }
        return false;
    }

    /** 是否检查网络情况 */
    protected boolean needCheckNetwork() {
        return true;
    }
}
