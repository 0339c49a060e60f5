// Stand-in for JsBridge's DefaultHandler (com.github.lzyzsd.jsbridge.DefaultHandler): takes the
// page's messages that name no registered handler and acknowledges them with an empty answer.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
