package com.huawei.cloudtwopizza.strom.subwaytips.my.loginFailed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class LoginFailedDialog extends AlertDialog {

    private String title;

    public interface OnKickOutClickListener {
        void onKickOut();
    }

    private static volatile LoginFailedDialog dialog;

    /**
     * Lazily creates one shared dialog with double-checked locking on the volatile field, and a new
     * one when another activity asks. Title and listener are used when it is created; later calls
     * from the same activity return that same instance and ignore them.
     */
    public static LoginFailedDialog getSingleton(Activity context, String title, OnKickOutClickListener onKickOut) {
        if (dialog == null || dialog.mContext != context)
            synchronized (LoginFailedDialog.class) {
                if (dialog == null || dialog.mContext != context)
                    dialog = new LoginFailedDialog(context, onKickOut, title);
            }
        return dialog;
    }

    private Activity mContext;
    private OnKickOutClickListener onKickOut;

    public LoginFailedDialog(Activity context, OnKickOutClickListener onKickOut, String title) {
        super(context, R.style.KickOutDialog);
        mContext = context;
        this.onKickOut = onKickOut;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kickout_dialog_layout);

        TextView tvLeft = findViewById(R.id.tv_relogin);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        setCanceledOnTouchOutside(false);

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the button does nothing and the dialog stays up, since it
                // cannot be cancelled.
                if (onKickOut != null) {
                    onKickOut.onKickOut();
                    // hide() keeps the window, so the shared instance can be shown again later.
                    hide();
                }
            }

        });

        // Back and outside touches cannot close the dialog, so the relogin button is the only way
        // out.
        setCancelable(false);
    }

    @Override
    public void show() {

        // Showing a dialog on a finishing activity's window can throw, so it returns without
        // showing. getContext() is the themed wrapper, so the owning activity is checked.
        if (mContext.isFinishing()) {
            return;
        }

        super.show();
        Display d = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is 75% of the display width, e.g. 1080 px gives 810. This is set after
        // super.show() so the window attributes apply to the shown window.
        p.width = (int) (d.getWidth() * 0.75);
        getWindow().setAttributes(p);

    }


}
