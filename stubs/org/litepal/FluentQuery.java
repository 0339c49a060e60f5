// Stand-in for LitePal 2.0's FluentQuery (org.litepal.FluentQuery): the query that
// LitePal.where(...) starts; see org.litepal.LitePal.
package org.litepal;

import org.litepal.crud.async.FindMultiExecutor;

import java.util.List;
import java.util.concurrent.Callable;

public class FluentQuery {

    private final String[] mConditions;

    FluentQuery(String[] conditions) {
        mConditions = conditions;
    }

    /**
     * Finds the matching rows of modelClass's table on a worker thread; the executor hands them
     * to its listener on the main thread.
     */
    public <T> FindMultiExecutor findAsync(final Class<T> modelClass) {
        return new FindMultiExecutor(new Callable<List<?>>() {
            @Override
            public List<?> call() {
                return LitePal.find(modelClass, mConditions);
            }
        });
    }
}
