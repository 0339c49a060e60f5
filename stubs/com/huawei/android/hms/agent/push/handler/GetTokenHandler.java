// Stand-in for the HMS agent's GetTokenHandler (com.huawei.android.hms.agent.push.handler): told
// whether the push token request was accepted; the token itself comes to the app's PushReceiver.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {

    /**
     * @param rtnCode 0 when the request was accepted
     */
    void onResult(int rtnCode);
}
