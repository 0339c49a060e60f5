package com.huawei.cloudtwopizza.strom.subwaytips.kick_out;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class KickOutDialog extends AlertDialog {
    private static volatile KickOutDialog dialog;
    private OnKickOutClickListener onKickOut;
    private Context mContext;
    /**
     * Double-checked locking on the volatile field: a call builds the dialog when there is none or
     * when ctx is another context than the one it was built for; otherwise ctx and onKickOut are
     * ignored.
     */
    public static KickOutDialog getSingleton(Context ctx, OnKickOutClickListener onKickOut) {
        if (dialog == null || dialog.mContext != ctx) {
            synchronized (KickOutDialog.class) {
                if (dialog == null || dialog.mContext != ctx) {
                    dialog = new KickOutDialog(ctx, onKickOut);
                }
            }
        }
        return dialog;
    }
    public KickOutDialog(Context context, OnKickOutClickListener onKickOut) {
        super(context, R.style.KickOutDialog);
        this.mContext = context;
        this.onKickOut = onKickOut;
    }

    /**
     * Cancel and outside-touch are both disabled, so the relogin button is the only way to dismiss
     * the dialog.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kickout_dialog_layout);
        TextView relogin = findViewById(R.id.tv_relogin);
        setCanceledOnTouchOutside(false);
        relogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // hide() runs only when a listener is set; with a null listener the click does
                // nothing.
                if (KickOutDialog.this.onKickOut != null) {
                    KickOutDialog.this.onKickOut.onKickOut();
                    hide();
                }
            }
        });
        setCancelable(false);
    }

    @Override
    public void show() {

        // A finishing Activity is skipped because adding a dialog window to it can fail.
        // getContext() is the themed wrapper, so the Activity given to the constructor is checked.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
        }
        super.show();
    }


    public interface OnKickOutClickListener {
        void onKickOut();
    }
}
