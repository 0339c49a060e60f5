/*
 * Shows an update prompt that switches between an update button and a progress bar with a
 * current/total label. Title and message may be set before the dialog is first shown; onCreate
 * inflates the layout on the first show and fills in defaults for empty values. update() and
 * recover() move the view between the progress and button states, and both skip views that do not
 * exist yet.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.update.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

/**
 * download dialog
 */

public class FoundUpdateDialog extends AlertDialog {

    /**
     * Kept in fields because setMessage and setTitle may be called before onCreate creates the
     * views.
     */
    private CharSequence message;
    private CharSequence title;
    private TextView btUpdate;
    private ProgressBar pbUpdate;
    private TextView tvUpdate;
    private TextView tvMessage;
    private View.OnClickListener updateListener;

    /**
     * generate a download dialog instance
     * @param context UI context
     * @param listener click listener
     * @return FoundUpdateDialog instance
     */
    public static FoundUpdateDialog build(@NonNull Context context, View.OnClickListener listener) {
        FoundUpdateDialog dialog = new FoundUpdateDialog(context);
        dialog.setUpdateListener(listener);
        return dialog;
    }

    private FoundUpdateDialog(@NonNull Context context) {
        // The owner activity is set only for Activity contexts; show() relies on it to skip
        // finishing activities.
        super(context, R.style.AlertActivity_AlertStyle);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog_layout);

        TextView tvTiltle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_content);
        btUpdate = findViewById(R.id.bt_update); // update btn
        pbUpdate = findViewById(R.id.pb_update); // update progress
        tvUpdate = findViewById(R.id.tv_update); // update progress textView
        ImageView ivClose = findViewById(R.id.iv_close); // close dialog

        // Empty or null values fall back to string resources; for example, setMessage("") before
        // the first show ends up displaying update_default_message.
        message = TextUtils.isEmpty(message) ? getContext().getString(R.string.update_default_message) : message;
        title = TextUtils.isEmpty(title) ? getContext().getString(R.string.update_title) : title;
        tvTiltle.setText(title);
        tvMessage.setText(message);
        ivClose.setOnClickListener(v -> dismiss());
        // Clicks are forwarded only when a listener was given to build; the dialog itself does not
        // dismiss on this button.
        btUpdate.setOnClickListener(v -> {
            if (updateListener != null) {
                updateListener.onClick(v);
            }
        });
    }


    /**
     * set update listener
     * @param listener the listener
     */
    private void setUpdateListener(View.OnClickListener listener) {
        this.updateListener = listener;
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        // A dialog shown before has its views, so a new message reaches them here.
        if (tvMessage != null) {
            tvMessage.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.update_default_message) : message);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only the field changes; the title view picks the value up in onCreate.
        this.title = title;
    }

    @Override
    public void show() {
        // getContext() is the themed wrapper, so the activity given to build() is checked.
        Activity context = getOwnerActivity();
        // With no owner activity show() proceeds; a finishing owner makes it return without
        // showing.
        if (context != null) {
            if (context.isFinishing()) {
                return;
            }
        }
        super.show();
    }

    /**
     * update download progress
     * @param progress current progress
     * @param total total size
     */
    public void update(int progress, int total) {
        // Calls while the dialog is hidden are dropped, so progress posted after a dismiss is
        // ignored.
        if (this.isShowing()) {
            if (btUpdate != null && btUpdate.getVisibility() == View.VISIBLE) {
                btUpdate.setVisibility(View.GONE);
            }
            if (pbUpdate != null) {
                if (pbUpdate.getVisibility() == View.GONE) {
                    pbUpdate.setVisibility(View.VISIBLE);
                }
                pbUpdate.setProgress(progress);
            }

            if (tvUpdate != null) {
                if (tvUpdate.getVisibility() == View.GONE) {
                    tvUpdate.setVisibility(View.VISIBLE);
                }
                // The label shows raw numbers; for example, update(40, 100) sets "40/100".
                tvUpdate.setText(progress + "/" + total);
            }
        }
    }

    /**
     * reset the dialog to show the update button again
     * @param text update button text
     */
    public void recover(String text) {
        // Before the first show these views are null and the call does nothing, leaving the views
        // as the layout inflates them.
        if (btUpdate != null) {
            btUpdate.setText(text);
            btUpdate.setVisibility(View.VISIBLE);
        }
        if (pbUpdate != null) {
            pbUpdate.setProgress(0);
            pbUpdate.setVisibility(View.GONE);
        }

        if (tvUpdate != null) {
            tvUpdate.setText("");
            tvUpdate.setVisibility(View.GONE);
        }
    }
}
