/*
 * Holds one user's account ID, account code and gray-level flag as a plain bean. Two extra getters
 * turn the account code into display text by adding a label in front of it.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.entity;

public class AccountEntity {
    /**
     * 用户帐号
     */
    private String acctId;
    /**
     * 用户ID号
     */
    private String acctCd;

    /**
     * 是否灰度用户
     */
    private boolean isGrayLevelUser;

    public String getAcctId() {
        return acctId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public String getAcctCd() {
        return acctCd;
    }

    /**
     * Builds the text by string concatenation, so an acctCd of "42" gives "ID：42" and a null
     * acctCd gives "ID：null".
     */
    public String getAcctCdDesc() {
        return "ID：" + acctCd;
    }

    /**
     * Works like getAcctCdDesc with a longer label, and an unset code also shows up as "null".
     */
    public String getAcctCdDesc2() {
        return "我的ID号：" + acctCd;
    }

    public void setAcctCd(String acctCd) {
        this.acctCd = acctCd;
    }

    @Override
    public String toString() {
        return "AccountEntity{" +
                "acctId='" + acctId + '\'' +
                ", acctCd='" + acctCd + '\'' +
                ", isGrayLevelUser=" + isGrayLevelUser +
                '}';
    }

    public boolean isGrayLevelUser() {
        return isGrayLevelUser;
    }

    public void setGrayLevelUser(boolean grayLevelUser) {
        isGrayLevelUser = grayLevelUser;
    }
}
