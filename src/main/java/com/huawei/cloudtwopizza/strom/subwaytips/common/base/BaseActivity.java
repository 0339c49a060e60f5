/*
 * Base for the app's screens. onCreate sets the layout from getContentViewId, binds views with
 * ButterKnife, runs init and only then registers with EventBus. Events posted while init runs
 * therefore don't reach this activity's subscribers. onDestroy unregisters and closes the kick-out
 * dialog before the superclass tears down.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.kick_out.KickOutBean;
import com.huawei.cloudtwopizza.strom.subwaytips.kick_out.KickOutDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * App的Activity基类：设置布局、绑定控件后调用init()，并在EventBus上注册，子类可直接声明@Subscribe方法。
 */
public abstract class BaseActivity extends FoundActivity {

    /**
     * 被踢下线提示框，收到KickOutBean时显示
     */
    private KickOutDialog mKickOutDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding needs the content view set first, and init may use the bound views, so these
        // three steps must stay in this order.
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        init();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here means EventBus no longer holds or calls this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        dismissKickOutDialog();
        super.onDestroy();
    }

    /**
     * @return 页面布局
     */
    protected abstract int getContentViewId();

    /**
     * 初始化页面，控件已绑定
     */
    protected abstract void init();

    /**
     * 是否使用沉浸式状态栏，默认使用
     */
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void fullScreen() {
        // Subclasses return false from isFullScreen to skip the parent's full-screen setup.
        if (isFullScreen()) {
            super.fullScreen();
        }
    }

    /**
     * 账号被踢下线：显示提示框，点击重新登录后关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickOut(KickOutBean kickOutBean) {
        // The dialog is created once and reused, so repeated kick-out events show the same dialog;
        // its button callback closes it through dismissKickOutDialog.
        if (mKickOutDialog == null) {
            mKickOutDialog = new KickOutDialog(this, this::dismissKickOutDialog);
        }
        mKickOutDialog.show();
    }

    /**
     * 关闭被踢下线提示框
     */
    public void dismissKickOutDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mKickOutDialog != null && mKickOutDialog.isShowing()) {
            mKickOutDialog.dismiss();
        }
    }
}
