// Stand-in for LitePal 2.0's FindMultiExecutor (org.litepal.crud.async.FindMultiExecutor): runs a
// find on a worker thread and hands the rows to a FindMultiCallback on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FindMultiExecutor {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "LitePal");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Callable<List<?>> mFind;

    public FindMultiExecutor(Callable<List<?>> find) {
        mFind = find;
    }

    /**
     * In this stub the find starts only when listen is called, on one shared thread; LitePal
     * starts it as soon as findAsync returns.
     */
    public void listen(final FindMultiCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                final List<?> list;
                try {
                    list = mFind.call();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish(list);
                    }
                });
            }
        });
    }
}
