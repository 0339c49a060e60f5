/*
 * Shows one feedback conversation and lets the user reply. onCreate reads the suggestion id from
 * the intent and loads the list. Each list result redraws only when the message count has changed,
 * then schedules another load 5 seconds later, so the screen keeps polling while it is alive. A
 * send posts the trimmed input and, on success, appends a local copy to the adapter instead of
 * reloading.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.feed_back.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.base.BaseActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.MyDrawableUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.feed_back.adapter.MessageAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.feed_back.bean.MessageListBean;
import com.huawei.cloudtwopizza.strom.subwaytips.feed_back.presenter.MessagerPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FeedBackDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recycle_feed_message)
    RecyclerView recycleFeedMessage;

    /**
     * Stays 0 until onCreate runs; there, -1 is the fallback for a missing "id" extra.
     */
    int suggestId = 0;
    /**
     * Holds the last text passed to sendMessage, which the send-success branch reads back to build
     * the local echo.
     */
    private String sentMessage;
    private MessageAdapter mMessageAdapter;
    MessagerPresenter messagerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        suggestId = getIntent().getIntExtra("id", -1);

        // Without an "id" extra there is nothing to load, so the screen closes before any
        // presenter is created.
        if (suggestId == -1) {
            finish();
            return;
        }

        messagerPresenter = new MessagerPresenter(this);

        messagerPresenter.getMessageList(suggestId);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feed_back_detail;
    }

    @Override
    protected void init() {
        tvTitle.setText(getString(R.string.feed_back_detail_title));
        etContent.setBackground(MyDrawableUtils.generatorDrawable(this, "#FFFFFF", 8));
        mMessageAdapter = new MessageAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleFeedMessage.setLayoutManager(linearLayoutManager);
        recycleFeedMessage.setAdapter(mMessageAdapter);
    }

    @Override
    public void fullScreen() {

    }

    @OnClick({R.id.ll_left, R.id.rl_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;

            case R.id.rl_send:
                // Input that is empty or only whitespace sends nothing. The same trimmed text is
                // both stored and sent, so the echo matches what the server received.
                if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    sentMessage = etContent.getText().toString().trim();
                    // The id is passed as a string because it becomes a multipart form value.
                    messagerPresenter.sendMessage(sentMessage, "" + suggestId);
                }
                break;
        }
    }

    /**
     * Bound to the looper of the thread that constructs the activity, so each poll calls
     * getMessageList on that thread.
     */
    private Handler mNetWorkHandler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending poll only; a load already in flight is stopped by the isCreate check
        // in onSuccess.
        mNetWorkHandler.removeCallbacks(runnable2);
    }

    // Polls the message list; rescheduled after each successful load
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            messagerPresenter.getMessageList(suggestId);
        }
    };

    @Override
    public void onSuccess(String tag, Object data) {
        // A result arriving after onDestroy would arm the poll again.
        if (!isCreate()) {
            return;
        }

        if (tag.equals(MessagerPresenter.ACTION_GET_MESSAGE_LIST)) {

            Log.e("", "");
            MessageListBean messageListBean = messagerPresenter.getParcel().opt(data, MessageListBean.class);
            // Redraws only when the count changes. For example, 4 shown and 4 returned leaves the
            // view and scroll position alone, while 5 returned replaces the list and scrolls to
            // index 4, the newest entry. An edit that keeps the count the same is not shown.
            if (mMessageAdapter.getList().size() != messageListBean.getData().size()) {
                mMessageAdapter.update(messageListBean.getData(), true);
                mMessageAdapter.notifyDataSetChanged();
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycleFeedMessage.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(mMessageAdapter.getList().size() - 1, 0);
            }
            // Rescheduled after every successful list load, whether or not the list changed, so
            // loads repeat every 5000 ms.
            mNetWorkHandler.postDelayed(runnable2, 5000);
        } else if (tag.equals(MessagerPresenter.ACTION_SEND_MESSAGE)) {
            // The echo shows the text that was sent; the input box is cleared after it.
            String msg = sentMessage;
            // Builds a local entry stamped with the device's current time instead of refetching.
            // If the server now also holds one more message, the next poll finds equal counts and
            // keeps this echo.
            MessageListBean.DataBean bean = new MessageListBean.DataBean(1, timeStamp2Date(System.currentTimeMillis()), suggestId, 0, 0, msg);
            mMessageAdapter.getList().add(bean);
            mMessageAdapter.notifyDataSetChanged();
            etContent.setText("");
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycleFeedMessage.getLayoutManager();
            // Keeps the newest message, the last entry in the list, in view.
            linearLayoutManager.scrollToPositionWithOffset(mMessageAdapter.getList().size() - 1, 0);
        }
    }

    /**
     * Formats millis with the pattern yyyy-MM-dd HH:mm:ss in the default time zone and locale,
     * giving a 19-character string. A new formatter is made on each call because SimpleDateFormat
     * is not thread-safe.
     */
    public static String timeStamp2Date(long millis) {
        String formats = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formatter = new SimpleDateFormat(formats);
        String timeStamp = formatter.format(new Date(millis));
        return timeStamp;
    }
}
