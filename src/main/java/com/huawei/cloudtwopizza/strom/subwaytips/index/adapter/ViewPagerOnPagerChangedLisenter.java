/*
 * Logs each ViewPager page event under one debug tag and changes nothing in the pager, so it can
 * trace scrolling and selection.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.adapter;

import android.support.v4.view.ViewPager;
import android.util.Log;

/**
 * ViewPagerOnPagerChangedLisenter
 */

public class ViewPagerOnPagerChangedLisenter implements ViewPager.OnPageChangeListener {
    private static final String TAG = "ViewPagetOnPagerChanged";

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d(TAG, "onPageScrooled");
    }

    @Override
    public void onPageSelected(int position) {

        // Appends the selected index directly, e.g. "onPageSelected2" for the third page.
        Log.d(TAG, "onPageSelected" + position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

        Log.d(TAG, "onPageScrollStateChanged");

    }
}
