/*
 * Shows each screenshot in one fixed row layout with a delete button, where each item is a string
 * that Glide can load. A delete tap reports the position with CLICK_DELETE and a null extra, so
 * the listener must look the item up by position.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.GlideRoundTransform;

public class ScreenshotAdapter extends CommonAdapter<String> {

    public static int CLICK_DELETE = 0;

    private Context mContext;

    public ScreenshotAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.all_item_screenshot_im;
    }

    @Override
    public void convert(CommonViewHolder holder, String item, int position) {
        // The transformations run in array order, so the image is center-cropped to the view first
        // and its corners are rounded afterwards on the cropped frame.
        Glide.with(mContext).load(item).transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext, 5)}).into((ImageView)holder.getView(R.id.screenshot_im));

        holder.getView(R.id.delete_im).setOnClickListener((view) -> {
            getOnItemClickListener().onItemElementClick(view, holder, position, CLICK_DELETE, null);});       // add listener to button
    }

    @Override
    public String getItem(int i) {
        return getList().get(i);
    }



}
