// Stand-in for the HMS agent's SignInHandler (com.huawei.android.hms.agent.hwid.handler): gets the
// outcome of a sign-in.
package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public interface SignInHandler {

    /**
     * @param rtnCode      0 when signed in
     * @param signInResult the signed-in identity, null otherwise
     */
    void onResult(int rtnCode, SignInHuaweiId signInResult);
}
