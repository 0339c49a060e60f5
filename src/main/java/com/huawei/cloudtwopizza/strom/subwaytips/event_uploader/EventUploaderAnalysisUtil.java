/*
 * Records analytics events in the local LitePal database and manages the batch upload cycle around
 * them. Each event is stamped with the current time and saved only while both a login and a synced
 * account are present. An upload reads every event older than a cutoff time. After a successful
 * upload, that same cutoff is stored as the last upload time and used to delete exactly those
 * events, so anything recorded later stays for the next batch. The stored upload time also limits
 * automatic uploads to one per ten seconds.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.event_uploader;

import android.util.Log;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.strom.subwaytips.BuildConfig;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.entity.CustomEvent;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;

public class EventUploaderAnalysisUtil {
    private static final String TAG = "EventUploaderAnalysisUtil";

    /**
     * 埋点统计
     */
    public static void event(String eventType, String eventName) {
        insert(eventType, eventName, System.currentTimeMillis());
    }

    /**
     * Same as the two-argument form, but stores the two caller-supplied extra values instead of
     * empty strings.
     */
    public static void event(String eventType, String eventName,String extra1,String extra2) {
        insert(eventType, eventName,System.currentTimeMillis(),extra1,extra2);
    }

    /**
     * 事件插入
     */
    private static void insert(String eventType, String eventName, final long uploadTime ,String extra1,String extra2) {
        // Without both a login and a synced account, the event is dropped silently: nothing is
        // saved or logged.
        final SignInHuaweiId id = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
        final AccountEntity entry = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (id != null && entry != null) {
            CustomEvent customEvent = new CustomEvent();
            customEvent.setEventType(eventType);
            customEvent.setEventName(eventName);
            // The account id comes from the synced account, not from the login object, which is
            // only checked for null.
            customEvent.setAcctId(entry.getAcctId());
            customEvent.setEventTime(uploadTime);
            customEvent.setImei(MetroApplication.CONTEXT.getImei());
            customEvent.setAndroidId(MetroApplication.CONTEXT.getAndroidId());
            customEvent.setChannel(FoundEnvironment.getChanal());
            customEvent.setExtra1(extra1);
            customEvent.setExtra2(extra2);
            customEvent.setVersion(BuildConfig.VERSION_NAME);
            // save() reports whether the row was written; a failure is only logged, and the event
            // is not retried.
            if (customEvent.save()) {
                Log.d(TAG, "事件插入成功");
            } else {
                Log.d(TAG, "事件插入失败！");
            }
        }
    }

    /**
     * Two-argument variant with the same fields, except that both extras are stored as empty
     * strings.
     */
    private static void insert(String eventType, String eventName, final long uploadTime) {
        final SignInHuaweiId id = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
        final AccountEntity entry = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (id != null && entry != null) {
            CustomEvent customEvent = new CustomEvent();
            customEvent.setEventType(eventType);
            customEvent.setEventName(eventName);
            customEvent.setAcctId(entry.getAcctId());
            customEvent.setEventTime(uploadTime);
            customEvent.setImei(MetroApplication.CONTEXT.getImei());
            customEvent.setAndroidId(MetroApplication.CONTEXT.getAndroidId());
            customEvent.setChannel(FoundEnvironment.getChanal());
            customEvent.setExtra1("");
            customEvent.setExtra2("");
            customEvent.setVersion(BuildConfig.VERSION_NAME);
            if (customEvent.save()) {
                Log.d(TAG, "事件插入成功");
            } else {
                Log.d(TAG, "事件插入失败！");
            }
        }
    }

    /**
     * 事件查询
     */
    public static void queryEvent(long uploadTime, final EventQueryListener listener) {
        // The cutoff is strict, so an event stamped exactly at uploadTime is not returned.
        // clearEvent uses the same condition, so the two calls cover the same rows. Results arrive
        // through the LitePal callback rather than as a return value.
        LitePal.where("eventTime < ?", Long.toString(uploadTime))
                .findAsync(CustomEvent.class)
                .listen(new FindMultiCallback() {
                    @Override
                    public <T> void onFinish(List<T> list) {
                        // The unchecked cast holds because the query was run against CustomEvent.
                        listener.onSuccess((List<CustomEvent>) list);
                    }
                });
    }


    /**
     * 事件删除
     */
    public static void clearEvent(long uploadTime) {
        // Deletes with the same strict condition as queryEvent. A count of zero, including when
        // nothing matched, takes the second log branch.
        int rowsAffected = LitePal.deleteAll(CustomEvent.class, "eventTime < ?", Long.toString(uploadTime));
        if (rowsAffected > 0) {
            Log.d(TAG, "成功删除" + rowsAffected + "条数据！");
        } else {
            Log.d(TAG, "删除失败！");
        }
    }

    /**
     * 判断事件是否需要上报
     */
    public static boolean isEventNeedUpload(long lastTime) {
        long time = GlobalHandle.getInstance().getPfcGlobal().eventUploadTime();
        long elapsed = lastTime - time;
        // A stored time of 0 always qualifies; otherwise at least 10,000 ms must have passed.
        // Example: stored 1,000,000 and lastTime 1,009,999 give 9,999, so false; lastTime
        // 1,010,000 gives true. A lastTime earlier than the stored time gives a negative gap and
        // false.
        return time == 0 || elapsed >= 10 * 1000L;
    }

    /**
     * 更新事件上报时间
     */
    public static void setUploadTime(long uploadTime) {
        GlobalHandle.getInstance().getPfcGlobal().eventUploadTime(uploadTime);
    }

}
