/*
 * Turns each Retrofit Result into one view callback. A 200 response passes its body to the view's
 * onSuccess. Every other outcome goes to sendFail, with a message chosen by status code.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.cloudtwopizza.storm.foundation.arch.impl.FoundPresenter;
import com.huawei.cloudtwopizza.storm.foundation.arch.impl.FoundSubscriber;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import java.net.HttpURLConnection;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

public class HttpSubscriber<T> extends FoundSubscriber<Result<T>> {
    private String TAG = HttpSubscriber.class.getSimpleName() + ": ";

    public HttpSubscriber(@NonNull FoundPresenter presenter, @NonNull String path) {
        super(presenter, path);
    }

    public HttpSubscriber(@NonNull FoundPresenter presenter, @NonNull String path, String title, boolean showError) {
        super(presenter, path, title, showError);
    }

    @Override
    public void onNext(Result<T> tResult) {
        super.onNext(tResult);
        Response<T> response = tResult.response();
        // Result.response() is null when the call failed without any HTTP response, such as a
        // network error, and that case takes the final else branch.
        if (response != null) {
            if (HttpURLConnection.HTTP_OK == response.code()) {
                sendSuccess(response.body());
            } else if (HttpURLConnection.HTTP_BAD_REQUEST == response.code()) {
                String result = "";
                if (response.errorBody() != null) {
                    try {
                        // The 400 error body is parsed as an HttpBaseResult so its resultDesc can
                        // be used. If reading or parsing throws, the message stays empty.
                        result = new Gson().fromJson(response.errorBody().string(), HttpBaseResult.class).getResultDesc();
                    } catch (Exception e) {
                        // ignore
                    }
                    sendFail(result);
                }else{
                    sendFail(result);
                }
            }else {
                sendFail(response.message());
            }
        } else {
            sendFail("服务器开小差了~");
        }
    }

    private void sendSuccess(T body) {
        // Exceptions thrown by the view's handler are caught and logged, so they do not propagate
        // back into the subscriber.
        try {
            presenter().getIView().onSuccess(getPath(), body);
        } catch (Exception e) {
            Log.e("Exception",e.toString());
        }

    }
}
