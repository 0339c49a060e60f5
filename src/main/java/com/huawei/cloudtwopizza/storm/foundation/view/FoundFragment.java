/*
 * A base fragment for presenters: subclasses supply getName, initView and onSuccess. Loading calls
 * go to the host's single dialog only when the host is a FoundActivity.
 */
package com.huawei.cloudtwopizza.storm.foundation.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;

/**
 * 框架Fragment基类，mvp框架中的View
 * The view comes from initView. Loading and finish go to the host FoundActivity, a failure shows
 * its message as a toast when asked to.
 */
public abstract class FoundFragment extends Fragment implements IFoundView {

    /**
     * 页面名称，如选项卡标题
     */
    public abstract String getName();

    /**
     * 创建页面View
     */
    public abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public Context context() {
        // Null while the fragment is not attached to a host.
        return getContext();
    }

    @Override
    public void start(String method, String tip, boolean showLoading) {
        // With any other host, or while detached and getActivity() is null, no loading is shown.
        if (showLoading && getActivity() instanceof FoundActivity) {
            ((FoundActivity) getActivity()).showLoading(tip);
        }
    }

    @Override
    public void onProgress(String apiName, long form, long to) {
    }

    @Override
    public abstract void onSuccess(String path, Object result);

    @Override
    public void onFail(String path, String error, boolean showError) {
        // The null check skips the toast for a failure that arrives after the fragment is
        // detached.
        if (showError && getContext() != null) {
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish(String method) {
        // The dialog belongs to the activity, so finishing here also closes loading started by the
        // activity or by other fragments.
        if (getActivity() instanceof FoundActivity) {
            ((FoundActivity) getActivity()).hideLoading();
        }
    }
}
