package com.huawei.cloudtwopizza.strom.subwaytips.line.view;

import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.huawei.cloudtwopizza.strom.subwaytips.R;

/**
 * A page holding only the map. Nothing creates it; LineFragment_ViewBinding binds its map.
 */
public class LineFragment extends Fragment {
    @BindView(R.id.map)
    MapView map;

    @OnClick(R.id.map)
    void onViewClicked() {
    }
}
