/*
 * A full-screen image page. onCreate binds the layout and loads the image named by the "imageUrl"
 * extra into activityIm with Glide. The back view finishes the activity, and onSuccess is an empty
 * implementation of the FoundActivity callback.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class SpendMoneyActivity extends FoundActivity {
    @BindView(R.id.activity_im)
    ImageView activityIm;

    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        // Only iv_left is bound to this handler, so any other id falls through and nothing
        // happens.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spend_money);
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("imageUrl");
        // If the extra is missing, nothing is loaded. An empty string shows
        // R.drawable.default_avatar, and any other string is passed to Glide as the image source.
        if (url != null) {
            Glide.with(this).load(TextUtils.isEmpty(url) ? R.drawable.default_avatar : url).into(activityIm);
        }
    }

    @Override
    public void onSuccess(String action, Object result) {
    }
}
