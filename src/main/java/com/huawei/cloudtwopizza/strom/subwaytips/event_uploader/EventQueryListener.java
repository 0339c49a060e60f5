/*
 * Callback that receives the events found by an asynchronous stored-event query; the upload
 * presenter uses it.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.event_uploader;

import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.entity.CustomEvent;

import java.util.List;

public interface EventQueryListener {
    void onSuccess(List<CustomEvent> list);
}
