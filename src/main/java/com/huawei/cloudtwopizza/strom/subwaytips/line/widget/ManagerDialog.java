/*
 * Holds a styled yes/no confirmation dialog whose title and button labels are set before it is
 * shown. Setters only store strings and listeners. When the dialog is created, onCreate inflates
 * the layout, looks up the views, copies the stored text into them and connects the two button
 * areas to the listeners. Clicking a button only calls its listener, so closing the dialog is up
 * to the caller.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class ManagerDialog extends Dialog {
    private RelativeLayout yes;
    private RelativeLayout no;
    private TextView titleTv;
    private TextView tvYes;
    private TextView tvNo;

    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;

    /**
     * A null label keeps the earlier text, but the listener is always replaced, and null is
     * allowed; text set after the dialog is created is not shown.
     */
    public void setNoOnclickListener(String str, ManagerDialog.onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, ManagerDialog.onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public ManagerDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData and initEvent use the fields it fills.
        this.setContentView(R.layout.batch_upload_dialog_layout);
        this.setCanceledOnTouchOutside(true);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss; the listener must call dismiss if the dialog should close.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        //设置取消按钮被点击后，向外界提供监听
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * Runs once, from onCreate, so only values set before the first show reach the views; a null
     * value leaves the layout's own text.
     */
    private void initData() {
        //如果用户自定了title
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        //如果设置按钮的文字
        if (yesStr != null) {
            tvYes.setText(yesStr);
        }
        if (noStr != null) {
            tvNo.setText(noStr);
        }
    }

    private void initView() {
        yes = (RelativeLayout) findViewById(R.id.yes);
        no = (RelativeLayout) findViewById(R.id.no);
        titleTv = (TextView) findViewById(R.id.title);
        tvYes = (TextView) findViewById(R.id.tv_yes);
        tvNo = (TextView) findViewById(R.id.tv_no);
    }

    /**
     * Overload taking String that only stores the title; it reaches the view through initData.
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
