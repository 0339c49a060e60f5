/*
 * Downloads an APK in a started service and mirrors progress in a notification under
 * NOTIFICATION_ID. It also posts ProgressEntity events on EventBus with status 1 for downloading,
 * 2 for done and 3 for failed. A start intent carrying type_action 1 and key_download_url begins
 * the job, and DownLoadManager then calls back here with start, progress, success or failure. On
 * success it opens the system installer for the file and stops itself shortly after; on failure
 * the notification carries a PendingIntent that restarts this service with the same URL.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.update.view;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.cloudtwopizza.storm.foundation.http.DownLoadManager;
import com.huawei.cloudtwopizza.storm.foundation.log.FoundLog;
import com.huawei.cloudtwopizza.storm.foundation.notification.ProgressNotificationManager;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.FileUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.update.entity.ProgressEntity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * download app in service
 */
public class DownLoadService extends Service implements DownLoadManager.OnDownloadListener {
    private static final String TAG = DownLoadService.class.getSimpleName();
    /**
     * 通知栏ID
     */
    public static final int NOTIFICATION_ID = 101;
    /**
     * Last URL taken from a start intent, kept so onDownloadFailed can build the retry intent with
     * it.
     */
    private String url;

    @Override
    public void onCreate() {
        // Sets up the notification once per service instance; onCreate runs before the first
        // onStartCommand.
        ProgressNotificationManager.instance().initNotify(R.mipmap.logo,
                getString(R.string.download_app), getString(R.string.download_start));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without type_action 1, and a null intent, start nothing.
        if (intent != null && 1 == intent.getIntExtra("type_action", -1)) {
            url = intent.getStringExtra("key_download_url");
            startDownLoad(url);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * the actual download execution
     * @param url down load url
     */
    public void startDownLoad(String url) {
        if (!TextUtils.isEmpty(url)) {
            String downloadFolder = FileUtil.getAppDownLoadFolder();
            String downloadApkName = FileUtil.getDownLoadApkName(url);
            // A running task with the same URL, folder and file name is not started twice, so
            // repeated taps or a retry tap during a download do nothing.
            if (DownLoadManager.isTaskDownloading(url, downloadFolder, downloadApkName)) {
                Log.d(TAG, "this task has been statred!");
            } else {
                DownLoadManager.download(url, downloadFolder, downloadApkName, this);
            }
        }
    }

    @Override
    public void onDownloadStart() {
        ProgressNotificationManager.instance().startNotify(NOTIFICATION_ID);
        // Progress events read (current, total, status); here 0 of 100 with status 1.
        EventBus.getDefault().post(new ProgressEntity(0, 100, 1));
    }

    @Override
    public void onDownloadSuccess(String path) {
        FoundLog.d("download success：" + path);
        ProgressNotificationManager.instance().completeNotify(getString(R.string.download_success), NOTIFICATION_ID);
        EventBus.getDefault().post(new ProgressEntity(100, 100, 2));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the installer is launched from a service, which has no activity task of
        // its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        File file = new File(path);
        Uri apkUri = null; // apk install uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(this, "com.huawei.cloudtwopizza.strom.subwaytips.fileprovider", file); // fileProvider mode read file, get uri
        } else {
            apkUri = Uri.fromFile(file); // file mode read file , get uri
        }

        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        startActivity(intent);
        // After 100 ms the notification is removed and the service stops; a later start intent
        // creates a fresh instance and runs onCreate again.
        new Handler().postDelayed(() -> {
            //停止当前service
            ProgressNotificationManager.instance().cancelNotify(NOTIFICATION_ID);
            DownLoadService.this.stopSelf();
        }, 100);
    }

    @Override
    public void onDownloading(int progress, int totalProgress) {
        // refreshProgress takes the total before the current value, the reverse order of
        // ProgressEntity.
        ProgressNotificationManager.instance().refreshProgress(totalProgress, progress, NOTIFICATION_ID);
        EventBus.getDefault().post(new ProgressEntity(progress, totalProgress, 1));
    }

    @Override
    public void onDownloadFailed(String err) {
        FoundLog.d("download fail：" + err);
        Intent intent = new Intent(DownLoadService.this, DownLoadService.class);
        intent.putExtra("type_action", 1);
        intent.putExtra("key_download_url", url);
        // FLAG_CANCEL_CURRENT replaces any earlier retry intent, so the notification carries the
        // URL of this failed attempt.
        PendingIntent pIntent = PendingIntent.getService(DownLoadService.this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        ProgressNotificationManager.instance().completeNotify(getString(R.string.download_fail_retry), pIntent, NOTIFICATION_ID);
        EventBus.getDefault().post(new ProgressEntity(0, 100, 3));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
