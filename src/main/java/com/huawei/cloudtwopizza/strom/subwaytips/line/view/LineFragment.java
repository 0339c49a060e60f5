package com.huawei.cloudtwopizza.strom.subwaytips.line.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.MapView;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundFragment;
import com.huawei.cloudtwopizza.strom.subwaytips.R;

/**
 * A page holding only the map. The map view follows the fragment's lifecycle.
 */
public class LineFragment extends FoundFragment {
    @BindView(R.id.map)
    MapView map;
    private Unbinder mBind;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_line_map, container, false);
        mBind = ButterKnife.bind(this, view);
        map.onCreate(savedInstanceState);
        return view;
    }

    @OnClick(R.id.map)
    void onViewClicked() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (map != null) {
            map.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (map != null) {
            map.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (map != null) {
            map.onDestroy();
        }
        if (mBind != null) {
            mBind.unbind();
        }
    }

    @Override
    public void onSuccess(String action, Object result) {

    }
}
