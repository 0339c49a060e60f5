/*
 * Builds the status-bar notifications for a ride: a text-only warning at the first station,
 * another at the end station, and a station notification. The station notification's expanded
 * layout shows the line name and colour, the heading direction, and either the transfer lines or
 * the next station. All three methods share one builder, made on first use, so each method sets or
 * clears the parts it needs before building. Each tap opens SearchPathActivity, with the nearest
 * station and the cached city name as extras.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.line.view.SearchPathActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.Constant;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.Line;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainLine;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity.MyTrain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通知
 */
public class RemoteViewNotification {

    private Context context;
    private NotificationManager notifyManager;
    private Notification.Builder builder;

    public RemoteViewNotification(Context context) {
        this.context = context;
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }

    /**
     * Same channel and flags as the ongoing notification's builder, plus VISIBILITY_PUBLIC, but
     * with no tap intent; each creat method adds its own.
     */
    public Notification.Builder creatBuilder() {
        if (notifyManager == null) {
            notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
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
            notifyManager.createNotificationChannel(notificationChannel);
            builder.setChannelId("com.huawei.cloudtwopizza.storm.subwaytips");
        }
        // The timestamp is fixed here, and the builder is kept, so later notifications keep the
        // first one's time.
        builder.setSmallIcon(R.drawable.logo)
                .setAutoCancel(false)
                .setShowWhen(true)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setWhen(System.currentTimeMillis());
        return builder;
    }


    /**
     * nearestStation and CacheManager.mCity are both dereferenced, so neither may be null.
     */
    public Notification creatFirstStationNatify(TrainStation nearestStation) {
        if (this.builder == null) {
            this.builder = creatBuilder();
        }
        // The shared builder may still hold the expanded layout from creatStationNotify; passing
        // null leaves only the warning text.
        this.builder.setCustomBigContentView(null);
        this.builder.setContentText(String.format(context.getResources().getString(R.string.fisrt_station_warn), nearestStation.name));
        Bundle bundle = new Bundle();
        bundle.putSerializable("mNearestStation", nearestStation);
        Intent intent = new Intent(context, SearchPathActivity.class);
        bundle.putString("cityName", CacheManager.mCity.getCityName());
        intent.putExtras(bundle);
        // Every method uses request code 0 with FLAG_UPDATE_CURRENT, so the latest call's extras
        // replace those of the earlier pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.builder.setContentIntent(pendingIntent);
        return this.builder.build();
    }

    /**
     * Same steps as creatFirstStationNatify; only the text resource differs.
     */
    public Notification creatEndStationNatify(TrainStation nearestStation) {
        if (this.builder == null) {
            this.builder = creatBuilder();
        }
        this.builder.setCustomBigContentView(null);
        this.builder.setContentText(String.format(context.getResources().getString(R.string.end_station_warn), nearestStation.name));
        Bundle bundle = new Bundle();
        bundle.putSerializable("mNearestStation", nearestStation);
        bundle.putString("cityName", CacheManager.mCity.getCityName());
        Intent intent = new Intent(context, SearchPathActivity.class);
        intent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.builder.setContentIntent(pendingIntent);
        return this.builder.build();
    }

    /**
     * Fills R.layout.notification from the database and the train state, sets it as the expanded
     * view, and sets a collapsed text naming the current station.
     */
    public Notification creatStationNotify(TrainStation nearestStation, MyTrain myTrain) {
        if (this.builder == null) {
            this.builder = creatBuilder();
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification);
        // If the train's line has no row, the line label, its colour and the direction text all
        // keep the layout's defaults.
        Line lineInfo = CacheManager.appDB.lineDao().getLine(myTrain.getLine());
        if (lineInfo != null) {
            List<TrainLine> trainLineList = CacheManager.appDB.trainLineDao().getTrainStationsByLineId(myTrain.getLine());
            if (trainLineList != null && !trainLineList.isEmpty()) {
                TrainStation directionStation = null;
                // The direction is shown as a terminus: the last entry of the list the DAO returns
                // for the positive direction, the first for the negative. Any other direction
                // value leaves no direction text.
                if (myTrain.getDirection() == Constant.TrainConstant.POSITIVE_DIRECTION) {//正方向
                    TrainLine ts = trainLineList.get(trainLineList.size() - 1);
                    directionStation = CacheManager.appDB.trainStationDao().getTrainStationByStationId(ts.trainStationId);
                } else if (myTrain.getDirection() == Constant.TrainConstant.NEGATIVE_DIRECTION) {//逆方向
                    TrainLine ts = trainLineList.get(0);
                    directionStation = CacheManager.appDB.trainStationDao().getTrainStationByStationId(ts.trainStationId);
                }
                if (directionStation != null) {
                    views.setTextViewText(R.id.notification_content, String.format(context.getResources().getString(R.string.train_direction), directionStation.name));
                }
            }

            views.setTextViewText(R.id.tv_line, lineInfo.name);
            // The stored colour has no '#', so for example "E4002B" becomes "#E4002B";
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            views.setInt(R.id.tv_line, "setBackgroundColor", Color.parseColor("#" + lineInfo.color));
        }

        // The station's line field holds comma-separated line ids: "1,4" gives ["1", "4"], and
        // more than one id means a transfer station.
        String[] lines = nearestStation.line.split("[,]");
        if (lines.length > 1) {//换乘
            ArrayList<String> lineIds = new ArrayList<>();
            for (int i = 0; i < lines.length; i++) {
                if (!lines[i].equals(myTrain.getLine())) {
                    lineIds.add(lines[i]);
                }
            }
            List<Line> lines1 = CacheManager.appDB.lineDao().getLinesById(lineIds);
            StringBuilder sb = new StringBuilder();
            for (Line line : lines1) {
                sb.append(line.aliasName);
                sb.append(",");
            }
            String lienStr = sb.toString();
            // Drops the trailing comma, e.g. "A,B," becomes "A,B". With no other line found, the
            // text keeps the layout's default.
            if (!lines1.isEmpty()) {
                views.setTextViewText(R.id.tv_next_station, String.format(context.getResources().getString(R.string.alter_line), lienStr.substring(0, lienStr.length() - 1)));
            }
        } else {//下一站
            // The next-station text is set only when the train reports exactly one next station;
            // with zero or several, the layout default stays.
            if (myTrain.getNextStation().size() == 1) {
                for (Map.Entry<String, TrainStation> entry : myTrain.getNextStation().entrySet()) {
                    views.setTextViewText(R.id.tv_next_station, String.format(context.getResources().getString(R.string.next_station), entry.getValue().name));
                }
            }
        }
        views.setTextViewText(R.id.current_station_name, nearestStation.name);
        // The first-station and end-station methods pass null to undo this view on the shared
        // builder.
        this.builder.setCustomBigContentView(views);
        this.builder.setContentText(String.format(context.getResources().getString(R.string.now_station_warn), nearestStation.name));
        Bundle bundle = new Bundle();
        bundle.putSerializable("mNearestStation", nearestStation);
        bundle.putString("cityName", CacheManager.mCity.getCityName());
        Intent intent = new Intent(context, SearchPathActivity.class);
        intent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.builder.setContentIntent(pendingIntent);
        return this.builder.build();
    }

}
