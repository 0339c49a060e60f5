/*
 * Shows a settings screen with two on/off switches, for frequent stations and for transfer
 * reminders, plus shortcuts to the system app-details page and to GuideActivity. On init it asks
 * SwitchPresenter for the synced account's stored switch values, and onSuccess copies them into
 * fields and draws each icon as open or closed. Each tap on a switch flips its boolean, rewrites
 * the matching 0/1 field and redraws the icon. It then sends the stored id and all three values
 * back through the presenter, so the int fields act as the local copy of the server record.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.view;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.view.HmsLoginActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.line.utils.NoFastClickUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.SwitchQueryResultEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.SwitchRequestEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.SwitchPresenter;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

/**
 * 设置
 */
public class SetActivity extends HmsLoginActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.ll_left)
    RelativeLayout llLeft;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.iv_transfer)
    ImageView ivTransfer;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_inform_set)
    ImageView ivInformSet;
    /**
     * These mirror isShowFrequentStation and isRemindExchangeStation as booleans, true exactly
     * when the int is 1. A tap flips the boolean first and derives the int from it.
     */
    private boolean commonFlg;
    private boolean transferFlg;

    /**
     * The query result fills these and every update sends them back. Until a query succeeds they
     * keep their default 0, so a first tap on the common switch sends id 0, isShowFrequentStation
     * 1 and the other two 0.
     */
    private int id;
    private int isShowMetroTrend;
    private int isShowFrequentStation;
    private int isRemindExchangeStation;
    private SwitchPresenter switchPresenter;

    @Override
    protected int getContentViewId() {
        // Sets the status bar colour as a side effect here, before the layout id is handed back to
        // the base class.
        getWindow().setStatusBarColor(getColor(R.color.APP_color)); // 状态栏背景色
        return R.layout.activity_user_set_layout;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void init() {
        // The presenter must exist before querySwitchInfo runs, because that call goes through it.
        switchPresenter = new SwitchPresenter(this);

        querySwitchInfo();
    }

    private void querySwitchInfo() {
        AccountEntity account = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        // With no synced account no query is sent, so the fields stay 0 and the icons keep
        // whatever images the layout starts with.
        if (account != null) {
            switchPresenter.querySwitchInfo(account.getAcctId());
        }
    }

    private void updateSwitchInfo() {
        // Every request carries the id and all three values, not just the changed one.
        // isShowMetroTrend has no control on this screen, so it is resent exactly as last read.
        SwitchRequestEntity requestEntity = new SwitchRequestEntity();
        requestEntity.setId(id);
        requestEntity.setIsShowMetroTrend(isShowMetroTrend);
        requestEntity.setIsShowFrequentStation(isShowFrequentStation);
        requestEntity.setIsRemindExchangeStation(isRemindExchangeStation);
        switchPresenter.updateSwitchInfo(requestEntity);
    }


    @Override
    public void onSuccess(String action, Object data) {
        // Responses that arrive while isCreate() is false are dropped before any view is touched.
        if (!isCreate()) {
            return;
        }

        // 用户信息
        if ("action_query_switch_info".equals(action)) {
            SwitchQueryResultEntity resultBean = switchPresenter.getParcel().opt(data, SwitchQueryResultEntity.class);
            Log.d("TAG", "---------------------------------SwitchQueryResultEntity---------------->" + resultBean);
            if (null != resultBean) {
                // Each value comes from the nested user setting and is kept so that later updates
                // can resend the whole record.
                id = resultBean.getUserSetting().getId();
                isShowMetroTrend = resultBean.getUserSetting().getIsShowMetroTrend();
                isShowFrequentStation = resultBean.getUserSetting().getIsShowFrequentStation();
                isRemindExchangeStation = resultBean.getUserSetting().getIsRemindExchangeStation();

                // Only 1 counts as on. Any other value, such as 0 or 2, sets the flag false and
                // shows the closed image.
                if (1 == isShowFrequentStation) {
                    commonFlg = true;
                    ivCommon.setImageDrawable(getResources().getDrawable(R.drawable.iv_open));
                } else {
                    commonFlg = false;
                    ivCommon.setImageDrawable(getResources().getDrawable(R.drawable.iv_close));
                }

                if (1 == isRemindExchangeStation) {
                    transferFlg = true;
                    ivTransfer.setImageDrawable(getResources().getDrawable(R.drawable.iv_open));
                } else {
                    transferFlg = false;
                    ivTransfer.setImageDrawable(getResources().getDrawable(R.drawable.iv_close));
                }
            }
        }
    }



    @Override
    public void onSignSuccess(SignInHuaweiId signInHuaweiId) {

    }

    @Override
    public void onSignFail(int errorCode) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getCheckLevel() {
        return 0;
    }

    /**
     * 点击控件
     *
     * @param view
     */
    @OnClick({R.id.iv_left, R.id.iv_common, R.id.iv_transfer, R.id.rl_inform_set, R.id.rl_mobile_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 返回 上一个界面
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_common:
                // Field and icon change locally before the request goes out. For example, an open
                // switch becomes 0 and shows the close image, and then the full record is sent.
                commonFlg = !commonFlg;
                if (commonFlg) {
                    isShowFrequentStation = 1;

                    ivCommon.setImageDrawable(getResources().getDrawable(R.drawable.iv_open));
                } else {
                    isShowFrequentStation = 0;
                    ivCommon.setImageDrawable(getResources().getDrawable(R.drawable.iv_close));
                }
                updateSwitchInfo();
                break;
            case R.id.iv_transfer:
                transferFlg = !transferFlg;
                if (transferFlg) {
                    isRemindExchangeStation = 1;
                    ivTransfer.setImageDrawable(getResources().getDrawable(R.drawable.iv_open));
                } else {
                    isRemindExchangeStation = 0;
                    ivTransfer.setImageDrawable(getResources().getDrawable(R.drawable.iv_close));
                }
                updateSwitchInfo();
                break;
            case R.id.rl_inform_set://点击通知栏设置按钮
                // Calls showNotification(false) on the global preferences, then opens the system
                // app-details settings page. The "package" URI built from getPackageName() selects
                // this app's page.
                GlobalHandle.getInstance().getPfcGlobal().showNotification(false);
                Intent settingIntent = new Intent();
                settingIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                settingIntent.setData(uri);
                startActivity(settingIntent);
                break;
            case R.id.rl_mobile_manager://点击权限管家
                // The isFastClick check stops quick repeat taps from starting GuideActivity more
                // than once. The guide is started with key_is_activity set to true.
                if (!NoFastClickUtils.isFastClick()) {
                    GlobalHandle.getInstance().getPfcGlobal().showGuide(true);
                    Intent intent = new Intent(this, GuideActivity.class);
                    intent.putExtra("key_is_activity", true);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
