/*
 * Builds the ongoing status-bar notification whose tap opens HomeActivity. The builder is made on
 * the first creatNotify call and kept in a field. Each later call only swaps the content text and
 * builds again, so the icon, channel, timestamp and tap target stay as they were first set. On
 * Android O and newer, the builder is tied to a low-importance channel without lights or
 * vibration, which is registered first.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.index.view.HomeActivity;

/**
 * 常驻通知栏
 */
public class FrontServiceNotification {

    private Context context;
    private NotificationManager notifyManager;
    private Notification.Builder builder;

    public FrontServiceNotification(Context context) {
        this.context = context;
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }

    /**
     * Sets up the channel on O and newer, the flags that keep the notification ongoing and
     * alerting only once, and a tap intent that starts HomeActivity in a new task.
     */
    private Notification.Builder creatBuilder() {
        if (notifyManager == null) {
            // The manager comes from the application, not from the constructor's context, and is
            // fetched only once.
            notifyManager = (NotificationManager) FoundEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("com.huawei.cloudtwopizza.storm.subwaytips", "subwaytips",
                    NotificationManager.IMPORTANCE_LOW);

            //配置通知渠道的属性
            //关闭通知出现时的闪灯
            notificationChannel.enableLights(false);
            //锁屏
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            //关闭通知出现时的震动
            notificationChannel.enableVibration(false);
            notificationChannel.getAudioAttributes();
            notificationChannel.setBypassDnd(true);
            // Registering an id that already exists again still leaves a single channel with that
            // id.
            notifyManager.createNotificationChannel(notificationChannel);
            builder.setChannelId("com.huawei.cloudtwopizza.storm.subwaytips");
        }
        // setWhen takes the time the builder was created, and the builder is reused, so the shown
        // time stays at the first notification's time.
        builder.setSmallIcon(R.drawable.logo)
                .setAutoCancel(false)
                .setShowWhen(true)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setWhen(System.currentTimeMillis());
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces
        // its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        return builder;
    }

    public Notification creatNotify(String notifyText) {
        // Only the first call creates the builder; later calls reuse it and change just the text.
        if (this.builder == null) {
            this.builder = creatBuilder();
        }
        this.builder.setContentText(notifyText);
        return this.builder.build();
    }
}
