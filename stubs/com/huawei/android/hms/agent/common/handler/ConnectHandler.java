// Stand-in for the HMS agent's ConnectHandler (com.huawei.android.hms.agent.common.handler):
// told how connecting to the HMS service went.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {

    /**
     * @param rst 0 when connected
     */
    void onConnect(int rst);
}
