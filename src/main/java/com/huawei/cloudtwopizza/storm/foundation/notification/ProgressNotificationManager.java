/*
 * Drives progress notifications through one shared builder. initNotify creates the channel and
 * builder, startNotify shows an ongoing bar at 0, refreshProgress moves it, and completeNotify or
 * cancelNotify ends it. initNotify must run first, since the manager and builder are null until
 * then. Settings from one call, such as a content intent, carry over to later ones. The id chooses
 * which posted notification is updated.
 */
package com.huawei.cloudtwopizza.storm.foundation.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;

/**
 * 带进度条的通知栏（如下载进度）
 */
public class ProgressNotificationManager {
    private static final String CHANNEL_ID = "found_progress";

    private static final int MAX_PROGRESS = 100;

    private static volatile ProgressNotificationManager instance;

    private NotificationManager notificationManager;

    private NotificationCompat.Builder builder;

    /** initNotify 的内容，每次 startNotify 时恢复 */
    private String content;

    public static ProgressNotificationManager instance() {
        if (instance == null) {
            synchronized (ProgressNotificationManager.class) {
                if (instance == null) {
                    instance = new ProgressNotificationManager();
                }
            }
        }
        return instance;
    }

    private ProgressNotificationManager() {
    }

    /**
     * 初始化通知内容，之后用 startNotify 显示
     *
     * @param iconRes 小图标
     * @param title   标题（API 26 起也作为通知渠道名）
     * @param content 内容
     */
    public void initNotify(int iconRes, String title, String content) {
        Context context = FoundEnvironment.getApplication();
        this.content = content;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one again with the same id updates its name
        // instead of adding a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        // setOnlyAlertOnce stops repeated notify calls for the same id from sounding or vibrating
        // again.
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(iconRes)
            .setContentTitle(title)
            .setContentText(content)
            .setOnlyAlertOnce(true);
    }

    /**
     * 显示进度为0的通知（重新开始时也恢复初始内容）
     */
    public void startNotify(int id) {
        // Undoes what completeNotify changed: the initial text returns, the click intent is
        // removed, swiping cannot dismiss it, and the bar restarts at 0 of 100.
        builder.setContentText(content)
            .setContentIntent(null)
            .setOngoing(true)
            .setAutoCancel(false)
            .setProgress(MAX_PROGRESS, 0, false);
        notificationManager.notify(id, builder.build());
    }

    /**
     * 刷新进度
     *
     * @param total    总量
     * @param progress 当前进度
     */
    public void refreshProgress(int total, int progress, int id) {
        // Example: total 2048 with progress 512 shows a quarter-full bar.
        builder.setProgress(total, progress, false);
        notificationManager.notify(id, builder.build());
    }

    /**
     * 结束：去掉进度条，显示结果文字，点击后消失
     */
    public void completeNotify(String content, int id) {
        // A max of 0 removes the bar; auto-cancel lets a tap dismiss the notification.
        builder.setContentText(content)
            .setProgress(0, 0, false)
            .setOngoing(false)
            .setAutoCancel(true);
        notificationManager.notify(id, builder.build());
    }

    /**
     * 结束：同上，点击时执行 intent（如重试）
     */
    public void completeNotify(String content, PendingIntent intent, int id) {
        // Set before delegating; the next startNotify clears it again.
        builder.setContentIntent(intent);
        completeNotify(content, id);
    }

    public void cancelNotify(int id) {
        notificationManager.cancel(id);
    }
}
