// Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge.BridgeWebView), which no
// registry serves: a WebView that keeps named Java handlers and calls named page handlers.
// When a page has loaded it gets a window.WebViewJavascriptBridge object (registerHandler, init,
// callHandler, send). The page's calls reach Java through the @JavascriptInterface object named
// JS_INTERFACE (PageBridge.send / PageBridge.response); Java reaches the page by evaluating
// WebViewJavascriptBridge._dispatch / _respond.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    public static final String JS_INTERFACE = "AndroidJsBridge";

    private static final String PAGE_SCRIPT = "(function() {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var handlers = {}, callbacks = {}, defaultHandler = null, nextId = 1;"
            + "function text(data) { return data == null ? '' : (typeof data === 'string' ? data : JSON.stringify(data)); }"
            + "window.WebViewJavascriptBridge = {"
            + "  init: function(handler) { defaultHandler = handler; },"
            + "  registerHandler: function(name, handler) { handlers[name] = handler; },"
            + "  callHandler: function(name, data, callback) {"
            + "    var id = '';"
            + "    if (callback) { id = 'js_' + (nextId++); callbacks[id] = callback; }"
            + "    " + JS_INTERFACE + ".send(name || '', text(data), id);"
            + "  },"
            + "  send: function(data, callback) { this.callHandler('', data, callback); },"
            + "  _dispatch: function(name, data, id) {"
            + "    var handler = handlers[name] || defaultHandler;"
            + "    if (handler) { handler(data, function(answer) { if (id) { " + JS_INTERFACE + ".response(id, text(answer)); } }); }"
            + "  },"
            + "  _respond: function(id, data) {"
            + "    var callback = callbacks[id];"
            + "    if (callback) { delete callbacks[id]; callback(data); }"
            + "  }"
            + "};"
            + "var ready = document.createEvent('Events');"
            + "ready.initEvent('WebViewJavascriptBridgeReady');"
            + "ready.bridge = window.WebViewJavascriptBridge;"
            + "document.dispatchEvent(ready);"
            + "})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler mDefaultHandler = new DefaultHandler();
    private long mNextCallbackId = 1;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageBridge(), JS_INTERFACE);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(PAGE_SCRIPT, null);
            }
        });
    }

    /**
     * Takes the page's messages that name no registered handler.
     */
    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    /**
     * Calls the page's handler handlerName (or its init handler) with data; its answer comes to
     * callBack on the main thread. Pages that have no bridge yet ignore the call.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = "";
        if (callBack != null) {
            callbackId = "java_" + (mNextCallbackId++);
            mCallbacks.put(callbackId, callBack);
        }
        evaluateJavascript("window.WebViewJavascriptBridge && window.WebViewJavascriptBridge._dispatch("
                + JSONObject.quote(handlerName) + ", " + JSONObject.quote(data) + ", "
                + JSONObject.quote(callbackId) + ");", null);
    }

    private void respondToPage(final String callbackId, final String data) {
        evaluateJavascript("window.WebViewJavascriptBridge._respond(" + JSONObject.quote(callbackId)
                + ", " + JSONObject.quote(data) + ");", null);
    }

    /**
     * What the page's bridge calls. Calls come on WebView's own thread and are handled on the main
     * thread.
     */
    public class PageBridge {

        private PageBridge() {
        }

        /**
         * The page calls the Java handler handlerName (the default handler if empty or not
         * registered); callbackId, if not empty, names the page callback for its answer.
         */
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = TextUtils.isEmpty(handlerName) ? null : mHandlers.get(handlerName);
                    if (handler == null) {
                        handler = mDefaultHandler;
                    }
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (!TextUtils.isEmpty(callbackId)) {
                                respondToPage(callbackId, answer);
                            }
                        }
                    });
                }
            });
        }

        /**
         * A page handler's answer to callHandler's call callbackId.
         */
        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = mCallbacks.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
