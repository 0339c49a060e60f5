/*
 * Configures the shared HTTP layer for this app's API. It picks the base host by the debug flag,
 * stamps every request with identifying headers, and blocks requests when no city is selected.
 * Subclasses call their endpoints through getReqHttp, which is built from the inherited network
 * object.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.presenter;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.foundation.arch.impl.HttpPresenter;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.common.remote.IReqHttp;
import com.huawei.cloudtwopizza.strom.subwaytips.common.remote.ReqHttpImpl;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MainHttpPresenter extends HttpPresenter {

    /**
     * Built once per presenter when fields initialise, after the super constructor has run.
     */
    private IReqHttp iReqHttp = new ReqHttpImpl(getNetwork());

    public MainHttpPresenter(IFoundView iView) {
        super(iView);
    }


    protected final IReqHttp getReqHttp() {
        return iReqHttp;
    }
    @Override
    protected String getCurrentHost() {
        return FoundEnvironment.isDebug() ? "http://api.metro.example:8081/api/" : "http://api.metro.example/api/";
    }



    @Override
    protected Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Every outgoing request gets these five headers. When the device id is empty, the
                // imei header is still added, with an empty value.
                Request request = chain.request().newBuilder()
                        .addHeader("appCode", "APP_CODE_PLACEHOLDER")
                        .addHeader("cityId", MetroApplication.getCityId() + "")
                        .addHeader("channel", FoundEnvironment.getChanal())
                        .addHeader("imei", TextUtils.isEmpty(MetroApplication.CONTEXT.getImei()) ? "" : MetroApplication.CONTEXT.getImei())
                        .addHeader("version", Integer.toString(FoundEnvironment.versionCode()))
                        .build();
                return chain.proceed(request);
            }
        };
    }

    /*start ----------------------------------------------拦截器-------------------------------------------------*/

    /**
     * 是否拦截
     * @return
     *  return true 表示拦截cityId为空的情况
     */
    @Override
    public boolean onCityIdIntercept(String path) {
        // Returning true tells the caller to skip the request. The view first gets onFinish and
        // then onFail with its showError flag set to false.
        if (TextUtils.isEmpty(MetroApplication.getCityId())) {
            // 当前请求完成
            getIView().onFinish(path);
            // 反馈到UI层
            getIView().onFail(path, "CityCode为空，该接口暂时无法访问", false);
            return true;
        }
        return false;
    }
    /*end ----------------------------------------------拦截器---------------------------------------------------*/


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destruction getReqHttp returns null, so callers must not use it after onDestroy.
        iReqHttp = null;
    }
}
