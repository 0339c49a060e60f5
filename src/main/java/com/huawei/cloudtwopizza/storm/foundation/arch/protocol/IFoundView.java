/*
 * View contract that the presenters report request lifecycle events to, each keyed by the request
 * path or name, plus a Context accessor.
 */
package com.huawei.cloudtwopizza.storm.foundation.arch.protocol;

import android.content.Context;

public interface IFoundView {
	Context context();

	void start(String method, String tip, boolean showLoading);

	void onProgress(String apiName, long form, long to);

	void onSuccess(String path, Object result);

	void onFail(String path, String error, boolean showError);

	void onFinish(String method);
}
