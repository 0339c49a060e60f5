/*
 * Background service that runs one event upload at a time. Each start request checks the busy
 * flag, then either forces an upload, uploads once the throttle window has passed, or stops. The
 * presenter reports back through the view callbacks. A result code of 200 records the start time
 * as the last upload time and deletes the uploaded events, and both onSuccess and onFail stop the
 * service. startTime is captured per request and serves as the shared cutoff for querying,
 * recording and clearing.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.View;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.presenter.EventUploadAnalysisPresenter;

/**
 * 事件上传服务（EventUploadAnalysisService）
 *
 */
public class EventUploadAnalysisService extends Service implements IFoundView {

    /**
     * Cutoff captured when an upload starts; onSuccess reuses it so that the deleted rows are
     * exactly the ones that were queried.
     */
    private long startTime;
    private EventUploadAnalysisPresenter mPresenter;
    /**
     * True while an upload is in flight; start requests that arrive meanwhile are ignored.
     */
    private boolean isBusy;

    @Override
    public void onCreate() {
        mPresenter = new EventUploadAnalysisPresenter(this);
        isBusy = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as the system may pass when restarting the service, starts nothing, and
        // the idle service stops.
        if (intent == null && !isBusy) {
            stopSelf();
        } else if (intent != null && !isBusy) {
            startTime = System.currentTimeMillis();
            // The force flag skips the ten-second throttle check.
            if (intent.getBooleanExtra("isforece_upload_key", false)) {//强制上传
                mPresenter.uploadEvents(startTime);
                isBusy = true;
            } else if (EventUploaderAnalysisUtil.isEventNeedUpload(startTime)) {//判断事件是否需要上传
                mPresenter.uploadEvents(startTime);
                isBusy = true;
            } else if (!isBusy) {
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void start(String action, String msg, boolean isHideProgressBar) {

    }

    @Override
    public void onFinish(String action) {

    }

    @Override
    public void onProgress(String tag, long progress, long total) {

    }

    @Override
    public void onSuccess(String action, Object object) {
        // Only the upload action is handled here; any other action still reaches stopSelf below.
        if (EventUploadAnalysisPresenter.ACTION_UPLOAD_EVENTS.equals(action)) {
            HttpBaseResult result = mPresenter.getParcel().opt(object, HttpBaseResult.class);
            if (result != null) {//上传成功

                // Only code 200 updates the upload time and clears events; any other code leaves
                // the events stored for a later attempt.
                if (200 == result.getResultCode()) {
                    //更新事件上报时间
                    EventUploaderAnalysisUtil.setUploadTime(startTime);
                    //清除已上报的事件统计
                    EventUploaderAnalysisUtil.clearEvent(startTime);
                    isBusy = false;
                }
            }
        }
        stopSelf();
    }

    @Override
    public void onFail(String action, String msg, boolean isHideProgressBar) {
        // Also reached when the presenter found no events, so an empty queue stops the service
        // without changing the stored upload time.
        isBusy = false;
        stopSelf();
    }
}
