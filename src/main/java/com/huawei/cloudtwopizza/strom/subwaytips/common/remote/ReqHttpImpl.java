/*
 * Implements the API facade by passing the matching API interface class to the injected network
 * engine's http method in every accessor. The engine given to the constructor is the only state,
 * and all nine accessors share it, so every API object comes from the same engine and its
 * configuration. Nothing is cached here: each call asks the engine again, and whether that yields
 * a new or a reused object is up to the engine.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.remote;

import com.huawei.cloudtwopizza.storm.foundation.http.INetworkEngine;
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
 * 接口门面模式的实现类
 **/
public class ReqHttpImpl implements IReqHttp {
    /**
     * Assigned once in the constructor and never replaced. It is not null-checked, so a null
     * engine only fails when the first accessor is called.
     */
    private final INetworkEngine engine;

    public ReqHttpImpl(INetworkEngine engine) {
        this.engine = engine;
    }

    @Override
    public UpdateApi update() {
        return engine.http(UpdateApi.class);
    }

    @Override
    public MyApi myApi() {
        return engine.http(MyApi.class);
    }

    @Override
    public ArrivalApi arrivalApi() {
        return engine.http(ArrivalApi.class);
    }

    @Override
    public PathApi pathApi() {
        return engine.http(PathApi.class);
    }

    @Override
    public AddMetroApi addMetro() {
        return engine.http(AddMetroApi.class);
    }

    @Override
    public SwitchApi switchRequest() {
        return engine.http(SwitchApi.class);
    }

    @Override
    public MessageApi messageApi() {
        return engine.http(MessageApi.class);
    }

    @Override
    public IndexApi indexApi() {
        return engine.http(IndexApi.class);
    }

    @Override
    public EventUploaderAnalysisApi eventUploadAnalysis() {
        return engine.http(EventUploaderAnalysisApi.class);
    }
}
