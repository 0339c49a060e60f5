/*
 * Base activity that signs the user into a Huawei account through HMSAgent, either silently from
 * onStart or interactively through sign() and the re-login dialog. Each successful sign-in
 * callback stores the result in the global preferences and posts EventBus event 1001. Every
 * callback then sends a result code to MessageHandler, which turns it into calls on onSignSuccess,
 * onSignFail, onUnsign or onUserInfo. The isCheckSign and isCallSign flags keep at most one
 * request of each kind pending. Account syncs made by AccountPresenter come back through
 * onSuccess, which updates the stored account and gray-level status before calling the subclass
 * hooks.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.view;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.cloudtwopizza.storm.foundation.http.NetworkUtil;
import com.huawei.cloudtwopizza.storm.foundation.log.FoundLog;
import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.base.BaseActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.SyncacctResultEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.loginFailed.LoginFailedDialog;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.AccountPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.update.view.UpdateManager;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 华为登陆签名的相关操作类
 */
public abstract class HmsLoginActivity extends BaseActivity {

    /**
     * Values of Message.what sent from the sign-in callbacks to MessageHandler; RESULT_SIGN_FAIL
     * carries its failure code in arg1.
     */
    static final int RESULT_SIGN_SUCCESS = 1;
    static final int RESULT_SIGN_NEED_UPLOAD = 2;
    static final int RESULT_SIGN_FAIL = 3;
    static final int RESULT_UNSIGN = 4;
    /**
     * Set by showReLoginDialog; it stays null until then, and disMissReLoginDialog checks for
     * that.
     */
    private LoginFailedDialog loginFailedDialog;
    private MessageHandler mMessageHandler;

    private AccountPresenter mAccountPresenter;
    private UpdateManager mUpdateManager;
    /**
     * True while a silent sign-in is in flight. It is set in checkSign and cleared in its
     * callback, so onStart does not start a second one.
     */
    private boolean isCheckSign = false;
    private String TAG = "HmsLoginActivity: ";
    /**
     * Same guard for the interactive sign-in started by sign().
     */
    private boolean isCallSign = false;


    public static final String KEY_IS_OUT = "KEY_IS_OUT";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is built here, so it binds to the looper of the thread running onCreate, and
        // sign-in results reach subclasses on that thread.
        mMessageHandler = new MessageHandler(this);
        mAccountPresenter = new AccountPresenter(this);
        mUpdateManager = new UpdateManager(this);
    }

    @Override
    public void onSuccess(String action, Object result) {
        // Responses that arrive once isCreate is false are ignored.
        if (!isCreate()) return;
        if ("action_syncacct".equals(action)) {
            SyncacctResultEntity syncacctResultEntity = mAccountPresenter.getParcel().opt(result, SyncacctResultEntity.class);
            // Only a non-null entity with result code 200 counts as a successful sync; anything
            // else marks the login state as not uploaded.
            if (syncacctResultEntity != null && syncacctResultEntity.getResultCode() == 200) {
                // Clears the token-changed flag that checkSign and sign read to choose between
                // RESULT_SIGN_SUCCESS and RESULT_SIGN_NEED_UPLOAD.
                GlobalHandle.getInstance().getPfcGlobal().isHmsTokenChange(false);
                if (!TextUtils.isEmpty(syncacctResultEntity.getDeviceToken())) {
                    GlobalHandle.getInstance().getPfcGlobal().uploadLoginState(true);
                    Log.d("syncDebug", "==========数据同步成功，上传标志置成True==========");
                }
                // The stored account is updated in place, or a new one is created, so its other
                // fields are kept.
                AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                if (accountEntity == null)
                    accountEntity = new AccountEntity();
                accountEntity.setAcctId(syncacctResultEntity.getAcctId());
                accountEntity.setAcctCd(syncacctResultEntity.getAcctCd());
                String[] userGroup = syncacctResultEntity.getUserGroup();
                // Gray-level status depends only on the first group: userGroup test, beta marks
                // the user gray-level, but beta, test does not.
                if (userGroup != null && userGroup.length > 0 && userGroup[0].equals("test")) {
                    accountEntity.setGrayLevelUser(true);
                    CacheManager.isGrayLevelUser = true;
                } else {
                    accountEntity.setGrayLevelUser(false);
                    CacheManager.isGrayLevelUser = false;
                }
                // The account is saved before onUserInfo, the 1001 event and refresh run, so
                // anything reading the global store from those hooks sees the new values.
                GlobalHandle.getInstance().getPfcGlobal().saveSyncAccount(accountEntity);
                onUserInfo(accountEntity);
                SignInHuaweiId loginInfo = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
                EventBusEvent event = new EventBusEvent(1001);
                event.setData(loginInfo);
                EventBus.getDefault().post(event);
                refresh();
            } else {
                GlobalHandle.getInstance().getPfcGlobal().uploadLoginState(false);
            }
            FoundLog.d("与后台服务器信息同步结果：" + syncacctResultEntity);
        } else if ("action_syncacct_not_huawei".equals(action)) {
            SyncacctResultEntity syncacctResultEntity = mAccountPresenter.getParcel().opt(result, SyncacctResultEntity.class);
            if (syncacctResultEntity != null && syncacctResultEntity.getResultCode() == 200) {
                AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                if (accountEntity == null)
                    accountEntity = new AccountEntity();
                accountEntity.setAcctId(syncacctResultEntity.getAcctId());
                accountEntity.setAcctCd(syncacctResultEntity.getAcctCd());
                GlobalHandle.getInstance().getPfcGlobal().saveSyncAccount(accountEntity);
                onUserInfo(accountEntity);
                EventBusEvent event = new EventBusEvent(1001);
                EventBus.getDefault().post(event);
                refresh();
            } else {
                GlobalHandle.getInstance().getPfcGlobal().uploadLoginState(false);
            }
            FoundLog.d("与后台服务器信息同步结果：" + syncacctResultEntity);
        }
    }


    @Override
    public void onFail(String action, String msg, boolean isShowTips) {
        // With tips suppressed, every failure is dropped silently, including actions other than
        // the sync.
        if (!isShowTips) return;
        // A sync failure is only logged; other actions go to the base class with tips shown.
        if ("action_syncacct".equals(action)) {
            Log.d("debug", "The request " + action + " is fail,The message is " + msg);
        } else {
            super.onFail(action, msg, true);
        }
    }

    /**
     * Called through the handler for both RESULT_SIGN_SUCCESS and RESULT_SIGN_NEED_UPLOAD, with
     * the login info just stored.
     */
    public abstract void onSignSuccess(SignInHuaweiId loginInfo);

    /**
     * Receives msg.arg1: the HMS return code, or -1 when sign() found no network.
     */
    public abstract void onSignFail(int code);

    public boolean isCheckSign() {
        return isCheckSign;
    }

    /**
     * Case-insensitive check of the device maker; onStart reads CacheManager.isHuawei instead of
     * calling this.
     */
    public boolean isHuawei() {
        String manufacturer = Build.MANUFACTURER;
        if ("huawei".equalsIgnoreCase(manufacturer)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A silent sign-in starts only on a Huawei device, when the subclass allows it and no
        // sign-in of either kind is pending. With CHECK_LEVEL_ATMOST it runs on every onStart,
        // with CHECK_LEVEL_NORMAL only when login info is already stored, and with
        // CHECK_LEVEL_LEAST never from here.
        if (CacheManager.isHuawei && canCallSign() && !isCheckSign && !isCallSign) {
            if (getCheckLevel() == CHECK_LEVEL_ATMOST) {
                checkSign();
            } else if (getCheckLevel() == CHECK_LEVEL_NORMAL) {
                if (GlobalHandle.getInstance().getPfcGlobal().getLoginInfo() != null)
                    checkSign();
            }
        }
    }

    /**
     * 是否可以调用签名
     */
    public boolean canCallSign() {
        // Subclasses override this to stop onStart from starting a silent sign-in.
        return true;
    }

    /**
     * 静默登录
     */
    public void checkSign() {
        if (!isCheckSign) {
            isCheckSign = true;

            // false requests a sign-in without the account UI. The callback hands its result to
            // the handler instead of calling subclass code directly.
            HMSAgent.Hwid.signIn(false, (rst, signInHuaweiId) -> {
                LogManager.getInstance().d(TAG + "checkSign: ", "===============checkSign()=========rtnCode======" + rst);
                // Cleared before anything else, so a later onStart can retry whatever the outcome.
                isCheckSign = false;
                Message msg = Message.obtain();
                if (rst == 0 && signInHuaweiId != null) {//静默登陆
                    // Both checks run before saveLoginInfo replaces the stored login info. If
                    // either the account or the token changed, the result is
                    // RESULT_SIGN_NEED_UPLOAD, and the handler then asks the presenter to sync
                    // with the server.
                    boolean isChangeAcc = GlobalHandle.getInstance().getPfcGlobal().isNeedLogin(signInHuaweiId);
                    boolean isTokenChange = GlobalHandle.getInstance().getPfcGlobal().isHmsTokenChange();
                    GlobalHandle.getInstance().getPfcGlobal().saveLoginInfo(signInHuaweiId);
                    EventBusEvent event = new EventBusEvent(1001);
                    event.setData(signInHuaweiId);
                    EventBus.getDefault().post(event);
                    if (!isTokenChange && !isChangeAcc) {
                        msg.what = RESULT_SIGN_SUCCESS;
                    } else {
                        msg.what = RESULT_SIGN_NEED_UPLOAD;
                    }
                } else {//需要在拉起界面
                    // A failed silent sign-in clears nothing and reports RESULT_UNSIGN, leaving
                    // the next step to onUnsign.
                    msg.what = RESULT_UNSIGN;
                }
                mMessageHandler.sendMessage(msg);
            });
        }
    }

    /**
     * 主动登录
     */
    public void sign() {
        // Network type 0 fails at once with arg1 -1, without contacting HMS, without clearing
        // stored login data and without setting isCallSign.
        if (NetworkUtil.getNetworkType() == 0) {
            Message message = Message.obtain();
            message.what = RESULT_SIGN_FAIL;
            message.arg1 = -1;
            mMessageHandler.sendMessage(message);
        } else if (!isCallSign) {
            isCallSign = true;

            // true allows the interactive sign-in UI.
            HMSAgent.Hwid.signIn(true, (rtnCode, signInResult) -> {
                LogManager.getInstance().d(TAG + "sign: ", "===============sign()=========rtnCode======" + rtnCode);
                FoundLog.d("===============sign()=========signInResult======" + String.valueOf(signInResult));
                isCallSign = false;
                Message msg = Message.obtain();
                if (rtnCode == 0 && signInResult != null) {//主动登陆
                    boolean isChangeAcc = GlobalHandle.getInstance().getPfcGlobal().isNeedLogin(signInResult);
                    boolean isTokenChange = GlobalHandle.getInstance().getPfcGlobal().isHmsTokenChange();
                    GlobalHandle.getInstance().getPfcGlobal().saveLoginInfo(signInResult);
                    EventBusEvent event = new EventBusEvent(1001);
                    event.setData(signInResult);
                    EventBus.getDefault().post(event);
                    if (!isTokenChange && !isChangeAcc) {
                        msg.what = RESULT_SIGN_SUCCESS;
                    } else {
                        msg.what = RESULT_SIGN_NEED_UPLOAD;
                    }
                } else {
                    // A failed interactive sign-in wipes the stored login info and sync account
                    // and marks the login as not uploaded, then reports the HMS return code in
                    // arg1.
                    GlobalHandle.getInstance().getPfcGlobal().uploadLoginState(false);
                    GlobalHandle.getInstance().getPfcGlobal().clearLoginInfo();
                    GlobalHandle.getInstance().getPfcGlobal().clearSyncAccount();
                    msg.what = RESULT_SIGN_FAIL;
                    msg.arg1 = rtnCode;
                }
                mMessageHandler.sendMessage(msg);
            });
        }
    }

    /**
     * Runs for RESULT_UNSIGN and does nothing unless overridden.
     */
    public void onUnsign() {
    }

    ;


    /**
     * Holds the activity weakly, so queued messages do not keep a finished activity alive. A
     * message is dropped when the activity is gone or isCreate is false.
     */
    private static class MessageHandler extends Handler {
        WeakReference<HmsLoginActivity> weakReference;

        MessageHandler(HmsLoginActivity baseActivity) {
            weakReference = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() != null && weakReference.get().isCreate()) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case RESULT_SIGN_SUCCESS: {
                        // On plain success the re-login dialog is hidden, then the stored login
                        // info and sync account are handed to the subclass.
                        weakReference.get().disMissReLoginDialog();
                        SignInHuaweiId loginInfo = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
                        weakReference.get().onSignSuccess(loginInfo);
                        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                        weakReference.get().onUserInfo(accountEntity);
                    }
                    break;
                    case RESULT_SIGN_NEED_UPLOAD: {
                        weakReference.get().disMissReLoginDialog();
                        SignInHuaweiId loginInfo = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
                        weakReference.get().onSignSuccess(loginInfo);
                        // onUserInfo is not called here; in this class it runs from onSuccess once
                        // a sync returns 200.
                        weakReference.get().getAccountPresenter().delayLogin(loginInfo, true);
                    }
                    break;
                    case RESULT_SIGN_FAIL: {
                        weakReference.get().onSignFail(msg.arg1);
                    }
                    break;
                    case RESULT_UNSIGN: {
                        weakReference.get().onUnsign();
                    }
                    break;

                    default:
                        break;
                }

            }
        }
    }

    public void checkUpdate(boolean isShowTips) {
        mUpdateManager.checkUpdate(isShowTips);
    }

    public AccountPresenter getAccountPresenter() {
        return mAccountPresenter;
    }


    @Override
    protected void onDestroy() {
        if (mAccountPresenter != null) {
            mAccountPresenter.onDestroy();
        }
        if (mUpdateManager != null) {
            mUpdateManager.onDestroy();
        }
        // Drops queued sign-in results so none are handled after destruction; it needs the handler
        // that onCreate created.
        mMessageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void disMissReLoginDialog() {
        // Does nothing if showReLoginDialog has not run yet.
        if (loginFailedDialog != null)
            loginFailedDialog.hide();

    }

    public void showReLoginDialog() {
        // The kick-out dialog is closed first so the two are not shown together. The dialog's
        // retry action calls sign() for an interactive sign-in.
        dismissKickOutDialog();
        loginFailedDialog = LoginFailedDialog.getSingleton(this, "登录失败，请重新登录", this::sign);
        loginFailedDialog.show();
    }

    /**
     * Hook run after each sync that returns 200; empty by default.
     */
    public void refresh() {

    }

    ;

    /**
     * Hook for account data, called after a sync returns 200 and on plain sign-in success. On
     * sign-in success the account passed may be null if none was stored.
     */
    public void onUserInfo(AccountEntity signInResult) {

    }

    ;


    /**
     * 账号检测等级：
     * 0:需要的时候再检测
     * 1:只在有账号的时候才进行检测
     * 2:每次都需要
     */
    public static final int CHECK_LEVEL_LEAST = 0;
    public static final int CHECK_LEVEL_NORMAL = 1;
    public static final int CHECK_LEVEL_ATMOST = 2;

    /**
     * Default is CHECK_LEVEL_ATMOST, so unless overridden, every onStart starts a silent sign-in
     * when its other conditions hold.
     */
    public int getCheckLevel() {
        return CHECK_LEVEL_ATMOST;
    }

}
