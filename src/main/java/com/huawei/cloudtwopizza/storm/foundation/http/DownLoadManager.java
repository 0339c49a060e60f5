/*
 * Wraps the OkDownload library to fetch a file into a given directory and report start, percent
 * progress and the final result through OnDownloadListener. download builds a task with a 150 ms
 * minimum progress interval that skips work already completed. It enqueues the task only when the
 * URL's host is the allowed download host or one of its subdomains. isTaskDownloading rebuilds a
 * task from a url, directory and filename and asks StatusUtil whether an equal task is pending or
 * running, so callers must pass the same three values they gave download.
 */
package com.huawei.cloudtwopizza.storm.foundation.http;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.huawei.cloudtwopizza.storm.foundation.R;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.util.Locale;

public class DownLoadManager {
    /**
     * Base host that a download URL must match exactly, or as a subdomain.
     */
    private static final String DOWNLOAD_APP_URL = "downloads.example";

    private static final String TAG = "DownLoadManager ";

    public static void download(String url, String downloadPath, String filename, final OnDownloadListener listener) {
        // The task is built before the host check. For a rejected URL it is never enqueued, and
        // the listener gets no callback at all, not even a failure.
        final DownloadTask task = new DownloadTask.Builder(url, downloadPath, filename)
            // the minimal interval millisecond for callback progress
            .setMinIntervalMillisCallbackProcess(150)
            // skip the download if the task has already been completed in the past.
            .setPassIfAlreadyCompleted(true).build();
        // only downloads from the app's own download host are allowed
        if (isAppDownloadHost(url)) {
            // Only taskStart, progress and taskEnd forward to the listener; connected and retry
            // are left empty.
            task.enqueue(new DownloadListener1() {
                @Override
                public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
                    listener.onDownloadStart();

                }

                @Override
                public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset,
                    long totalLength) {

                }

                @Override
                public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                    // Scaled to a 0–100 percentage, with total always 100. For example, 512 of
                    // 2048 bytes gives 25. An unknown total (0 or less) gives 0.
                    listener.onDownloading(totalLength > 0 ? (int) (currentOffset * 1.0f / totalLength * 100) : 0, 100);
                }

                @Override
                public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

                }

                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                    @NonNull Listener1Assist.Listener1Model model) {
                    if (cause == EndCause.COMPLETED) {
                        // A completed task with no file is reported as a failure using the
                        // download_file_empty string.
                        if (task.getFile() != null) {
                            String path = task.getFile().getAbsolutePath();
                            listener.onDownloadSuccess(path);
                        } else {
                            listener.onDownloadFailed(
                                FoundEnvironment.getApplication().getString(R.string.download_file_empty));
                        }

                    } else if (cause == EndCause.ERROR || cause == EndCause.PRE_ALLOCATE_FAILED) {
                        // Any other end cause is not forwarded, so the caller gets neither success
                        // nor failure for it.
                        listener.onDownloadFailed(
                            FoundEnvironment.getApplication().getString(R.string.download_file_error));
                    }
                }

            });
        }
    }

    private static boolean isAppDownloadHost(String url) {
        if (url == null) {
            return false;
        }
        // Uri.parse does not validate its input; a string with no authority part gives a null host
        // and is rejected.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Lower-casing with Locale.ROOT makes the match case-insensitive whatever the device
        // locale is.
        host = host.toLowerCase(Locale.ROOT);
        // The leading dot rules out lookalike hosts: cdn.downloads.example matches, but
        // otherdownloads.example does not, because it has no dot before the base host.
        return host.equals(DOWNLOAD_APP_URL) || host.endsWith("." + DOWNLOAD_APP_URL);
    }

    public interface OnDownloadListener {
        void onDownloadStart();

        void onDownloading(int current, int total);

        void onDownloadFailed(String message);

        void onDownloadSuccess(String localPath);

    }

    public static boolean isTaskDownloading(String url, String downloadPath, String fileName) {
        DownloadTask task = new DownloadTask.Builder(url, downloadPath, fileName)
            // the minimal interval millisecond for callback progress
            .setMinIntervalMillisCallbackProcess(150)
            // skip the download if the task has already been completed in the past.
            .setPassIfAlreadyCompleted(true).build();
        return StatusUtil.isSameTaskPendingOrRunning(task);
    }
}
