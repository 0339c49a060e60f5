/*
 * Issues the feedback-conversation requests and labels each one with an action string.
 * getMessageList fetches by suggestion id. sendMessage reads the synced account, builds four
 * multipart form fields and posts them. Both calls hand doRxSubscribe a flowable and a
 * HttpSubscriber carrying the same tag, and the view tells the results apart by that tag.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.feed_back.presenter;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.HttpSubscriber;
import com.huawei.cloudtwopizza.strom.subwaytips.common.presenter.MainHttpPresenter;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;

import retrofit2.adapter.rxjava2.Result;

public class MessagerPresenter extends MainHttpPresenter {

    /**
     * FeedBackDetailActivity compares the tag passed to its onSuccess against these two values to
     * choose a branch.
     */
    public static final String ACTION_SEND_MESSAGE = "action_send_message";
    public static final String ACTION_GET_MESSAGE_LIST = "action_get_message_list";

    public MessagerPresenter(IFoundView iFoundView) {
        super(iFoundView);
    }

    public void getMessageList(int suggestId) {

        HttpSubscriber<String> postSubscriber = new HttpSubscriber<>(this, ACTION_GET_MESSAGE_LIST, "", false);
        doRxSubscribe(ACTION_GET_MESSAGE_LIST, getReqHttp().messageApi().getMessageList(suggestId), postSubscriber);

    }

    public void sendMessage(String message, String suggestId) {

        AccountEntity acctEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        // With no synced account, no request is made and the view gets no callback, so the input
        // box keeps its text.
        if (acctEntity == null) {
            return;
        }

        // Flowable.just with concatMap waits until the stream is subscribed before building the
        // parts and calling send; the single empty-string item triggers exactly one request.
        Flowable<Result<HttpBaseResult>> flowable = Flowable.just("").concatMap(s -> {

            MultipartBody.Part sugId = MultipartBody.Part.createFormData("suggestionId", suggestId);
            MultipartBody.Part accId = MultipartBody.Part.createFormData("acctId", acctEntity.getAcctId());
            // Every message sent through this method carries msgType "0".
            MultipartBody.Part type = MultipartBody.Part.createFormData("msgType", "0");
            MultipartBody.Part data = MultipartBody.Part.createFormData("msg", message);

            return getReqHttp().messageApi().send(sugId, accId, type, data);
        });

        HttpSubscriber<String> postSubscriber = new HttpSubscriber<>(this, ACTION_SEND_MESSAGE, "", false);
        doRxSubscribe(ACTION_SEND_MESSAGE, flowable, postSubscriber);
    }


}
