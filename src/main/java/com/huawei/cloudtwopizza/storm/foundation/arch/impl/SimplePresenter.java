/*
 * Presenter variant with no network engine. It holds only a parse engine built at construction and
 * runs Flowable requests on the io scheduler, with results delivered on the Android main thread.
 * Because onIntercept returns false, doRxSubscribe subscribes every request; the dispose branch
 * runs only for a subclass that overrides onIntercept. onDestroy clears the parse engine, after
 * which getParcel returns null.
 */
package com.huawei.cloudtwopizza.storm.foundation.arch.impl;

import android.support.annotation.NonNull;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.parcel.IParcelFormat;
import com.huawei.cloudtwopizza.storm.foundation.parcel.ParcelFormatImpl;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public class SimplePresenter extends FoundPresenter {
    /** 数据解析引擎 */
    private IParcelFormat iParcel;

    public SimplePresenter(IFoundView view) {
        super(view);
        // onBuildParcel is private here, so unlike the network presenter a subclass cannot replace
        // the parse engine.
        iParcel = onBuildParcel();
    }

    /** 插拔式数据解析引擎构建 */
    private IParcelFormat onBuildParcel() {
        return new ParcelFormatImpl();
    }

    /**
     * RxJava方式提交请求封装
     *
     * @param path  接口名称
     * @param flow  RxJava请求
     * @param flow1 请求订阅者
     */
    protected <T> void doRxSubscribe(String path, @NonNull Flowable<T> flow, @NonNull DisposableSubscriber<T> flow1) {
        // The subscriber is typed DisposableSubscriber<T> here, so it must accept the flow's
        // element type.
        if (onIntercept(path)) {
            flow1.dispose();
            return;
        }
        flow.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(flow1);
    }

    public IParcelFormat getParcel() {
        return iParcel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        iParcel = null;
    }

    /** 统一拦截***/
    @Override
    public boolean onIntercept(String path) {
        return false;
    }
}
