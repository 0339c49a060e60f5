// Stand-in for RxPermissions 2's headless fragment: the part of the RxPermissions stand-in that
// makes the runtime permission request, so that Android routes the user's answer back to it.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.util.SparseArray;

public class RxPermissionsFragment extends Fragment {

    interface Result {
        void onResult(boolean granted);
    }

    private final SparseArray<Result> mPending = new SparseArray<>();
    private int mNextRequestCode = 1;

    int request(String[] permissions, Result result) {
        int requestCode = mNextRequestCode++;
        mPending.put(requestCode, result);
        requestPermissions(permissions, requestCode);
        return requestCode;
    }

    void forget(int requestCode) {
        mPending.remove(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Result result = mPending.get(requestCode);
        if (result == null) {
            return;
        }
        mPending.remove(requestCode);
        // An interrupted request comes back with no results; it grants nothing.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        result.onResult(granted);
    }
}
