/*
 * Shows a confirmation screen with a title and closes it when either the back item or the close
 * button is tapped. Views are bound directly in onCreate rather than through a base class.
 * fullScreen and onSuccess do nothing here.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.view.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class FeedBackSuccessActivity extends FoundActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_success);
        // Binding has to follow setContentView, because the views it looks up exist only after the
        // layout is set.
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.feedback_title));
    }

    @OnClick({R.id.ll_left, R.id.btn_close})
    public void onViewClicked(View view) {
        // Both bound ids finish the activity; any other id falls through to default and is
        // ignored.
        switch (view.getId()) {
            case R.id.ll_left:
                this.finish();
                break;
            case R.id.btn_close:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void fullScreen() {

    }

    @Override
    public void onSuccess(String action, Object result) {

    }
}
