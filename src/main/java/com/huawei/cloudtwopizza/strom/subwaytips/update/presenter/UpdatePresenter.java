/*
 * Sends the version check request with a fixed app name plus the channel and version code from
 * FoundEnvironment. It hands the reply to an HttpSubscriber tagged with ACTION_CHECK_UPDATE, so
 * the view can tell this reply apart from other requests.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.update.presenter;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.HttpSubscriber;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.MainHttpPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.update.entity.ResponseUpdateEntity;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;

/**
 * check update for app
 *
 */
public class UpdatePresenter extends MainHttpPresenter implements IUpdatePresenter {
    /**
     * Action key shared by the request and its subscriber; UpdateManager.onSuccess matches replies
     * on it.
     */
    public static final String ACTION_CHECK_UPDATE = "action_check_update";

    public UpdatePresenter(IFoundView view) {
        super(view);
    }

    @Override
    public void checkUpdate(boolean isShowLoading) {
        // The empty seed item defers building the request into concatMap, so getReqHttp() runs
        // when the flow is subscribed rather than here.
        Flowable<Result<ResponseUpdateEntity>> responseDataFlowable = Flowable.just("")
                .concatMap(o -> getReqHttp().update()
                        .checkUpdate("subwaytips", FoundEnvironment.getChanal(), FoundEnvironment.versionCode()));
        String loadingMsg = isShowLoading ? "正在检查版本..." : "";
            doRxSubscribe(ACTION_CHECK_UPDATE, responseDataFlowable,
                    new HttpSubscriber<>(this, ACTION_CHECK_UPDATE, loadingMsg, false));
    }

    @Override
    public boolean onCityIdIntercept(String path) {
        return false;
    }
}
