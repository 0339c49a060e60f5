/*
 * Acts as the IFoundView for UpdatePresenter and drives the update flow for one FoundActivity.
 * checkUpdate asks for storage write permission and then runs the presenter's check; onSuccess
 * either shows the update dialog or, for a manual check, a toast. The dialog button starts
 * DownLoadService, whose ProgressEntity events arrive through EventBus in onReceive and move the
 * dialog between the progress, done and retry states. The constructor registers with EventBus, so
 * onDestroy must be called to unregister, release the presenter, dismiss the dialog and drop the
 * activity.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.update.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.update.entity.ProgressEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.update.entity.ResponseUpdateEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.update.presenter.UpdatePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * update 管理类
 *
 */
public class UpdateManager implements IFoundView {
    private UpdatePresenter mUpdatePersenter;
    private String TAG = "UpdateManager: ";
    private FoundActivity mFoundActivity = null;
    /**
     * Remembered from checkUpdate so onSuccess knows whether the check was manual.
     */
    private boolean mIsShowLoading;
    private FoundUpdateDialog updateDialog;
    /**
     * The download URL of the latest update check, read by the dialog's download button.
     */
    private String mUpdateUrl;
    /**
     * 用户是否跳过了更新
     */
    private boolean isJumpUpdate = false;


    /**
     * 用户是否跳过更新
     *
     * @return 是否跳过更新
     */
    public boolean isJumpUpdate() {
        // True once the dialog is dismissed by any path other than hideUpdateDialog, such as its
        // close icon.
        return isJumpUpdate;
    }

    public UpdateManager(FoundActivity activity) {
        mUpdatePersenter = new UpdatePresenter(this);
        mFoundActivity = activity;
        EventBus.getDefault().register(this);
    }

    public void checkUpdate(boolean isShowLoading) {
        mIsShowLoading = isShowLoading;
        // Without an activity, nothing is requested and no callback follows.
        if (null != mFoundActivity) {
            //申请WRITE_EXTERNAL_STORAGE权限
            new RxPermissions(mFoundActivity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        // The answer may come after onDestroy.
                        if (null == mFoundActivity) {
                            return;
                        }
                        if (granted) {
                            mUpdatePersenter.checkUpdate(mIsShowLoading);
                        } else {
                            mFoundActivity.showToastLong("未授权读写文件权限，无法使用相关功能");
                        }
                    });
        }
    }

    @Override
    public void start(String action, String tag, boolean isShowLoading) {
        if (null == mFoundActivity) {
            return;
        }
        // Loading and other request events are shown by the host activity.
        mFoundActivity.start(action, tag, isShowLoading);
    }

    @Override
    public void onProgress(String action, long progress, long max) {

    }

    private void showUpdateDialog(String message, String updateUrl) {
        mFoundActivity.hideLoading();
        mUpdateUrl = updateUrl;
        if (updateDialog == null) {
            // The dialog and its click handler are built once and reused; the handler reads
            // mUpdateUrl at click time, so a later check with a new URL downloads the new file.
            updateDialog = FoundUpdateDialog.build(mFoundActivity, v -> {
                Intent it = new Intent(mFoundActivity, DownLoadService.class);
                it.putExtra("type_action", 1);
                it.putExtra("key_download_url", mUpdateUrl);
                mFoundActivity.startService(it);
            });
        }
        // Set again on every show because hideUpdateDialog clears it.
        updateDialog.setOnDismissListener(dialog -> isJumpUpdate = true);
        // Resets any button state left by an earlier download; on the first show the views do not
        // exist yet and this does nothing.
        updateDialog.recover(mFoundActivity.getResources().getString(R.string.download_text));
        updateDialog.setTitle(mFoundActivity.getResources().getString(R.string.download_reminder_text));
        updateDialog.setMessage(message);
        // Not cancelable, so back presses and outside taps do not close it.
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    private void hideUpdateDialog() {
        if (updateDialog != null && updateDialog.isShowing()) {
            // Dismissed by the app, not skipped by the user.
            updateDialog.setOnDismissListener(null);
            updateDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String action, Object params) {
        if (null == mFoundActivity) {
            return;
        }
        if (UpdatePresenter.ACTION_CHECK_UPDATE.equals(action)) {
            // The reply payload is converted into ResponseUpdateEntity through the presenter's
            // getParcel().opt.
            ResponseUpdateEntity responseUpdateEntity = mUpdatePersenter.getParcel().opt(params, ResponseUpdateEntity.class);
            if (responseUpdateEntity.isNeedUpdate()) {
                String updateUrl = responseUpdateEntity.getUpdateUrl();
                showUpdateDialog(responseUpdateEntity.getDesc(), updateUrl);
            } else {
                // 不是手动检测的，不想提示
                if (mIsShowLoading) {
                    mFoundActivity.showToastShort(mFoundActivity.getString(R.string.update_newest_version));
                }
            }
        }
    }

    @Override
    public void onFail(String action, String errorMsg, boolean isShowError) {
        if (null == mFoundActivity) {
            return;
        }
        mFoundActivity.onFail(action, errorMsg, isShowError);
    }

    @Override
    public void onFinish(String action) {
        if (null == mFoundActivity) {
            return;
        }
        mFoundActivity.onFinish(action);
    }

    @Override
    public Context context() {
        return mFoundActivity;
    }

    /**
     * ThreadMode.MAIN delivers on the main thread whatever thread posted, so the dialog views can
     * be changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(ProgressEntity entity) {
        if (null == mFoundActivity) {
            return;
        }
        // Status values match those posted by DownLoadService: 1 downloading, 2 done, 3 failed;
        // each case acts only while the dialog is showing.
        switch (entity.getStatus()) {
            case 1: // downloading
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.update(entity.getCurrent(), entity.getTotal());
                }
                break;
            case 2: // completed
                if (updateDialog != null && updateDialog.isShowing()) {
                    // Going through hideUpdateDialog clears the dismiss listener, so a finished
                    // download is not recorded as a skipped update.
                    hideUpdateDialog();
                }
                break;
            case 3: // failed
                if (updateDialog != null && updateDialog.isShowing()) {
                    // Restores the button with the redownload text so the user can start the
                    // service again.
                    updateDialog.recover(mFoundActivity.getResources().getString(R.string.redownload_text));
                }
                break;
            default:
                break;
        }
    }

    public void onDestroy() {
        if (mUpdatePersenter != null) {
            mUpdatePersenter.onDestroy();
        }
        hideUpdateDialog();
        // Nulling the activity makes late permission, network and EventBus callbacks return early.
        mFoundActivity = null;
        EventBus.getDefault().unregister(this);
    }
}
