/*
 * Persists app settings and login state through the inherited spf() reader and editor() writer,
 * using one key per value. It also keeps in-memory copies of the sign-in identity, the synced
 * account and the arrival-station data. Objects are turned into strings with the inherited
 * iParcelFormat, and only the sign-in identity is also encrypted with AESUtil. Each getter for an
 * object reads its cache first and parses the stored string only on a miss, filling the cache on
 * success. isNeedLogin ties several pieces together: version tracking, the upload flag and a
 * field-by-field comparison with the stored sign-in.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.preferences;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.foundation.common.FoundPreferences;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.storm.foundation.utils.AESUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public class PfcGlobal extends FoundPreferences {

    private static String TAG = "PfcGlobal: ";


    private static final String KEY_LAUNCH_INFO = "key_launch_info";

    private static final String KEY_IS_NEED_SHOW_GUIDE = "key_is_need_show_guide";

    /**
     * HMS Account登陆信息
     */
    private static final String KEY_HMS_LOGIN_OBJECT = "key_hms_login_object";

    /**
     * HMS Account登录成功上传状态
     */
    private static final String KEY_HMS_UPLOAD_LOGIN_STATE = "key_hms_upload_login_state";

    /**
     * wy登陆信息
     */
    private static final String KEY_WY_LOGININFO_OBJECT = "key_wy_logininfo_object";

    /**
     * HMS Push Token更新状态
     */
    private static final String KEY_IS_HMS_PUSH_TOKEN_CHANGE = "key_is_hms_push_token_change";

    /**
     * HMS Push Token信息
     */
    private static final String KEY_HMS_PUSH_TOKEN = "key_hms_push_token";

    /**
     * 事件上传时间
     */
    private static final String KEY_EVENT_UPLOAD_TIME = "key_event_upload_time";

    /**
     * 版本号
     */
    private static final String KEY_UPDATE_VERSION = "key_update_version";

    /**
     * 账号信息
     */
    private static final String KEY_SYNC_ACCOUNT_OBJECT = "key_sync_account_object";

    /**
     * 到站信息
     */
    private static final String KEY_CONTACTS_OBJECT = "key_contacts_object";

    /**
     * 存在未处理的电话
     */
    private static final String KEY_UNHANDLE_CALL = "key_unhandle_call";

    private static final String KEY_SHOW_NOTIFICATION_SETTING = "key_show_notification_setting";

    private static final String KEY_CACHE_CITY_NAME = "key_cache_city_name";

    private static final String KEY_NEED_SHOW_ACTIVITY = "key_need_show_activity";

    private static final String KEY_PUSH_FRIENDS_MESSAGE_AGREED = "key_push_friends_message_agreed";

    private static final String KEY_PUSH_FRIENDS_MESSAGE_READ_STATUS = "key_push_friends_message_read_status";


    /**
     * In-memory copy of the sign-in identity. It is set after a successful save or load and
     * cleared by clearLoginInfo, and getLoginInfo uses it in preference to the stored text.
     */
    private SignInHuaweiId mSignInHuaweiId;

    private AccountEntity mAccountEntity;

    private ArrivalStationEntity mArrivalStationEntity;


    public void saveLoginInfo(SignInHuaweiId signInHuaweiId) {
        // Serialization runs outside the try, so an exception from iParcelFormat reaches the
        // caller. An exception from encrypting or writing leaves both the stored text and the
        // cached identity as they were.
        String serialize = iParcelFormat.string(signInHuaweiId);
        try {
            loginText(AESUtil.encrypt(serialize));
            mSignInHuaweiId = signInHuaweiId;
        } catch (Exception e) {
        }

    }

    public void showGuide(boolean isNeedShowGuide) {
        this.editor().putBoolean(KEY_IS_NEED_SHOW_GUIDE, isNeedShowGuide).commit();
    }

    public void showNotification(boolean isShowNotification) {
        this.editor().putBoolean(KEY_SHOW_NOTIFICATION_SETTING, isShowNotification).commit();
    }

    public SignInHuaweiId getLoginInfo() {
        // An empty cache means a fresh process or a cleared login. In that case the stored text is
        // decrypted and parsed once, and later calls reuse the result.
        if (this.mSignInHuaweiId == null) {
            String value = this.loginText();
            if (TextUtils.isEmpty(value)) {
                return null;
            } else {
                try {
                    String decrypt = AESUtil.decrypt(value);
                    this.mSignInHuaweiId = (SignInHuaweiId) iParcelFormat.object(decrypt, SignInHuaweiId.class);
                } catch (Exception e) {
                    return null;
                }
                return this.mSignInHuaweiId;
            }
        } else {
            return this.mSignInHuaweiId;
        }
    }

    public boolean isUserChange(SignInHuaweiId huaweiSignInId) {
        SignInHuaweiId signInHuaweiId = this.getLoginInfo();
        // True when nothing is stored or the open IDs differ. The argument is only dereferenced
        // when a stored identity exists.
        return signInHuaweiId == null || !huaweiSignInId.getOpenId().equals(signInHuaweiId.getOpenId());
    }

    public boolean isNeedLogin(SignInHuaweiId signInHuaweiId) {
        SignInHuaweiId loginInfo = this.getLoginInfo();
        // isNewVersion must stay first because it records the running version code as a side
        // effect. After an upgrade this returns true once on that ground, and the short-circuit
        // skips every other check on that call.
        return this.isNewVersion()
                || !this.uploadLoginState()
                || loginInfo == null
                || !loginInfo.getOpenId().equals(signInHuaweiId.getOpenId())
                || !TextUtils.isEmpty(signInHuaweiId.getDisplayName()) && !signInHuaweiId.getDisplayName().equals(loginInfo.getDisplayName())
                || !TextUtils.isEmpty(loginInfo.getDisplayName()) && !loginInfo.getDisplayName().equals(signInHuaweiId.getDisplayName())
                || !TextUtils.isEmpty(signInHuaweiId.getPhotoUrl()) && !signInHuaweiId.getPhotoUrl().equals(loginInfo.getPhotoUrl())
                || !TextUtils.isEmpty(loginInfo.getPhotoUrl()) && !loginInfo.getPhotoUrl().equals(signInHuaweiId.getPhotoUrl());
    }


    /**
     * Clears both the cache and the stored text, so getLoginInfo then sees an empty value and
     * returns null.
     */
    public void clearLoginInfo() {
        this.mSignInHuaweiId = null;
        this.loginText("");
    }

    public void uploadLoginState(boolean isUploadLoginState) {
        this.editor().putBoolean(KEY_HMS_UPLOAD_LOGIN_STATE, isUploadLoginState).commit();
    }

    private boolean uploadLoginState() {
        // Defaults to false, so isNeedLogin keeps returning true until uploadLoginState(true) is
        // called.
        return this.spf().getBoolean(KEY_HMS_UPLOAD_LOGIN_STATE, false);
    }

    private String loginText() {
        return this.spf().getString(KEY_HMS_LOGIN_OBJECT, "");
    }

    private void loginText(String loginText) {
        this.editor().putString(KEY_HMS_LOGIN_OBJECT, loginText).commit();
    }

    /**
     * Unlike saveLoginInfo, the account is stored as plain serialized text without encryption. The
     * cache is updated only after the write call returns.
     */
    public void saveSyncAccount(AccountEntity accountEntity) {
        String serialize = iParcelFormat.string(accountEntity);
        try {
            this.syncAccount(serialize);
            this.mAccountEntity = accountEntity;
        } catch (Exception e) {
        }

    }

    /**
     * 清除Account信息
     */
    public void clearSyncAccount() {
        this.mAccountEntity = null;
        this.syncAccount("");
    }

    public AccountEntity getSyncAccount() {
        if (this.mAccountEntity == null) {
            // Follows the same lazy pattern as getLoginInfo: empty text gives null, a parse
            // failure gives null without caching, and a success fills mAccountEntity for later
            // calls.
            String value = this.syncAccount();
            if (TextUtils.isEmpty(value)) {
                return null;
            } else {
                try {
                    this.mAccountEntity = (AccountEntity) iParcelFormat.object(value, AccountEntity.class);
                } catch (Exception e) {
                    return null;
                }
                return this.mAccountEntity;
            }
        } else {
            return this.mAccountEntity;
        }
    }

    private void syncAccount(String serialize) {
        this.editor().putString(KEY_SYNC_ACCOUNT_OBJECT, serialize).commit();
    }

    private String syncAccount() {
        return this.spf().getString(KEY_SYNC_ACCOUNT_OBJECT, "");
    }

    private void updateVersion(int versionCode) {
        this.editor().putInt(KEY_UPDATE_VERSION, versionCode).commit();
    }

    private int updateVersion() {
        // Defaults to 0, so on a first install any positive app version code counts as new.
        return this.spf().getInt(KEY_UPDATE_VERSION, 0);
    }

    /**
     * Compares and then writes. With a stored 3 and an app version of 5 it stores 5 and returns
     * true, and a second call then returns false.
     */
    private boolean isNewVersion() {
        int updateVersion = this.updateVersion();
        int appVersionCode = FoundEnvironment.versionCode();
        if (appVersionCode > updateVersion) {
            this.updateVersion(appVersionCode);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same comparison as isNewVersion but writes nothing, so it keeps returning true
     * until isNewVersion records the current version code.
     */
    public boolean isNewUpdate() {
        int updateVersion = this.updateVersion();
        int appVersionCode = FoundEnvironment.versionCode();
        return appVersionCode > updateVersion;
    }

    /**
     * HMS Push Token更改
     *
     * @param hmsPushTokenChange
     */
    public void isHmsTokenChange(boolean hmsPushTokenChange) {
        this.editor().putBoolean(KEY_IS_HMS_PUSH_TOKEN_CHANGE, hmsPushTokenChange).commit();
    }

    /**
     * HMS Push Token更改
     */
    public boolean isHmsTokenChange() {
        // Returns false when the flag was never set.
        return this.spf().getBoolean(KEY_IS_HMS_PUSH_TOKEN_CHANGE, false);
    }

    public void eventUploadTime(long eventUploadTime) {
        this.editor().putLong(KEY_EVENT_UPLOAD_TIME, eventUploadTime).commit();
    }

    public long eventUploadTime() {
        // Returns 0 when no upload time has been saved.
        return this.spf().getLong(KEY_EVENT_UPLOAD_TIME, 0);
    }

    public void hmsToken(String token) {
        this.editor().putString(KEY_HMS_PUSH_TOKEN, token).commit();
    }

    public String hmsToken() {
        // Returns an empty string, not null, when no token has been saved.
        return this.spf().getString(KEY_HMS_PUSH_TOKEN, "");
    }


    /**
     * 清除WY Account信息
     */
    public void clearYWLoginINfo() {
        // Writes an empty string rather than removing the key, so a later read gets "" just as if
        // the key had never been set.
        this.loginInfo("");
    }

    private void loginInfo(String loginText) {
        this.editor().putString(KEY_WY_LOGININFO_OBJECT, loginText).commit();
    }

    private String loginInfo() {
        return this.spf().getString(KEY_WY_LOGININFO_OBJECT, "");
    }

    public void unHandleCall(boolean unHandleCall) {
        this.editor().putBoolean(KEY_UNHANDLE_CALL, unHandleCall).commit();
    }

    public boolean unHandleCall() {
        return this.spf().getBoolean(KEY_UNHANDLE_CALL, false);
    }

    public void launchInfo(String launchInfo) {
        this.editor().putString(KEY_LAUNCH_INFO, launchInfo).commit();
    }

    private String launchInfo() {
        return this.spf().getString(KEY_LAUNCH_INFO, "");
    }

    /**
     * Writes the serialized ArrivalStationEntity under KEY_CONTACTS_OBJECT. saveArrivalStation and
     * getArrivalStation are its only callers in this class.
     */
    private void contacts(String serialize) {
        this.editor().putString(KEY_CONTACTS_OBJECT, serialize).commit();
    }

    public void setCacheCity(String name) {
        this.editor().putString(KEY_CACHE_CITY_NAME, name).commit();
    }

    public String getCacheCity() {
        // Returns an empty string when no city has been cached.
        return this.spf().getString(KEY_CACHE_CITY_NAME, "");
    }

    public void setNeedShowActivity(boolean show) {
        // The flag is kept per account by appending the account ID to the key, so acctId "1001" is
        // stored under "key_need_show_activity1001". With no synced account nothing is written.
        AccountEntity account = getSyncAccount();
        if (account != null) {
            this.editor().putBoolean(KEY_NEED_SHOW_ACTIVITY + account.getAcctId(), show).commit();
        }
    }

    public boolean getNeedShowActivity() {
        AccountEntity account = getSyncAccount();
        if (account != null) {
            // Reports false both when there is no synced account and when the account's flag was
            // never set.
            return this.spf().getBoolean(KEY_NEED_SHOW_ACTIVITY + account.getAcctId(), false);
        } else {
            return false;
        }
    }

    private String contacts() {
        return this.spf().getString(KEY_CONTACTS_OBJECT, "");
    }

    public void saveArrivalStation(ArrivalStationEntity arrivalStationEntity) {
        // As in saveSyncAccount, serialization runs before the try. A failing write is logged and
        // leaves the cached entity unchanged.
        String serialize = iParcelFormat.string(arrivalStationEntity);
        try {
            this.contacts(serialize);
            this.mArrivalStationEntity = arrivalStationEntity;
        } catch (Exception e) {
            LogManager.getInstance().e(TAG + "saveArrivalStation: ", "e: " + e.getMessage());
        }
    }

    public ArrivalStationEntity getArrivalStation() {
        // Follows the same cache-then-parse pattern as getSyncAccount, but logs the parse error
        // before returning null.
        if (this.mArrivalStationEntity == null) {
            String value = this.contacts();
            if (TextUtils.isEmpty(value)) {
                return null;
            } else {
                try {
                    this.mArrivalStationEntity = (ArrivalStationEntity) iParcelFormat.object(value, ArrivalStationEntity.class);
                } catch (Exception e) {
                    LogManager.getInstance().e(TAG + "getArrivalStation: ", "e: " + e.getMessage());
                    return null;
                }
                return this.mArrivalStationEntity;
            }
        } else {
            return this.mArrivalStationEntity;
        }
    }
}
