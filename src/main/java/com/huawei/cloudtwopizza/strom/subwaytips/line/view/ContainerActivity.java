/*
 * Hosts a back button, a title and a TabLayout, with one tab per fragment that the subclass
 * returns from onFillMultiView. onCreate adds one empty tab for each fragment, in list order.
 * Selecting a tab calls setCurrentFragment, which hides the previously shown fragment, adds the
 * chosen one on its first use, shows it and calls the setLineVisiable hook. The title comes from a
 * TrainStation parcelable that the launching intent must carry under "stationInfo", inside a
 * bundle extra also keyed "stationInfo".
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundFragment;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;

import java.util.ArrayList;
import java.util.List;

public abstract class ContainerActivity extends FoundActivity {
    private FrameLayout mContainer;
    private TabLayout mTabLayout;
    private ImageView mBackIm;
    /**
     * Set from the intent during onCreate, so subclasses can use it only after super.onCreate
     * returns.
     */
    public TrainStation mExtraTrainStation;
    @BindView(R.id.setting_activity_title)
    TextView settingActivityTitle;

    /**
     * Entry i matches tab i because onCreate fills both together.
     */
    private List<FoundFragment> mFragments = new ArrayList<>();
    /**
     * The fragment currently shown; it is hidden before the next one is shown, so only one stays
     * visible.
     */
    private FoundFragment mLastFragment = null;
    private TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            setCurrentFragment(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselecting runs the same switch: the fragment is already added, so only the hide
            // and show steps repeat.
            setCurrentFragment(tab.getPosition());

        }
    };

    /**
     * Returns a new array, so subclasses can index fragments by tab position.
     */
    protected FoundFragment[] fragments() {
        return mFragments.toArray(new FoundFragment[mFragments.size()]);
    }

    public final TabLayout getTabLayout() {
        return mTabLayout;
    }

    /**
     * 设置需要显示的多个子view，View的添加应当静默添加而不要对Activity主内容view的
     * <b>visibility</b>进行修改
     *
     * @param savedInstanceState 可能的临时恢复Bundle
     * @return 返回fragment列表，每个fragment对应TabLayout中的一个选项卡，顺序与列表顺序一致
     */
    @NonNull
    public abstract List<FoundFragment> onFillMultiView(@Nullable final Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_line);
        ButterKnife.bind(this);

        mTabLayout = findViewById(R.id.tab_layout);
        mContainer = findViewById(R.id.fl_container);
        mBackIm = findViewById(R.id.setting_title_back);
        final List<FoundFragment> tabs = onFillMultiView(savedInstanceState);
        for (FoundFragment fragment : tabs) {
            //应该保持在添加顺序不变的情况下自增
            mFragments.add(fragment);
            // Tabs are added with no text or view; subclasses give them custom views afterwards.
            getTabLayout().addTab(getTabLayout().newTab());
        }
        // The listener is registered only after the tabs exist, so the first tab becomes selected
        // without showing a fragment. A later setCurrentItem(0) therefore arrives as a reselect,
        // which is why onTabReselected also switches fragments.
        mTabLayout.addOnTabSelectedListener(listener);
        mBackIm.setOnClickListener(view -> finish());
        Bundle bundle = getIntent().getBundleExtra("stationInfo");
        // If the intent lacks this bundle, bundle is null and this line throws; the same happens
        // at the next line if the parcelable is absent.
        mExtraTrainStation = bundle.getParcelable("stationInfo");
        settingActivityTitle.setText(mExtraTrainStation.name);

    }

    private static void setAndroidNativeLightStatusBar(Activity activity, boolean light) {
        final View decor = activity.getWindow().getDecorView();
        if (light) {
            // A light status bar gets dark icons, and LAYOUT_FULLSCREEN lets the content draw
            // under the status bar.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public FoundFragment getSelectFragment(int idx) {
        // Returns null for an out-of-range index instead of throwing.
        return idx >= 0 && idx < mFragments.size() ? mFragments.get(idx) : null;
    }

    private void setCurrentFragment(int idx) {
        // Out-of-range indices are ignored, so a stray tab position cannot throw.
        if (idx < 0 || idx >= mFragments.size()) {
            return;
        }
        final FoundFragment fragment = mFragments.get(idx);
        if (fragment == null) {
            return;
        }
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (mLastFragment != null) {
            transaction.hide(mLastFragment);
        }
        // A fragment is added to the container only once. For example, the first visit to tab 2
        // adds and shows it, and later visits only show it.
        if (!fragmentList.contains(fragment)) {
            transaction.add(mContainer.getId(), fragment);
        }
        transaction.show(fragment);
        mLastFragment = fragment;
        // The hook runs before the commit with the new index.
        setLineVisiable(idx);
        transaction.commit();
    }

    public final void setCurrentItem(final int idx) {
        // Checked against the tab count, which equals the fragment count because onCreate adds
        // them together.
        if (idx < 0 || idx >= getTabLayout().getTabCount()) {
            return;
        }
        final TabLayout.Tab item = getTabLayout().getTabAt(idx);
        if (item != null) {
            item.select();
        }
    }

    /**
     * Empty by default; subclasses override it to update per-tab indicators whenever the shown
     * fragment changes.
     */
    public void setLineVisiable(int idx) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so tab events after destruction no longer switch fragments.
        mTabLayout.removeOnTabSelectedListener(listener);
    }
}
