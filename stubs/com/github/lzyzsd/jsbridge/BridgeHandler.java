// Stand-in for JsBridge's BridgeHandler (com.github.lzyzsd.jsbridge.BridgeHandler): a Java handler
// the page can call by name through a BridgeWebView.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /**
     * @param data     what the page sent
     * @param function answers the page's callback
     */
    void handler(String data, CallBackFunction function);
}
