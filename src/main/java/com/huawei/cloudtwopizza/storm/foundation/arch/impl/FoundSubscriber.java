/*
 * Bridges an RxJava Flowable request to the presenter's view, tagging every view call with the
 * request path. onStart reports the start with the loading text and cancel flag. onNext and
 * onError each report finish, and onError then reports a failure message. Every view call is
 * wrapped in a try/catch, so an exception thrown while reaching the view is logged through
 * FoundLog and does not propagate into the stream.
 */
package com.huawei.cloudtwopizza.storm.foundation.arch.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.foundation.log.FoundLog;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 数据交互Subscriber，mvp框架
 *
 * @param <T> 储存数据类型
 */
public class FoundSubscriber<T> extends DisposableSubscriber<T> {
    /**
     * Presenter
     */
    private FoundPresenter presenter;
    /**
     * 接口请求名称
     */
    private String path;
    /**
     * 加载loading
     */
    private String loading;
    /**
     * 是否取消
     */
    private boolean cancel;

    /**
     * @param presenter presenter
     * @param apiPath   接口名称
     */
    public FoundSubscriber(@NonNull FoundPresenter presenter, @NonNull String apiPath) {
        // Defaults to the built-in loading text and a cancel flag of false.
        this(presenter, apiPath, "正在加载中...", false);
    }

    public FoundSubscriber(@NonNull FoundPresenter presenter, @NonNull String apiPath, String loading, boolean cancel) {
        this.presenter = presenter;
        this.path = apiPath;
        this.loading = loading;
        this.cancel = cancel;
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            // Runs on subscription, before any item arrives, so the view learns of the request
            // before onNext or onError.
            presenter().getIView().start(path, loading, cancel);

        } catch (Exception e) {
            FoundLog.e(e.getMessage());
        }
    }

    @Override
    public void onNext(T data) {
        // The emitted data is ignored here, so a subclass that needs it must override onNext;
        // finish is sent once for each emitted item, not once per stream.
        sendFinish();
    }

    @Override
    public void onError(Throwable t) {
        // Finish goes out before the failure, so the view sees onFinish and then onFail.
        sendFinish();
        String msg = defaultErrorMsg();
        // A null throwable, or one with a null or empty message, keeps the default text.
        if (t != null && !TextUtils.isEmpty(t.getMessage())) {
            msg = t.getMessage();
        }
        sendFail(msg);
    }

    /**
     * Nothing is sent on completion, so a stream that completes without emitting any item never
     * reports finish to the view.
     */
    @Override
    public void onComplete() {
    }

    private void sendFinish() {
        try {
            presenter().getIView().onFinish(path);

        } catch (Exception e) {
            FoundLog.e(e.getMessage());
        }
    }

    protected void sendFail(String error) {
        try {
            // Null or empty text is replaced by the default, and showError is always passed as
            // true.
            if (TextUtils.isEmpty(error)) {
                error = defaultErrorMsg();
            }
            presenter().getIView().onFail(path, error, true);
        } catch (Exception e) {
            FoundLog.e(e.getMessage());
        }
    }

    protected FoundPresenter presenter() {
        return presenter;
    }

    protected String getPath() {
        return path;
    }

    private String defaultErrorMsg() {
        return "服务器开小差了~";
    }
}
