/*
 * Carries the result code and description shared by API responses, and lets them pass between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel handle the same two
 * fields in the same order.
 */
package com.huawei.cloudtwopizza.storm.foundation.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接口返回的公共部分：结果码和结果描述
 */
public class HttpBaseResult implements Parcelable {
    private int resultCode;

    private String resultDesc;

    public HttpBaseResult() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: code first, then description.
     */
    protected HttpBaseResult(Parcel in) {
        resultCode = in.readInt();
        resultDesc = in.readString();
    }

    public static final Creator<HttpBaseResult> CREATOR = new Creator<HttpBaseResult>() {
        @Override
        public HttpBaseResult createFromParcel(Parcel in) {
            return new HttpBaseResult(in);
        }

        @Override
        public HttpBaseResult[] newArray(int size) {
            return new HttpBaseResult[size];
        }
    };

    public int getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order, or adding a field here without reading it in the Parcel
        // constructor, misaligns every read that follows.
        dest.writeInt(resultCode);
        dest.writeString(resultDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
