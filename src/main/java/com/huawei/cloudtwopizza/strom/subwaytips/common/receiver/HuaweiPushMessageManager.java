/*
 * Parses a pass-through push payload as JSON and routes it by its integer type field, logging
 * which kind arrived. Messages addressed to a different app are dropped first. Payloads that are
 * not valid JSON are ignored silently.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HuaweiPushMessageManager用于对推送消息进行管理
 */
public class HuaweiPushMessageManager {
    private static final String TAG = "HuaweiPushManager: ";


    private static final int TYPE_BIND_MESSAGE = 1;

    private static final int TYPE_REPLY_MESSAGE = 2;

    private static final int TYPE_MOCK_CLICK = 3;

    private static final int TYPE_BUSY_TO_FREE = 8;

    private static final int TYPE_PUSH_LAUNCH_DATA = 9;

    /**
     * 推送分发处理
     *
     * @param message 收到的push内容
     */
    public static void dispatch(final String message, Context context) {
        try {
            JSONObject pushMessage = new JSONObject(message);
            //收到了其他app的push
            if (pushMessage.has("appCode")) {
                String appCode = pushMessage.getString("appCode");
                // A missing or empty appCode counts as addressed to this app. Only a non-empty
                // code that differs stops processing.
                if (!TextUtils.isEmpty(appCode) && !"APP_CODE_PLACEHOLDER".equals(appCode)) {
                    return;
                }
            }

            if (pushMessage.has("type")) {
                // If type cannot be read as a number, getInt throws JSONException, which lands in
                // the catch below just like malformed JSON. Types without a branch, such as 8,
                // fall through with no action.
                int type = pushMessage.getInt("type");
                if (type == TYPE_BIND_MESSAGE) {
                    Log.i(TAG, "the push message is patch to handlerLaunchMessage!");
                    if (pushMessage.has("data")) {
                    }
                } else if (type == TYPE_REPLY_MESSAGE) {
                    Log.i(TAG, "the push message is patch to uploadEvent!");
                    if (pushMessage.has("data")) {
                    }
                } else if (type == TYPE_MOCK_CLICK) {
                    Log.i(TAG, "the push message is mock click!");
                    if (pushMessage.has("data")) {
                    }
                } else if (type == TYPE_PUSH_LAUNCH_DATA) {
                    Log.i(TAG, "===============收到launch推送===============");
                }
            }
        } catch (JSONException e) {
            // 非JSON格式的消息不处理
        }
    }


}
