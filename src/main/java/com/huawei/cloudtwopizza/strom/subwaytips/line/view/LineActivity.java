/*
 * Shows one station's detail screen: a map centred on the station, plus three tabs backed by
 * FacilityFragment, FirstAndLastFragment and ExitFragment. It relies on ContainerActivity's
 * onCreate to read mExtraTrainStation and create the tabs. It then gives each tab a custom view
 * holding the fragment's name and a line view, and forwards lifecycle events to the MapView.
 * setLineVisiable makes only the selected tab's line visible.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundFragment;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.line.fragment.ExitFragment;
import com.huawei.cloudtwopizza.strom.subwaytips.line.fragment.FacilityFragment;
import com.huawei.cloudtwopizza.strom.subwaytips.line.fragment.FirstAndLastFragment;

import java.util.ArrayList;
import java.util.List;

public class LineActivity extends ContainerActivity {
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.setting_activity_title)
    TextView title;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    AMap aMap;
    private LatLng mLatLng;
    private CameraUpdate cameraUpdate;
    private List<FoundFragment> mFragments = new ArrayList<>();
    private TextView facilityTv;
    private TextView firstAndLastTv;
    private TextView exitTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mMapView = (MapView) findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before getMap is used; the other
        // lifecycle methods below forward the rest.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // Uses mExtraTrainStation, which exists only because super.onCreate ran first; zoom and
        // centring happen in makepoint.
        makepoint(mExtraTrainStation.latitude, mExtraTrainStation.longitude);
        FoundFragment[] fragments = fragments();
        // Loops over the tab count, three here, which matches the array returned by fragments().
        for (int i = 0; i < getTabLayout().getTabCount(); i++) {
            @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.bottom_item_layout, null, false);
            TextView title = (TextView) view.findViewById(R.id.main_bottom_item_text);
            title.setText(fragments[i].getName());
            TabLayout.Tab tab = getTabLayout().getTabAt(i);
            // Each line view is kept by position so setLineVisiable can toggle it; positions 0 to
            // 2 match the three fragments from onFillMultiView.
            if (i == 0) {
                facilityTv = (TextView) view.findViewById(R.id.main_bottom_item_line);
            } else if (i == 1) {
                firstAndLastTv = (TextView) view.findViewById(R.id.main_bottom_item_line);
            } else if (i == 2) {
                exitTv = (TextView) view.findViewById(R.id.main_bottom_item_line);
            }
            if (tab != null) {
                tab.setCustomView(view);
            }
        }
        // Tab 0 was already selected when it was added, so this reaches onTabReselected, which
        // shows the first fragment and calls setLineVisiable(0).
        setCurrentItem(0);
        setLineVisiable(0);
    }

    @Override
    public void setLineVisiable(int idx) {
        // Exactly one line view becomes visible: for idx 1 only firstAndLastTv shows. Any idx
        // outside 0 to 2 leaves all three unchanged.
        if (idx == 0) {
            facilityTv.setVisibility(View.VISIBLE);
            firstAndLastTv.setVisibility(View.GONE);
            exitTv.setVisibility(View.GONE);
        } else if (idx == 1) {
            facilityTv.setVisibility(View.GONE);
            firstAndLastTv.setVisibility(View.VISIBLE);
            exitTv.setVisibility(View.GONE);
        } else if (idx == 2) {
            facilityTv.setVisibility(View.GONE);
            firstAndLastTv.setVisibility(View.GONE);
            exitTv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置需要显示的多个子view，View的添加应当静默添加而不要对Activity主内容view的
     * <b>visibility</b>进行修改
     *
     * @param savedInstanceState 可能的临时恢复Bundle
     * @return 返回fragment列表，每个fragment对应TabLayout中的一个选项卡
     */
    @NonNull
    @Override
    public List<FoundFragment> onFillMultiView(@Nullable Bundle savedInstanceState) {
        // List order fixes tab order (0 facility, 1 first and last, 2 exit), matching the indices
        // used in onCreate and setLineVisiable.
        List<FoundFragment> data = new ArrayList<>();
        data.add(new FacilityFragment());
        data.add(new FirstAndLastFragment());
        data.add(new ExitFragment());
        return data;
    }

    @Override
    public void onSuccess(String tag, Object data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume()方法，让Map同时进行执行
        if (mMapView != null) {
            mMapView.onResume();
        }

    }

    /**
     * 将地图镜头移动到指定坐标
     */
    public void makepoint(double lat, double lon) {
        LatLng latLng = new LatLng(lat, lon);
        // Centres on the given coordinates at zoom level 17; moveCamera jumps there without
        // animation.
        cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 17f);
        aMap.moveCamera(cameraUpdate);
    }


    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause()方法，让Map同时进行执行
        if (mMapView != null) {
            mMapView.onPause();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState)，让Map同时进行执行
        if (mMapView != null) {
            // The map's state goes into the same bundle that mMapView.onCreate reads back when the
            // activity is recreated.
            mMapView.onSaveInstanceState(outState);
        }
    }
}
