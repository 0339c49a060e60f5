package com.huawei.cloudtwopizza.strom.subwaytips.my.view;

import android.os.Bundle;
import android.view.View;

import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.R;

/**
 * 权限管家引导
 * Tells the user how to let the app keep running in the phone manager. Started from another
 * screen ("key_is_activity" true), its back button returns there.
 */
public class GuideActivity extends FoundActivity {
    private static final String KEY_IS_ACTIVITY = "key_is_activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        View back = findViewById(R.id.tv_guide_back);
        if (getIntent().getBooleanExtra(KEY_IS_ACTIVITY, false)) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            back.setVisibility(View.GONE);
        }
    }

    @Override
    public void fullScreen() {

    }

    /**
     * This screen sends no requests.
     */
    @Override
    public void onSuccess(String action, Object result) {

    }
}
