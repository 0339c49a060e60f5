/*
 * Receives push SDK callbacks. It records the registration token and whether it changed, and
 * forwards pass-through message bytes to HuaweiPushMessageManager. It also clears a tapped
 * notification from the status bar.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.cloudtwopizza.storm.foundation.log.FoundLog;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.hms.support.api.push.PushReceiver;

public class HuaweiPushRevicer  extends PushReceiver {

	public static final String TAG = HuaweiPushRevicer.class.getSimpleName() + ": ";
	@Override
	public void onPushState(Context context, boolean isPushOpened){
		FoundLog.i(TAG, "收到PushState,内容为:" + isPushOpened);
	}

	@Override
	public void onPushMsg(Context context, byte[] msg, String token){
		super.onPushMsg(context, msg, token);
	}

	@Override
	public void onToken(Context context, String token, Bundle extras) {
		//保存token
		Log.d("debug", "token received, extras" + extras);
		// The stored token is compared with the new one. A match clears the changed flag; a
		// different or missing stored token is replaced and the flag is set.
		String tokenPrevious = GlobalHandle.getInstance().getPfcGlobal().hmsToken();
		if (!TextUtils.isEmpty(tokenPrevious)) {

			if(tokenPrevious.equals(token)) {

				GlobalHandle.getInstance().getPfcGlobal().isHmsTokenChange(false);
			} else {

				GlobalHandle.getInstance().getPfcGlobal().hmsToken(token);
				GlobalHandle.getInstance().getPfcGlobal().isHmsTokenChange(true);
			}
		} else {
			GlobalHandle.getInstance().getPfcGlobal().hmsToken(token);
			GlobalHandle.getInstance().getPfcGlobal().isHmsTokenChange(true);
		}
	}

	@Override
	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle){
		try{
			// Bytes are decoded as UTF-8. Any exception from decoding or dispatch is swallowed, so
			// the receiver still returns normally.
			String content = new String(msg, "UTF-8");
			FoundLog.d(TAG, "收到PUSH透传消息,消息内容为:" + content);
			HuaweiPushMessageManager.dispatch(content,context);
		}catch (Exception e){
		}
		/*
		 * true - 代表推送的消息被上层开发者处理了，SDK不在处理。false - 代表推送的消息SDK会继续处理，如弹出通知。
		 */
		return false;
	}

	@Override
	public void onEvent(Context context, Event event, Bundle extras){
		if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) ||
				PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
			// A notifyId of 0, the default when the extra is absent, means there is no
			// notification to cancel.
			int notifyId = extras.getInt("pushNotifyId", 0);
			FoundLog.d(TAG, "收到通知栏消息点击事件,notifyId:" + notifyId);
			if (notifyId != 0) {
				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				if (null != manager) {
					manager.cancel(notifyId);
				}
			}
		}

		// This log and the super call run for every event, not only the two click events above.
		FoundLog.d(TAG, "收到通知栏消息点击事件,message:" + extras.getString("pushMsg"));
		super.onEvent(context,event,extras);
	}

}
