// Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd.jsbridge.CallBackFunction): carries
// an answer across a BridgeWebView, from a page handler to Java or from a Java handler to the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
