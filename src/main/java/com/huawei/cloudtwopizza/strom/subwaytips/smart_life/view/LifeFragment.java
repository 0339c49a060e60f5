/*
 * Embeds a WebView that loads one fixed page, reloads it on pull-to-refresh, and uses the back key
 * to move back through the web history. onCreateView inflates the layout, initView configures and
 * loads the WebView, and then a key listener is attached. When the page can go back, the back key
 * is consumed and a message is posted to the handler, which calls goBack. Links stay inside the
 * WebView through a custom WebViewClient.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.smart_life.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

/**
 * 智能生活版块
 */
public class LifeFragment extends Fragment  {

    private WebView mWeb;
    private SwipeRefreshLayout mLifeRefresh;
    /**
     * The address loaded on start and again on every refresh.
     */
    private String srcUrl = "https://youliao.163yun.com/h5/list/?appkey=YOUR_APP_KEY&secretkey=YOUR_SECRET_KEY";
    @SuppressLint("HandlerLeak")
    private  Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1) {
                webViewGoBack();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With a null root the layout's own layout params are not applied.
        View view = inflater.inflate(R.layout.life_fragment, null);
        initView(view);

        mWeb.setOnKeyListener((v, keyCode, event) -> {
            // Back is consumed only when the WebView has history; otherwise false lets the back
            // key reach the activity.
            if(keyCode == KeyEvent.KEYCODE_BACK && mWeb.canGoBack()){
                //避免退出应用程序，webView可以自动返回上一页面
                handler.sendEmptyMessage(1);
                return true;
            }
            return false;
        });
        return view;
    }

    private void initView(View view) {
        mWeb = view.findViewById(R.id.web);
        mLifeRefresh = view.findViewById(R.id.life_refresh);
        // JavaScript, cache and DOM storage are enabled so the page scripts and their storage
        // work.
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.getSettings().setAppCacheEnabled(true);
        mWeb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWeb.getSettings().setDomStorageEnabled(true);
        mWeb.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前的WebView中跳转到新的Url(关键代码)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                }
                //Android8.0及以上返回false，Android8.0以下返回true
                return false;
            }
        });
        mWeb.loadUrl(srcUrl);
        mLifeRefresh.setColorSchemeResources(R.color.APP_color);
        // The spinner is turned off right after loadUrl is called, without waiting for the page to
        // finish loading.
        mLifeRefresh.setOnRefreshListener(() -> mLifeRefresh.post(() -> {
            mWeb.loadUrl(srcUrl);
            mLifeRefresh.setRefreshing(false);
        }));
        // Makes sure the refresh indicator is not showing when the fragment first appears.
        mLifeRefresh.setRefreshing(false);
    }

    //返回上一个网页
    private void webViewGoBack() {
        mWeb.goBack();
    }
}
