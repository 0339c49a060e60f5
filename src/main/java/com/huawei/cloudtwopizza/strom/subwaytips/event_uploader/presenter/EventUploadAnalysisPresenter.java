/*
 * Turns stored events into one upload request. uploadEvents asks the util for every event older
 * than the given cutoff. A non-empty result is wrapped in an EventRequestEntity and sent through
 * the HTTP layer under the ACTION_UPLOAD_EVENTS tag. An empty or null result goes straight to the
 * view's onFail. The view must treat onFail as the end of an attempt, which the upload service
 * does by clearing its busy flag and stopping.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.presenter;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.HttpSubscriber;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.MainHttpPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.EventQueryListener;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.entity.CustomEvent;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.entity.EventRequestEntity;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

import org.reactivestreams.Publisher;

import retrofit2.adapter.rxjava2.Result;

public class EventUploadAnalysisPresenter extends MainHttpPresenter implements IEventUploadAnalysisPresenter {
    /**
     * Tag that the service's onSuccess compares against to recognise upload results.
     */
    public static final String ACTION_UPLOAD_EVENTS = "action_upload_events";
    public EventUploadAnalysisPresenter(IFoundView iFoundView) {
        super(iFoundView);
    }

    @Override
    public void uploadEvents(final long start) {
        EventUploaderAnalysisUtil.queryEvent(start, new EventQueryListener() {
            @Override
            public void onSuccess(List<CustomEvent> list) {
                if (list != null && list.size() > 0) {
                    //组装请求数据
                    EventRequestEntity requestEntity = new EventRequestEntity();
                    requestEntity.setReportData(list);
                    //发送请求
                    Flowable flowable = Flowable.just(requestEntity).concatMap(new Function<EventRequestEntity, Publisher<? extends Result<HttpBaseResult>>>() {
                        @Override
                        public Publisher<? extends Result<HttpBaseResult>> apply(EventRequestEntity requestEntity) throws Exception {
                            return getReqHttp().eventUploadAnalysis().uploadEvents(requestEntity);
                        }
                    });
                    doRxSubscribe(ACTION_UPLOAD_EVENTS, flowable, new HttpSubscriber<HttpBaseResult>(EventUploadAnalysisPresenter.this, ACTION_UPLOAD_EVENTS, "", false));
                } else {
                    // With nothing to send, the presenter reports a failure so that the view ends
                    // its busy state.
                    getIView().onFail(ACTION_UPLOAD_EVENTS,"",false);
                }
            }
        });
    }

    @Override
    public boolean onCityIdIntercept(String path) {
        return false;
    }
}
