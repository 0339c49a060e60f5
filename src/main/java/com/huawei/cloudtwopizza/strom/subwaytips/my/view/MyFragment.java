/*
 * Builds the "my" tab's view. It shows the description of the stored synced account's code, and
 * opens SetActivity or FeedBackActivity on a tap. The account is read once in initView and again
 * on each EventBusEvent of type 1001. That event is handled on the main thread because showAccount
 * writes to mIdTv. The fragment is on the bus from initView until onDestroyView.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundFragment;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.my.view.feedback.FeedBackActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "my" tab of the home screen: the synced account's id, and the ways into the settings and the
 * feedback screens.
 */
public class MyFragment extends FoundFragment implements View.OnClickListener {

    /**
     * Bound in initView before showAccount first runs; later calls come from onReceive, which runs
     * only while the fragment is registered.
     */
    private TextView mIdTv;

    @Override
    public String getName() {
        return FoundEnvironment.getApplication().getString(R.string.my_title);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        mIdTv = view.findViewById(R.id.my_id_tv);
        view.findViewById(R.id.my_set_tv).setOnClickListener(this);
        view.findViewById(R.id.my_feedback_tv).setOnClickListener(this);
        // Called before registering, so the id shows at once when the account is already stored
        // and does not wait for an event.
        showAccount();
        // Paired with the unregister in onDestroyView. The account is synced after start, and
        // event 1001 tells that it has been stored.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Shows the stored account's id; nothing while no account has been synced.
     */
    private void showAccount() {
        AccountEntity account = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (account != null) {
            mIdTv.setText(account.getAcctCdDesc());
        } else {
            // With no stored account the id line is blanked instead of keeping what the layout
            // holds.
            mIdTv.setText("");
        }
    }

    /**
     * MAIN delivery runs the handler on the UI thread whatever thread posts the event, as it
     * touches mIdTv.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventBusEvent event) {
        // Any other event type posted on the default bus is ignored here.
        if (event.getType() == 1001) {
            showAccount();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two rows given this listener in initView reach it, so other ids fall through
        // with nothing done.
        switch (v.getId()) {
            case R.id.my_set_tv:
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;
            case R.id.my_feedback_tv:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // EventBus refuses to register a subscriber twice, so this must run before initView
        // registers again for a rebuilt view. It also keeps the bus from calling showAccount on a
        // view that is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(String path, Object result) {
    }
}
