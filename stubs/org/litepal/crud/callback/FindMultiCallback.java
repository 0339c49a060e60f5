// Stand-in for LitePal 2.0's FindMultiCallback (org.litepal.crud.callback.FindMultiCallback): gets
// the rows of an async find, on the main thread.
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback {

    <T> void onFinish(List<T> list);
}
