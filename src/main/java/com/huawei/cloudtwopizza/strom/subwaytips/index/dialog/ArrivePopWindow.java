/*
 * Popup window whose content is a view inflated once from arrive_pop_window_layout in the
 * constructor. No size, focus or position is set here.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class ArrivePopWindow extends PopupWindow {

    private LayoutInflater mInflater;
    Context mContext;

    private View mContentView;



    public ArrivePopWindow(Context context) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root element's XML layout parameters are not applied.
        mContentView = mInflater.inflate(R.layout.arrive_pop_window_layout, null);

        setContentView(mContentView);
    }
}
