/*
 * Fills each feedback history row with the submitted content as title, the reply when one exists,
 * and the trimmed creation time. Taps on the delete button and on the row both go to the one
 * item-click listener, told apart by the type constant and carrying the record id.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.adapter.CommonSwipeAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.FeedbackHistoryEntity;

public class FeedBackHistoryAdapter extends CommonSwipeAdapter<FeedbackHistoryEntity.DataBean> {
    /**
     * * type = 0 删除
     */
    public static final int TYPE_DELETE_CONTACT = 0;

    /**
     * *type = 1 item点击
     */
    public static final int TYPE_ITEM_CLICK = 1;

    public FeedBackHistoryAdapter(Context context) {
        super(context, R.layout.feedback_history_item, R.layout.feed_history_delete_item_layout);
    }

    @Override
    public void convert(CommonViewHolder holder, FeedbackHistoryEntity.DataBean item, int position) {
        holder.setText(R.id.feed_history_title, item.getContent());

        // A null reply hides the reply view with GONE so it takes no space, and the else branch
        // sets VISIBLE again so a row hidden earlier shows its reply.
        if (item.getReply() == null) {
            holder.setVisible(R.id.feed_history_content, View.GONE);
        } else {
            holder.setVisible(R.id.feed_history_content, View.VISIBLE);
            holder.setText(R.id.feed_history_content, item.getReply());
        }

        // Shows only the text before the first space, so "A B" becomes "A"; a value without a
        // space is shown whole.
        holder.setText(R.id.feed_history_time, item.getGmtCreate().split(" ")[0]);

        // The listener is fetched on each click, not at bind time, so it must be set before the
        // user taps.
        holder.setOnclickListener(R.id.tv_delete,
            v -> getOnItemClickListener().onItemElementClick(v, holder, position, TYPE_DELETE_CONTACT, item.getId()));
        
        holder.setOnclickListener(R.id.station_msg_item_layout,
            v -> getOnItemClickListener().onItemElementClick(v, holder, position, TYPE_ITEM_CLICK, item.getId()));
    }

    @Override
    public FeedbackHistoryEntity.DataBean getItem(int position) {
        return getList().get(position);
    }
}
