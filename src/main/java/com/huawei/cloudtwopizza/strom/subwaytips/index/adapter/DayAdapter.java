/*
 * Binds each Day to a checkbox row that shows its name and checked state. When the user clicks,
 * the new state is copied into the Day first, then reported to the item listener with
 * CHECKABLE_SELETE as the action code.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.Day;

/**
 * 星期设置列表的数据适配器
 */
public class DayAdapter extends CommonAdapter<Day> {

    /**
     * 复选框可点击 请求码
     */
    public static int CHECKABLE_SELETE;

    /**
     * 默认的构造方法
     *
     * @param mContext 上下文
     */
    public DayAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void convert(CommonViewHolder holder, Day bean, int position) {
        holder.setText(R.id.checkbox, bean.getName());
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
        checkBox.setChecked(bean.isCheckable());

        // An OnClickListener fires only on user clicks, so the setChecked call above, made while
        // rebinding, does not write back to the bean.
        checkBox.setOnClickListener(view -> {
            bean.setCheckable(checkBox.isChecked());
            getOnItemClickListener().onItemElementClick(view, holder, position, CHECKABLE_SELETE, checkBox.isChecked());
        });
    }

    @Override
    public Day getItem(int position) {
        return getList().get(position);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.setting_day_item;
    }
}
