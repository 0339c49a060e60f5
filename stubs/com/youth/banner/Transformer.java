// Stand-in for youth Banner 1.4's Transformer (com.youth.banner.Transformer): the page animations a
// Banner can play when it turns a page.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class Transformer implements ViewPager.PageTransformer {

    /**
     * ViewPager's own slide: the pages move side by side, unchanged.
     */
    public static final Transformer Default = new Transformer() {
        @Override
        public void transformPage(View page, float position) {
        }
    };
}
