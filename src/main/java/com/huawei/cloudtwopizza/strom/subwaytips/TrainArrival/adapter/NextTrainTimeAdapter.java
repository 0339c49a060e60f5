/*
 * Shows upcoming trains in a RecyclerView with three row layouts chosen per item by
 * getItemViewType from the item's time value. The value -1000 selects the out-of-service layout,
 * which shows getEndStation in the service-time field. An absolute value under 60 selects the
 * coming-soon layout, which onBind leaves untouched. Any other value selects the normal layout,
 * which onBind fills with minutes and seconds, a title and the end station, plus a looping signal
 * animation. The title depends on the position: row 0 reads as the nearest train, later rows as
 * the next train.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.NextTrainBean;
import com.huawei.cloudtwopizza.strom.subwaytips.common.base.BaseRecyclerAdapter;

public class NextTrainTimeAdapter extends BaseRecyclerAdapter<NextTrainBean> {

    private Context mContext;

    /**
     * The view-type ids 1, 2 and 3 must stay distinct, because getItemViewType returns them and
     * onCreate maps each one to a layout.
     */
    private int View_Type_ComingSoon = 1;
    private static final  int OUT_OF_SERVICE = 3; //停止服务
    private int DefaultType = 2;
    public NextTrainTimeAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = null;
        if (viewType == View_Type_ComingSoon) {
             itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_next_train_comming_soon, parent, false);
        }else if(viewType == OUT_OF_SERVICE ){
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_next_train_out_of_time, parent, false);
        }else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_next_train, parent, false);
        }


        MemberViewHolder holder = new MemberViewHolder(itemView);

        return holder;

    }

    @Override
    public int getItemViewType(int position) {
        // The value is narrowed to int before it is compared.
        int millisecond = (int)this.getDatas().get(position).getMillisecond();

        // -1000 is checked before the range test; its absolute value is 1000, so it would
        // otherwise fall through to the default type.
        if(millisecond == -1000){
            return  OUT_OF_SERVICE;
        }else if(Math.abs(millisecond) <60){
            return  View_Type_ComingSoon;
        }else {
            return DefaultType;
        }
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, NextTrainBean data) {
        MemberViewHolder holder = (MemberViewHolder) viewHolder;

        int type = viewHolder.getItemViewType();
        // Coming-soon rows get no data bound at all, so their layout is shown exactly as inflated.
        if(type !=View_Type_ComingSoon){
            if(type ==OUT_OF_SERVICE){
                holder.tv_ServiceTime.setText(data.getEndStation());

            }else {
                if (RealPosition != 0) {
                    // The value is split as seconds: 135 gives floor(2.25) = 2 minutes and 135 %
                    // 60 = 15 seconds. A negative value such as -90 would show -2 and -30.
                    int min = (int) Math.floor(data.getMillisecond() / 60f);

                    holder.tvMin.setText("" + min);
                    holder.tvSec.setText("" + data.getMillisecond() % 60);

                    // Both branches set the same fields and differ only in the title string.
                    holder.tv_newCarTitle.setText(mContext.getString(R.string.next_car));
                    holder.tv_endStation.setText(data.getEndStation());

                } else {
                    int min = (int) Math.floor(data.getMillisecond() / 60f);

                    holder.tvMin.setText("" + min);
                    holder.tvSec.setText("" + data.getMillisecond() % 60);
                    holder.tv_newCarTitle.setText(mContext.getString(R.string.most_near_car));
                    holder.tv_endStation.setText(data.getEndStation());
                }

                // A new AnimationDrawable is built and started on every bind of a normal row.
                AnimationDrawable ani = getAni(mContext);
                holder.img_arrival_gif.setImageDrawable(ani);
                ani.start();
            }


        }
    }

    /**
     * Builds a four-frame loop of 400 ms per frame, so one full cycle lasts 1600 ms;
     * setOneShot(false) makes it repeat until it is stopped.
     */
    private AnimationDrawable getAni(Context context) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.signal1), 400);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.signal2), 400);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.signal3), 400);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.signal4), 400);
        animationDrawable.setOneShot(false);
        return animationDrawable;
    }

    /**
     * One holder serves all three layouts. findViewById returns null for an id that isn't in the
     * inflated layout, and onBind touches only the fields that the row's view type uses.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {
        TextView tvMin,tvSec;
        TextView tv_newCarTitle, tv_endStation,tv_ServiceTime;
        ImageView img_arrival_gif;

        MemberViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            tvMin = (TextView) view.findViewById(R.id.tv_min);
            tvSec = (TextView) view.findViewById(R.id.tv_sec);
            tv_ServiceTime = (TextView) view.findViewById(R.id.tv_ServiceTime);
            tv_endStation = (TextView) view.findViewById(R.id.tv_endStation);
            tv_newCarTitle = (TextView) view.findViewById(R.id.tv_newCarTitle);
            img_arrival_gif = (ImageView) view.findViewById(R.id.img_arrival_gif);
        }
    }
}
