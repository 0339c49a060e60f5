/*
 * Contract for starting an event upload up to a time cutoff.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.presenter;

public interface IEventUploadAnalysisPresenter {
    /**
     * 事件上传
     */
    public void uploadEvents(long start);

}
