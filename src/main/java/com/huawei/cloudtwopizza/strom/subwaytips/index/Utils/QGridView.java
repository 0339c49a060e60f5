/*
 * A GridView that measures itself at its full content height, so it can sit inside a scrolling
 * parent and show every row.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class QGridView extends GridView {

    public QGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QGridView(Context context) {
        super(context);
    }

    @Override
    //该方法决定griview的尺寸，使得正常显示，防止出现滚动条。
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec stores its mode in the top two bits, so the size is shifted right by two to
        // fit. AT_MOST with this very large bound lets the grid take its full height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
