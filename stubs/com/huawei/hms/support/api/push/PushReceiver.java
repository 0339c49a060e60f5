// Stand-in for HMS push's PushReceiver (com.huawei.hms.support.api.push.PushReceiver): the
// broadcast receiver through which the push service hands the app its token, its messages, push
// state changes and notification events. The app subclasses it and registers the subclass in its
// manifest with the actions below; the service (here HMSAgent.Push) broadcasts them to the app's
// package with the extras below.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {

    /**
     * A push token, in EXTRA_TOKEN.
     */
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    /**
     * A pass-through message, its bytes in EXTRA_MESSAGE.
     */
    public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    /**
     * A notification event, its Event name in EXTRA_EVENT, with "pushNotifyId" (int) and "pushMsg"
     * (String).
     */
    public static final String ACTION_EVENT = "com.huawei.android.push.intent.EVENT";
    /**
     * Push switched on or off, in EXTRA_PUSH_STATE.
     */
    public static final String ACTION_PUSH_STATE = "com.huawei.android.push.intent.PUSH_STATE";

    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_MESSAGE = "msg_data";
    public static final String EXTRA_EVENT = "event_type";
    public static final String EXTRA_PUSH_STATE = "push_state";

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (ACTION_TOKEN.equals(action)) {
            onToken(context, extras.getString(EXTRA_TOKEN), extras);
        } else if (ACTION_MESSAGE.equals(action)) {
            byte[] message = extras.getByteArray(EXTRA_MESSAGE);
            onPushMsg(context, message == null ? new byte[0] : message, extras);
        } else if (ACTION_EVENT.equals(action)) {
            onEvent(context, Event.valueOf(extras.getString(EXTRA_EVENT)), extras);
        } else if (ACTION_PUSH_STATE.equals(action)) {
            onPushState(context, extras.getBoolean(EXTRA_PUSH_STATE));
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    /**
     * The older form of onPushMsg, given the token the message was sent to.
     */
    public void onPushMsg(Context context, byte[] msg, String token) {
    }

    /**
     * @return true if the app handled the message
     */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        onPushMsg(context, msg, bundle.getString(EXTRA_TOKEN));
        return false;
    }

    public void onPushState(Context context, boolean pushState) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
