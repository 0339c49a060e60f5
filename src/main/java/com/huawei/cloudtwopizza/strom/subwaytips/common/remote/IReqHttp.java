/*
 * Declares one accessor per remote API group, so callers reach every HTTP service through a single
 * object. ReqHttpImpl answers each accessor by asking its network engine for the matching
 * interface.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.remote;

import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.api.ArrivalApi;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.api.EventUploaderAnalysisApi;
import com.huawei.cloudtwopizza.strom.subwaytips.feed_back.api.MessageApi;
import com.huawei.cloudtwopizza.strom.subwaytips.index.api.IndexApi;
import com.huawei.cloudtwopizza.strom.subwaytips.line.api.AddMetroApi;
import com.huawei.cloudtwopizza.strom.subwaytips.line.api.PathApi;
import com.huawei.cloudtwopizza.strom.subwaytips.my.api.MyApi;
import com.huawei.cloudtwopizza.strom.subwaytips.my.api.SwitchApi;
import com.huawei.cloudtwopizza.strom.subwaytips.update.api.UpdateApi;

/**
 * 接口门面类，拥有所有的子api路线
 **/
public interface IReqHttp {
    /**
     * Each accessor takes no arguments and returns the API object for one feature area; how that
     * object is built is left to the implementation.
     */
    UpdateApi update();
    MyApi myApi();
    ArrivalApi arrivalApi();
    PathApi pathApi();
    AddMetroApi addMetro();
    SwitchApi switchRequest();
    MessageApi messageApi();
    IndexApi indexApi();
    EventUploaderAnalysisApi eventUploadAnalysis();
}
