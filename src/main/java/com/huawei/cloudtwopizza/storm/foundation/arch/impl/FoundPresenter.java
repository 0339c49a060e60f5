package com.huawei.cloudtwopizza.storm.foundation.arch.impl;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;

/**
 * Presenter基类，持有view，mvp框架
 */
public abstract class FoundPresenter {
    /** 视图 */
    private IFoundView iView;

    public FoundPresenter(IFoundView view) {
        this.iView = view;
    }

    /**
     * After onDestroy this returns null.
     */
    public IFoundView getIView() {
        return iView;
    }

    /** 释放view */
    public void onDestroy() {
        iView = null;
    }

    /**
     * 统一拦截
     *
     * @param path 接口名称
     * @return true 拦截该请求
     */
    public abstract boolean onIntercept(String path);
}
