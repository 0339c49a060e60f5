/*
 * Shows a full-screen popup for one tapped station that offers to set it as the route start or
 * end, or to open its details. Each choice is reported to the caller as an int code through
 * OnChoice: 0 for start, 1 for end, 2 for details, and -1 when the station id is -1. Tapping the
 * backdrop dismisses the popup without a choice.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.widget;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.foundation.utils.DisplayUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.StationInfo;

public class PathPopWindow extends PopupWindow {
    /**
     * Receives the codes 0, 1 and 2 defined below, or -1 for a station whose id is -1.
     */
    private OnChoice mListener;
    private static final int START_PONIT = 0;
    private static final int END_POINT = 1;
    private static final int GO_TO_STATION_DETAIL = 2;

    public interface OnChoice {
        void onSelect(int select);
    }

    /**
     * The station is read both for its name and, when a choice is tapped, for its id; onChoice
     * receives every selection.
     */
    public PathPopWindow(final Context context,final StationInfo bean,OnChoice onChoice) {
        mListener = onChoice;
        View view = LayoutInflater.from(context).inflate(R.layout.station_click_dialog, null, false);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_group);
        view.findViewById(R.id.rl_setStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A station id of -1 is reported as -1 instead of a start choice, and the popup
                // closes either way.
                if (bean.getStationId()==-1){
                    mListener.onSelect(-1);
                } else {
                    mListener.onSelect(START_PONIT);
                }
                dismiss();
            }
        });
        // Unlike start and end, the detail choice leaves the popup open.
        view.findViewById(R.id.ll_station_detail).setOnClickListener(view1 -> {
            if (mListener != null) {
                mListener.onSelect(GO_TO_STATION_DETAIL);
            }
        });
        view.findViewById(R.id.rl_setEnd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getStationId()==-1){
                    mListener.onSelect(-1);
                } else {
                    mListener.onSelect(END_POINT);
                }
                dismiss();
            }
        });
        if (bean != null) {
            TextView tvName = (TextView) view.findViewById(R.id.tv_stationName);
            tvName.setText(bean.getStationName());
        }
        // Tapping anywhere on the outer group dismisses the popup with no callback.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Sizing the window to the whole screen makes the outer group act as a backdrop covering
        // everything.
        Point point = DisplayUtil.getScreenMetrics(context);
        setWidth(point.x);
        setHeight(point.y);
        setContentView(view);
        // A focusable popup takes key events, so the back key dismisses it.
        setFocusable(true);
    }
}
