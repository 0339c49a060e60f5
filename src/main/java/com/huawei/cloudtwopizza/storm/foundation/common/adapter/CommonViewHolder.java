/*
 * RecyclerView ViewHolder that caches child views by id in a SparseArray, so a found view is
 * looked up on the item root only once. Every setter goes through getView and does nothing when
 * the id is not in the item, so a wrong id raises no error. The create factories either wrap an
 * existing item view or inflate a layout without attaching it to the parent.
 */
package com.huawei.cloudtwopizza.storm.foundation.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * RecyclerView通用ViewHolder
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews;
    private View mConvertView;

    public CommonViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
        mViews = new SparseArray<View>();
    }

    public static CommonViewHolder create(View itemView) {
        return new CommonViewHolder(itemView);
    }

    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because the RecyclerView attaches item views itself; passing the
        // parent still lets the XML layout params apply.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(itemView);
    }

    /**
     * 通过控件的Id获取对应的控件，如果没有则自动找到，保存到mViews中
     *
     * @param viewId viewId
     * @param <T>    T
     * @return View
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // On a cache miss findViewById runs. A null result is stored, but it reads back as null,
        // so an id missing from the item is searched again on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong type, such as a TextView for an ImageView id,
        // throws ClassCastException at the caller's assignment.
        return (T) view;
    }

    /**
     * 获取条目的根布局
     *
     * @return View
     */
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 给控件设置文字
     *
     * @param viewId viewId
     * @param str    str
     */
    public void setText(int viewId, CharSequence str) {
        TextView tv = getView(viewId);
        // Unlike setUnderLineText, null text still overwrites the view here, leaving it empty.
        if (str == null) {
            str = "";
        }
        if (null != tv) {
            tv.setText(str);
        }
    }

    /**
     * 给控件设置图片
     *
     * @param viewId viewId
     * @param resId  resId
     */
    public void setImageRes(int viewId, int resId) {
        ImageView iv = getView(viewId);
        if (null != iv) {
            iv.setImageResource(resId);
        }

    }

    public void setOnclickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (null != view) {
            view.setOnClickListener(listener);
        }
    }

    public void setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        if (null != view) {
            view.setBackgroundColor(color);
        }
    }

    public void setBackgroundRes(int viewId, int resId) {
        View view = getView(viewId);
        if (null != view) {
            view.setBackgroundResource(resId);
        }
    }

    public void setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        if (null != tv) {
            tv.setTextColor(color);
        }
    }

    public void setVisible(int viewId, int visibility) {
        View view = getView(viewId);
        if (null != view) {
            view.setVisibility(visibility);
        }
    }

    public void setUnderLineText(int textId, String text) {
        // Null or empty text returns early and leaves the view's previous text in place.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = getView(textId);
        if (null == textView) {
            return;
        }
        SpannableString spannableString = new SpannableString(text);
        //设置下划线
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The span runs from 0 to the text length, so every character is underlined.
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing onto text inserted at either end.
        spannableString.setSpan(underlineSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
