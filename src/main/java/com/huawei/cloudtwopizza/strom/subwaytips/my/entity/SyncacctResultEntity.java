/*
 * Carries the account sync answer on top of HttpBaseResult's result code and description, and can
 * be written to a Parcel and read back. writeToParcel and the Parcel constructor each handle the
 * base class first and then the four fields in one fixed order. CREATOR rebuilds an instance
 * through that constructor.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.entity;

import android.os.Parcel;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import java.util.Arrays;

/**
 * Answer of stormacct/v1/acct/syncacct: the account's id and code, the push token the server
 * holds for it, and the user groups ("test" first marks a gray-level user).
 */
public class SyncacctResultEntity extends HttpBaseResult {
    private String acctId;
    private String acctCd;
    private String deviceToken;
    private String[] userGroup;

    public String getAcctId() {
        return acctId;
    }

    public String getAcctCd() {
        return acctCd;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String[] getUserGroup() {
        return userGroup;
    }

    @Override
    public String toString() {
        // Prints the inherited result code and description through their getters along with the
        // account fields.
        return "SyncacctResultEntity{" +
                "resultCode=" + getResultCode() +
                ", resultDesc='" + getResultDesc() + '\'' +
                ", acctId='" + acctId + '\'' +
                ", acctCd='" + acctCd + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", userGroup=" + Arrays.toString(userGroup) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor reads them first through super(in).
        // Writes and reads must keep one order, or each read picks up another field's value.
        super.writeToParcel(dest, flags);
        dest.writeString(this.acctId);
        dest.writeString(this.acctCd);
        dest.writeString(this.deviceToken);
        // Pairs with createStringArray in the Parcel constructor, which gives back null when a
        // null array was written.
        dest.writeStringArray(this.userGroup);
    }

    public SyncacctResultEntity() {
    }

    protected SyncacctResultEntity(Parcel in) {
        super(in);
        this.acctId = in.readString();
        this.acctCd = in.readString();
        this.deviceToken = in.readString();
        this.userGroup = in.createStringArray();
    }

    public static final Creator<SyncacctResultEntity> CREATOR = new Creator<SyncacctResultEntity>() {
        @Override
        public SyncacctResultEntity createFromParcel(Parcel source) {
            return new SyncacctResultEntity(source);
        }

        @Override
        public SyncacctResultEntity[] newArray(int size) {
            return new SyncacctResultEntity[size];
        }
    };
}
