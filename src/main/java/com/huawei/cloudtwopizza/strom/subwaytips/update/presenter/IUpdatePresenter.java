package com.huawei.cloudtwopizza.strom.subwaytips.update.presenter;

/**
 * check update for app
 *
 */
public interface IUpdatePresenter {

    /**
     * check update
     * @param isShowLoading show loading view
     */
    void checkUpdate(boolean isShowLoading);
}
