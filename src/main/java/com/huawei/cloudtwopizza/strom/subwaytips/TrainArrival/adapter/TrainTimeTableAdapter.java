/*
 * Renders a line's station list for a timetable view. Each StationListBean row shows the station
 * name, a position marker chosen by getArrivalPosition, and a transfer-or-forward icon chosen by
 * getIsExchange. Only the station marked Current turns its name blue and fills a vertical
 * LinearLayout with round chips, one per line serving it, built in code with generatorDrawable.
 * Because RecyclerView reuses holders, every branch of the switch sets the marker background and
 * the chip container's visibility. That way a recycled row never keeps a previous station's icon
 * or chips.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.StationInfoByIdBean;
import com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean.StationListBean;
import com.huawei.cloudtwopizza.strom.subwaytips.common.base.BaseRecyclerAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.line.utils.MyUtils;

import java.util.List;

public class TrainTimeTableAdapter extends BaseRecyclerAdapter<StationListBean> {
    private Context mContext;

    public TrainTimeTableAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train_table, parent, false);
        MemberViewHolder holder = new MemberViewHolder(itemView);
        return holder;
    }
    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, StationListBean data) {
        MemberViewHolder holder = (MemberViewHolder) viewHolder;
        // The name colour is reset to grey on every bind, since only the Current branch changes it
        // and a recycled row may still be blue.
        holder.tv_stationName.setTextColor(Color.parseColor("#666666"));

        // Train, Current, Empty and MoBanChe are constants on StationListBean; any other value
        // takes the default branch.
        switch (data.getArrivalPosition()){
            case StationListBean.Train:
                holder.img_current_or_train_position.setBackground(mContext.getDrawable(R.drawable.xinhuoche));
                holder.ll_lineContent.setVisibility(View.INVISIBLE);
                break;
            case StationListBean.Current:
                holder.tv_stationName.setTextColor(Color.parseColor("#38A2FF"));
                holder.img_current_or_train_position.setBackground(mContext.getDrawable(R.drawable.location_current_now));
                List<StationInfoByIdBean.DataBean> llistBean = data.getLineList();
                // The old chips are removed before new ones are added, otherwise a recycled
                // Current row would accumulate chips on each bind.
                holder.ll_lineContent.removeAllViews();
                holder.ll_lineContent.setVisibility(View.VISIBLE);

                // An empty line list leaves the container visible but with no children.
                for (StationInfoByIdBean.DataBean lineBean : llistBean){
                    TextView textView = new TextView(mContext);

                    textView.setText(lineBean.getAlias());
                    // An empty colour becomes "" and generatorDrawable paints it transparent;
                    // otherwise "#" is prefixed, e.g. "1A73E8" becomes "#1A73E8".
                    textView.setBackground(generatorDrawable(TextUtils.isEmpty(lineBean.getColor()) ? "" : "#"+lineBean.getColor()));
                    // Each chip is a fixed 25 dp by 25 dp square, with 11.5 sp white centred text.
                    textView.setHeight(MyUtils.dp2px( mContext ,25));
                    textView.setWidth(MyUtils.dp2px( mContext ,25));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11.5f);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.WHITE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only a 4 dp top margin is set, which spaces the chips apart in the column.
                    layoutParams.setMargins(0, MyUtils.dp2px( mContext ,4),0, 0);
                    textView.setLayoutParams(layoutParams);

                    holder.ll_lineContent.addView(textView);
                }

                break;
            case StationListBean.Empty:
                // INVISIBLE, unlike GONE, keeps the chip column's space, so the row keeps its
                // layout.
                holder.ll_lineContent.setVisibility(View.INVISIBLE);

                // A null background clears any marker left on a recycled row.
                holder.img_current_or_train_position.setBackground(null);
                break;
            case StationListBean.MoBanChe:
                holder.ll_lineContent.setVisibility(View.INVISIBLE);

                holder.img_current_or_train_position.setBackground(mContext.getDrawable(R.drawable.mobanche));
                break;
            // The default branch matches Empty: no marker and a hidden chip column.
            default:
                holder.ll_lineContent.setVisibility(View.INVISIBLE);

                holder.img_current_or_train_position.setBackground(null);
                break;
        }

        holder.tv_stationName.setText(data.getStationName());

        // Only 0 shows the forward arrow; any other value shows the exchange icon.
        if(data.getIsExchange()==0){
            holder.img_changOrNormal.setImageResource(R.drawable.forwords_train_table);

        }else {
            holder.img_changOrNormal.setImageResource(R.drawable.exchange_icon);

        }



    }
    /**
     * Builds a chip background with an 80 dp corner radius, larger than the 25 dp chips made in
     * onBind. An empty colour gives transparent; any other string goes to Color.parseColor, which
     * throws IllegalArgumentException if it is not a valid colour.
     */
    private GradientDrawable generatorDrawable(String color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(MyUtils.dp2px(mContext, 80));
        if(TextUtils.isEmpty(color)){
            gradientDrawable.setColor(mContext.getResources().getColor(R.color.transparent));
        }else {
            gradientDrawable.setColor(Color.parseColor(color));
        }
        return gradientDrawable;
    }

    /**
     * Caches the name, marker, exchange icon and chip-column views, looked up once per inflated
     * item_train_table row.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {
        TextView tv_stationName;
        ImageView img_current_or_train_position,img_changOrNormal;
        LinearLayout ll_lineContent;

        MemberViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            tv_stationName = (TextView) view.findViewById(R.id.tv_stationName);
            img_current_or_train_position = (ImageView) view.findViewById(R.id.img_current_or_train_position);
            img_changOrNormal = (ImageView) view.findViewById(R.id.img_changOrNormal);
            ll_lineContent = (LinearLayout) view.findViewById(R.id.ll_lineContent);

        }

    }
}
