/*
 * Builds each row of the station reminder settings list: station name, a schedule label, an on/off
 * switch and a delete button. The label is only-today if that flag is 1, else only-working-day,
 * else weekday names built from the digit characters in customRemindWeekDay. Taps and switch
 * changes go to the listener inherited from CommonAdapter, with an action code (DELETE_ITEM,
 * UPDATE_CLOCK or TO_CLOCK), the position and the item. A switch change also updates the item's
 * enable flag and the entry at the same position in CacheManager.noticeBeanList, so that list must
 * follow this adapter's order.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.suke.widget.SwitchButton;

/**
 * setting_station_item
 */

public class SettingStationAdapter extends CommonAdapter<ArrivalStationEntity.DataBean> {

    /**
     * Used to resolve the weekday and schedule strings during convert.
     */
    private Context mContext;

    /**
     * update item
     */
    public static int UPDATE_CLOCK = 1;

    /**
     * delete item
     */
    public static int DELETE_ITEM = 0;

    /**
     * to station menu
     */
    public static int TO_CLOCK = 2;

    /**
     * Scratch text for the weekday label, rebuilt from empty for every row.
     */
    private String time = "";

    /**
     * constructor
     *
     * @param context
     */
    public SettingStationAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void convert(CommonViewHolder holder, final ArrivalStationEntity.DataBean item, final int position) {
        // The holder is not reused, so the lambdas below stay tied to the item and position they
        // were created with.
        holder.setIsRecyclable(false);

        time = "";
        // Digits 0 to 6 map to the monday, tudesday, wensday, thirsday, firday, dateday and sunday
        // strings, always appended in that fixed order. For example "50" yields the monday text
        // then the dateday text, and a repeated digit adds its name only once.
        if (item.getCustomRemindWeekDay().contains("0")) {
            time += mContext.getString(R.string.monday);
        }
        if (item.getCustomRemindWeekDay().contains("1")) {
            time += mContext.getString(R.string.tudesday);
        }
        if (item.getCustomRemindWeekDay().contains("2")) {
            time += mContext.getString(R.string.wensday);
        }
        if (item.getCustomRemindWeekDay().contains("3")) {
            time += mContext.getString(R.string.thirsday);
        }
        if (item.getCustomRemindWeekDay().contains("4")) {
            time += mContext.getString(R.string.firday);
        }
        if (item.getCustomRemindWeekDay().contains("5")) {
            time += mContext.getString(R.string.dateday);
        }
        if (item.getCustomRemindWeekDay().contains("6")) {
            time += mContext.getString(R.string.sunday);
        }

        holder.setText(R.id.station_name, item.getStationName());
        // The only-today flag wins over the working-day flag; the weekday text is shown only when
        // neither flag is 1, even if it is empty.
        if (item.getIsOnlyToday() == 1) {
            holder.setText(R.id.setting_time, mContext.getString(R.string.is_only_today));
        } else if (item.getIsOnlyToday() != 1
                && item.getIsOnlyWorkDay() == 1) {
            holder.setText(R.id.setting_time, mContext.getString(R.string.is_only_working_day));
        } else {
            holder.setText(R.id.setting_time, time);
        }
        SwitchButton view = (SwitchButton) holder.getView(R.id.open_or_close);

        // Only an enable value of 1 turns the switch on; any other value shows it off.
        boolean istrue = (item.getEnable() == 1);
        view.setChecked(istrue);

        // A delete tap sends DELETE_ITEM with this row's position and item to the listener.
        holder.setOnclickListener(R.id.item_delete, v -> getOnItemClickListener().onItemElementClick(v, holder,
                position, DELETE_ITEM, item));

        view.setOnCheckedChangeListener((view1, isChecked) -> {
            // The item flag and the cached notice at the same position are set before the listener
            // hears UPDATE_CLOCK, so the listener sees the new state.
            if (view.isChecked()) {
                item.setEnable(1);
                CacheManager.noticeBeanList.get(position).setNotice(true);
            } else {
                item.setEnable(0);
                CacheManager.noticeBeanList.get(position).setNotice(false);
            }
            getOnItemClickListener().onItemElementClick(view1, holder, position, UPDATE_CLOCK, item);
        });

        // A tap on the row body sends TO_CLOCK for this item.
        holder.setOnclickListener(R.id.station_msg_item_layout, view2 -> getOnItemClickListener().onItemElementClick(
                view2, holder, position, TO_CLOCK, item));
    }

    @Override
    public ArrivalStationEntity.DataBean getItem(int position) {
        // Reads directly from the backing list, so the position must be in range.
        return getList().get(position);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.setting_station_item;
    }
}
