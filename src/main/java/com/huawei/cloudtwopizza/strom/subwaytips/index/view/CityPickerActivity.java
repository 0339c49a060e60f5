/*
 * Lets the user pick a city and sends it back to the caller with result code 1001 and the extras
 * city, adCode and cityCode. Two resource string arrays supply the data: hot_provinces fills the
 * hot-city grid in the header, and provinces fills the indexed list. Each entry is split on '-'
 * into a name, an ad code and a city code. The header also shows the current city from
 * CacheManager.mCity and returns its codes when tapped. onCreate's order matters: initView finds
 * indexableLayout before initAdapter uses it, and onListen needs mAdapter to already exist.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.index.Utils.QGridView;
import com.huawei.cloudtwopizza.strom.subwaytips.index.adapter.CYBChangeCityGridViewAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.index.adapter.ContactAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.UserEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class CityPickerActivity extends FoundActivity {

    private ImageView pic_contact_back;

    private IndexableLayout indexableLayout;

    private ContactAdapter mAdapter;

    private BannerHeaderAdapter mBannerHeaderAdapter;

    private String[] contactStringsInfo;

    private Intent intent;

    private CYBChangeCityGridViewAdapter cybChangeCityGridViewAdapter;

    private List<String> city;

    private String[] cityInfo;

    private List<String> cityName = new ArrayList<>();

    private List<String> adCode = new ArrayList<>();

    private List<String> cityCode = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView; passing true selects the light-status-bar flag, which draws
        // the status icons dark.
        setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_pick_contact);
        initCity();
        initView();
        initAdapter();
        onListen();
    }

    private void initCity() {
        city = Arrays.asList(getResources().getStringArray(R.array.hot_provinces));
        for (int i = 0; i < city.size(); i++) {
            // Every entry needs at least three '-'-separated parts, or reading index 1 or 2 throws
            // ArrayIndexOutOfBoundsException. For example, "A-1-2" gives name A, ad code 1 and
            // city code 2.
            cityInfo = city.get(i).split("-");
            Log.d("cityPicker",cityInfo[0]+cityInfo[1]+cityInfo[2]);
            // The three field lists stay index-aligned, so grid position i maps to the same i in
            // adCode and cityCode.
            cityName.add(cityInfo[0]);
            adCode.add(cityInfo[1]);
            cityCode.add(cityInfo[2]);


        }

    }

    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public void initAdapter() {
        mAdapter = new ContactAdapter(this);
        indexableLayout.setAdapter(mAdapter);
        indexableLayout.setOverlayStyle_Center();
        mAdapter.setDatas(initDatas());
        indexableLayout.setCompareMode(0);
        // One empty item gives the header adapter a single row to render, labelled in the index
        // bar by the arrow.
        List<String> names = new ArrayList<>();
        names.add("");
        mBannerHeaderAdapter = new BannerHeaderAdapter("↑", null, names);
        indexableLayout.addHeaderAdapter(mBannerHeaderAdapter);
    }

    public void initView() {
        // Keeps the launching intent and later fills it in as the result, so any extras the caller
        // sent are returned with the chosen city.
        intent = getIntent();
        pic_contact_back = findViewById(R.id.pic_contact_back);
        indexableLayout = findViewById(R.id.indexableLayout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
    }

    public void onListen() {
        pic_contact_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<UserEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, UserEntity entity) {
                // Only a non-negative originalPosition produces a result and closes the screen.
                if (originalPosition >= 0) {
                    intent.putExtra("city",entity.getNick());
                    intent.putExtra("adCode",entity.getAdCode());
                    intent.putExtra("cityCode",entity.getCityCode());
                    setResult(1001,intent);
                    finish();

                }
            }
        });

    }

    /**
     * 从资源数组构建城市列表
     */
    private List<UserEntity> initDatas() {
        // Parses the provinces array the same way initCity does, but into local lists that shadow
        // the fields, so the hot-city data stays unchanged.
        List<UserEntity> userList = new ArrayList<>();
        List<String> names = Arrays.asList(getResources().getStringArray(R.array.provinces));
        List<String> cityName = new ArrayList<>();
        List<String> adCode = new ArrayList<>();
        List<String> cityCode = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            contactStringsInfo = names.get(i).split("-");
            cityName.add(contactStringsInfo[0]);
            adCode.add(contactStringsInfo[1]);
            cityCode.add(contactStringsInfo[2]);

        }

        // A second pass pairs up the aligned lists by index, giving one UserEntity per array
        // entry.
        for (int i = 0; i < names.size(); i++) {
            userList.add(new UserEntity(cityName.get(i),adCode.get(i),cityCode.get(i)));
        }
        return userList;
    }

    /**
     * 显示顶部View
     */
    class BannerHeaderAdapter extends IndexableHeaderAdapter<String> {
        /**
         * The single view type that this header adapter reports.
         */
        private static final int TYPE = 1;

        public BannerHeaderAdapter(String index, String title, List<String> datas) {
            super(index, title, datas);
        }

        @Override
        public int getItemViewType() {
            return TYPE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(CityPickerActivity.this).inflate(R.layout.item_city_header, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final String obj) {
            final VH vh = (VH) holder;
            // Builds a new grid adapter on every bind, over the field cityName list from initCity,
            // not over initDatas's local copy.
            cybChangeCityGridViewAdapter = new CYBChangeCityGridViewAdapter(CityPickerActivity.this, cityName);
            vh.head_home_change_city_gridview.setAdapter(cybChangeCityGridViewAdapter);
            vh.head_home_change_city_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the same aligned field lists that the grid adapter was
                    // built from.
                    intent.putExtra("city",cityName.get(position));
                    intent.putExtra("adCode", adCode.get(position));
                    intent.putExtra("cityCode", cityCode.get(position));
                    setResult(1001, intent);
                    finish();
                }
            });
            // CacheManager.mCity must be non-null when the header binds, or this call throws a
            // NullPointerException.
            vh.item_header_city_dw.setText(CacheManager.mCity.getCityName());
            vh.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns the name that is displayed, but takes both codes directly from
                    // CacheManager.mCity.
                    intent.putExtra("city", vh.item_header_city_dw.getText().toString());
                    intent.putExtra("adCode", CacheManager.mCity.adCode);
                    intent.putExtra("cityCode", CacheManager.mCity.cityCode);
                    setResult(1001, intent);
                    finish();
                }
            });

        }
        private class VH extends RecyclerView.ViewHolder {
            GridView head_home_change_city_gridview;

            TextView item_header_city_dw;

            LinearLayout linearLayout;


            public VH(View itemView) {
                super(itemView);
                // The cast requires the grid in item_header_city to be a QGridView.
                head_home_change_city_gridview = (QGridView) itemView.findViewById(R.id.item_header_city_gridview);

                item_header_city_dw = itemView.findViewById(R.id.item_header_city_dw);

                linearLayout = itemView.findViewById(R.id.item_header_city_ll);
            }
        }
    }


    /**
     * This screen makes no requests, so the success callback has nothing to handle.
     */
    @Override
    public void onSuccess(String actionName, Object obj) {

    }

}
