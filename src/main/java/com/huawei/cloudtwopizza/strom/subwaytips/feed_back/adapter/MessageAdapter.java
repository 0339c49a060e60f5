/*
 * Binds feedback conversation messages to two chat-bubble layouts chosen by each message's role.
 * getItemViewType returns the role value itself, getLayoutId maps it to a layout, and convert
 * styles the row. Role 0 shows the signed-in user's avatar as a circle with white text; role 1
 * shows a fixed service avatar with rounded corners and black text. Any other role falls back to
 * the role-0 layout but matches neither convert branch, so only the time and content are filled
 * in.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.feed_back.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.GlideCircleTransform;
import com.huawei.cloudtwopizza.strom.subwaytips.common.GlideRoundTransform;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.feed_back.bean.MessageListBean;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

/**
 * 功能描述：意见反馈用户,消息适配器
 */
public class MessageAdapter extends CommonAdapter<MessageListBean.DataBean> {

    /**
     * View-type values; they must equal the role numbers in the data, because the role is used
     * directly as the view type.
     */
    private final int My_text_message = 0;
    private final int Other_text_message = 1;
    private final Context mContext;

    public MessageAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void convert(final CommonViewHolder holder, MessageListBean.DataBean item, int position) {
        // The view type equals the item's role; see getItemViewType.
        int layoutId = holder.getItemViewType();
        holder.setText(R.id.tv_time,item.getGmtCreate());
        switch (layoutId) {
            case My_text_message:
                holder.setTextColor(R.id.tv_messageContent, Color.parseColor("#ffffff"));
                try {
                    // Failures while reading the login or loading the avatar are caught and
                    // logged, so binding still goes on to set the content text. With no login, the
                    // avatar view is left unchanged.
                    SignInHuaweiId id = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
                    if (id != null) {
                        String photoUrl = id.getPhotoUrl();
                        // An empty photo URL loads the default avatar resource instead; the same
                        // resource serves as the placeholder while a URL loads.
                        Glide.with(mContext).load(TextUtils.isEmpty(photoUrl) ? Integer.valueOf(R.drawable.default_avatar) : photoUrl)
                                .placeholder(R.drawable.default_avatar)
                                .transform(new BitmapTransformation[]{new GlideCircleTransform(getContext())})
                                .into((ImageView) holder.getView(R.id.img_my_headIcon));
                    }
                }catch (Exception e){
                    Log.e("MessageAdapter",e.toString());
                }
                break;
            case Other_text_message:
                // Both layouts use the img_my_headIcon id for the avatar. Here it gets the fixed
                // service image, center-cropped and then rounded with radius 5.
                Glide.with(mContext)
                        .load(Integer.valueOf(R.drawable.default_kefu))
                        .transform(new BitmapTransformation[]{new CenterCrop(mContext),new GlideRoundTransform(mContext,5)})
                        .into((ImageView) holder.getView(R.id.img_my_headIcon));
                holder.setTextColor(R.id.tv_messageContent,Color.parseColor("#000000"));
                break;
        }
        // Content is set after the switch, so every role, including unmatched ones, shows its
        // text.
        holder.setText(R.id.tv_messageContent, item.getContent());
    }

    @Override
    public int getItemViewType(int position) {
        // There is no range check: a role other than 0 or 1 becomes a view type that only
        // getLayoutId's default case handles.
        return getItem(position).getRole();
    }

    @Override
    public MessageListBean.DataBean getItem(int position) {
        return getList().get(position);
    }

    @Override
    public int getLayoutId(int itemViewType) {
        switch (itemViewType) {
            case My_text_message:
                return R.layout.item_message_my_text;
            case Other_text_message:
                return R.layout.item_message_other_text;
            // Unknown view types reuse the own-message layout.
            default:
                return  R.layout.item_message_my_text;
        }
    }
}
