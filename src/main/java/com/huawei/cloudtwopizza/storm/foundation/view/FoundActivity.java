/*
 * Acts as the view presenters call through IFoundView. start may show a single reusable
 * ProgressDialog, onFinish hides it, and onFail can show the error as a toast; subclasses
 * implement onSuccess. onCreate draws content beneath a transparent status bar. onDestroy clears
 * isCreate and dismisses the dialog before the activity is torn down.
 */
package com.huawei.cloudtwopizza.storm.foundation.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;

/**
 * 框架Activity基类，mvp框架中的View
 * Presenters report to it through IFoundView. Subclasses handle onSuccess; a failure shows its
 * message as a toast when asked to, and a started loading closes on finish.
 */
public abstract class FoundActivity extends AppCompatActivity implements IFoundView {
    /**
     * True from onCreate until onDestroy.
     */
    private boolean isCreate = false;
    /**
     * 加载框，在start中需要时创建
     */
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        // Runs right after super.onCreate, so it comes before any code a subclass places after its
        // own super call, such as setContentView.
        fullScreen();
    }

    @Override
    protected void onDestroy() {
        isCreate = false;
        // Dismissing before super.onDestroy keeps a showing dialog from outliving its window.
        hideLoading();
        super.onDestroy();
    }

    /**
     * 沉浸式状态栏：内容延伸到透明的状态栏下。不需要的子类重写为空实现。
     */
    public void fullScreen() {
        Window window = getWindow();
        // Clearing the translucent flag and drawing system bar backgrounds is what lets
        // setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lays content out under the status bar; LAYOUT_STABLE keeps insets
        // steady when the bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 页面是否处于创建状态（已创建且未销毁）
     */
    public boolean isCreate() {
        return isCreate;
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void start(String method, String tip, boolean showLoading) {
        // When showLoading is false, nothing happens.
        if (showLoading) {
            showLoading(tip);
        }
    }

    @Override
    public void onProgress(String apiName, long form, long to) {
    }

    @Override
    public abstract void onSuccess(String path, Object result);

    @Override
    public void onFail(String path, String error, boolean showError) {
        if (showError) {
            showToastShort(error);
        }
    }

    @Override
    public void onFinish(String method) {
        // Hides the dialog whatever the method, so one finished call closes it even while another
        // call is still running.
        hideLoading();
    }

    /**
     * 显示加载框
     *
     * @param tip 提示文字
     */
    public void showLoading(String tip) {
        // There is one dialog per activity, created on first use and then reused; a second
        // showLoading only replaces the message.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            // Neither back nor a touch outside closes it; it goes away through hideLoading,
            // reached from onFinish or onDestroy.
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(tip);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showToastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
