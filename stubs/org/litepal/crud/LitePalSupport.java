// Stand-in for LitePal 2.0's LitePalSupport (org.litepal.crud.LitePalSupport): the base class of
// the models LitePal stores; see org.litepal.LitePal.
package org.litepal.crud;

import android.util.Log;

import org.litepal.LitePal;

public class LitePalSupport {

    /**
     * The row id once saved or read; transient, so it is neither a column nor sent by Gson.
     */
    private transient long baseObjId;

    /**
     * Inserts the model, or updates its row if it was saved or read before. A failure is logged
     * and reported as false.
     */
    public boolean save() {
        try {
            long id = LitePal.save(this, baseObjId);
            if (id > 0) {
                baseObjId = id;
                return true;
            }
        } catch (RuntimeException e) {
            Log.e("LitePal", "save failed", e);
        }
        return false;
    }

    public void assignId(long id) {
        baseObjId = id;
    }
}
