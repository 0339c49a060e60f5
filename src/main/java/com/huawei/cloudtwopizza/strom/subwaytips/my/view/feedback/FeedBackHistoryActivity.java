/*
 * Shows the user's feedback history as a list, swapping between the list and an empty-state layout
 * as results arrive. init creates MyPresenter and asks it for the history, and the reply comes
 * back through onSuccess under "action_feed_history". A delete tap stores the row position in
 * delPosition and sends the track id to the presenter. When "ACTION_FEED_HISTORY_DETELE" comes
 * back, that stored row is removed from mData and the adapter is refreshed. Tapping a row opens
 * FeedBackDetailActivity, and the back arrow closes the screen.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.view.feedback;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.base.BaseActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.feed_back.view.FeedBackDetailActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.adapter.FeedBackHistoryAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.FeedbackHistoryEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;

import java.util.List;

public class FeedBackHistoryActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.feed_empty_ra)
    RelativeLayout feedEmptyRa;
    @BindView(R.id.feed_empty_re)
    RecyclerView feedEmptyRe;

    /**
     * Keeps the list from the last history reply; the delete branch removes from this same list
     * and hands it back to the adapter, so it must hold what the adapter currently shows.
     */
    private List<FeedbackHistoryEntity.DataBean> mData;
    private FeedBackHistoryAdapter mFeedBackHistoryAdapter;
    private MyPresenter mMyPresenter;

    /**
     * 删除位置
     */
    private int delPosition;

    @Override
    protected void init() {
        mMyPresenter = new MyPresenter(this);
        // The request is sent before the adapter exists, so the adapter and RecyclerView wiring
        // below must finish before the reply reaches onSuccess.
        mMyPresenter.getFeedHistory();

        // The adapter starts with no data, so the list stays blank until onSuccess feeds it.
        mFeedBackHistoryAdapter = new FeedBackHistoryAdapter(this);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        feedEmptyRe.setLayoutManager(mManager);
        feedEmptyRe.setAdapter(mFeedBackHistoryAdapter);
        tvTitle.setText(getString(R.string.feedback_content_log));

        mFeedBackHistoryAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View v, CommonViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemElementClick(View view, CommonViewHolder holder, int position, int tag, Object element) {
                // The meaning of element depends on tag: a track id for delete and a record id for
                // item click. Both are cast to int, so the adapter must pass an Integer for these
                // tags.
                switch (tag) {
                    case FeedBackHistoryAdapter.TYPE_DELETE_CONTACT:
                        int trackId = (int) element;
                        // The delete reply carries no position, so the row index is saved here for
                        // the success branch to remove.
                        delPosition = position;
                        mMyPresenter.delFeedHistory(trackId);
                        break;
                    case FeedBackHistoryAdapter.TYPE_ITEM_CLICK:
                        int id = (int) element;
                        // The detail screen reads the record id from the extra named "id".
                        startActivity(new Intent(FeedBackHistoryActivity.this, FeedBackDetailActivity.class).putExtra("id", id));

                        break;
                default:
                    break;
            }
            }

            @Override
            public void onItemClick(View view, CommonViewHolder holder, int position) {

            }
        });
    }

    @Override
    public void fullScreen() {

    }

    @Override
    public void onSuccess(String action, Object result) {
        // Only these two action strings are handled; any other action is ignored.
        if (action.equals("action_feed_history")) {
            FeedbackHistoryEntity historyEntity = mMyPresenter.getParcel().opt(result, FeedbackHistoryEntity.class);
            mData = historyEntity.getData();
            // For example, a reply with 3 records hides the empty layout and shows 3 rows; a reply
            // with 0 records shows the empty layout instead.
            if (mData.size() > 0) {
                feedEmptyRa.setVisibility(View.GONE);
                feedEmptyRe.setVisibility(View.VISIBLE);
                mFeedBackHistoryAdapter.update(mData, true);
                mFeedBackHistoryAdapter.notifyDataSetChanged();
            } else {
                feedEmptyRe.setVisibility(View.GONE);
                feedEmptyRa.setVisibility(View.VISIBLE);
            }
        }else if (action.equals("ACTION_FEED_HISTORY_DETELE")){

            // A delete reply that arrives before any history has loaded leaves mData null, and
            // nothing happens.
            if (mData != null){
                // Removes by index, so with delPosition 1 on a 3-item list, 2 items remain and the
                // later row moves up.
                mData.remove(delPosition);
                mFeedBackHistoryAdapter.update(mData, true);
                mFeedBackHistoryAdapter.notifyDataSetChanged();
                // Deleting the last row switches the screen to the empty layout.
                if (mData != null && mData.size() == 0) {
                    feedEmptyRe.setVisibility(View.GONE);
                    feedEmptyRa.setVisibility(View.VISIBLE);
                }
            }


        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feed_back_history;
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        // Only the back arrow is bound to this handler; the id check keeps other views from
        // closing the screen.
        if (view.getId() == R.id.iv_left) {
            this.finish();
        }
    }
}
