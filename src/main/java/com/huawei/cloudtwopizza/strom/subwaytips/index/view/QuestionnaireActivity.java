/*
 * Shows a web questionnaire in a WebView and closes itself once the page fetches the survey's
 * submit request, first posting an EventBusEvent with code 1006 on the default EventBus. Links are
 * kept inside the WebView, and the left toolbar icon closes the screen without posting anything.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.EventBusEvent;

import org.greenrobot.eventbus.EventBus;

public class QuestionnaireActivity extends FoundActivity {

    @BindView(R.id.questionnaire_wv)
    WebView mWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);

        ButterKnife.bind(this);

        initWebView();
    }

    private void initWebView() {
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.getSettings().setAppCacheEnabled(true);
        mWeb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWeb.getSettings().setDomStorageEnabled(true);
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Below Android O, the view loads the url itself and reports it as handled; from O
                // on, returning false lets the WebView load it, so either way links open inside
                // this view instead of in a browser.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            }


            @Override
            public void onLoadResource(WebView view, String url) {
                // Called for every resource the page fetches, so the check runs on each request
                // URL.
                super.onLoadResource(view, url);
                // the survey's submit request marks it as completed
                if (url.contains("https://www.wjx.cn/joinnew/processjq.ashx?curid=35810457")) {
                    EventBusEvent event = new EventBusEvent(1006);
                    EventBus.getDefault().post(event);
                    finish();

                }
            }
        });
        mWeb.loadUrl("https://www.wjx.cn/jq/35810457.aspx");
    }

    private void webViewGoBack() {
        mWeb.goBack();
    }

    @Override
    public void onSuccess(String action, Object o) {

    }

    @OnClick({R.id.iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

}
