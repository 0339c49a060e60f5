/*
 * Shows an arrival card for a subway station and drives its reminders and feedback. initView reads
 * the station, line and notice extras from the launching intent, fills the text views, and picks
 * vibration and ringtone from the matching entry in CacheManager.noticeBeanList. The vibrate loop
 * runs on a Handler, while a looping MediaPlayer plays the notification sound. onStop silences
 * both and sets isOnStop so that onResume can restart them, and onNewIntent reruns initView on the
 * same instance. Feedback clicks build a DialogFeedbackBean, hand it to MyPresenter, post an
 * EventBus event and finish; finish sets CacheManager.shouldFinish, which makes any later initView
 * bring the saved task forward and close at once.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.base.BaseActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.constants.Constants;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.DialogFeedbackBean;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;

import org.greenrobot.eventbus.EventBus;

public class DialogActivity extends BaseActivity {

    @BindView(R.id.subway_dialog)
    ImageView subwayDialog;
    @BindView(R.id.destination)
    TextView destination;
    @BindView(R.id.destination_layout)
    LinearLayout destinationLayout;
    @BindView(R.id.soon)
    TextView soon;
    @BindView(R.id.text_accuracy)
    TextView textAccuracy;
    @BindView(R.id.inaccurate)
    ImageButton inaccurate;
    @BindView(R.id.accuracy)
    ImageButton accuracy;
    @BindView(R.id.accuracy_layout)
    LinearLayout accuracyLayout;
    @BindView(R.id.meeting_problem)
    TextView meetingProblem;
    @BindView(R.id.early)
    ImageButton early;
    @BindView(R.id.late)
    ImageButton late;
    @BindView(R.id.wrong)
    ImageButton wrong;
    @BindView(R.id.inaccurate_layout)
    LinearLayout inaccurateLayout;
    @BindView(R.id.submit)
    ImageButton submit;
    @BindView(R.id.dialog)
    LinearLayout dialog;
    @BindView(R.id.close_dialog)
    ImageView closeDialog;
    /**
     * Chosen per station by initView from remindMethod; onResume reads them again to decide which
     * reminders to restart.
     */
    private boolean isVibrate;
    private boolean isPlayRing;
    private Handler mHandler;
    private MyPresenter myPresenter;

    /**
     * Milliseconds of the vibrate loop so far, growing by 2000 per tick; the loop stops at 60000
     * and resets it to 0, and onResume restarts reminders only while it is 0.
     */
    private int time = 0;

    private String TAG = "DialogActivity: ";
    private MediaPlayer mMediaPlayer;
    /**
     * True only between a successful start in playRing and the next stopRing that finds the player
     * playing; it keeps a second player from stacking.
     */
    private boolean isRing = false;
    /**
     * isError means the inaccurate panel is open; isRight, isEarly, isLate and isWrong hold the
     * chosen answer, and each click handler clears the others, so at most one of these four is
     * set.
     */
    private boolean isError = false;
    private boolean isRight = false;
    private boolean isEarly = false;
    private boolean isLate = false;
    private boolean isWrong = false;
    /**
     * Keeps its previous value when the account lookup in initView throws.
     */
    private String accId = "";
    /**
     * From the station_msg_id extra, -1 when absent; it is matched against remindStationId and
     * sent as the event data.
     */
    private int stationId = 0;
    /**
     * 0 when the station_msg_line extra is missing or not a number.
     */
    private int lineId = 0;
    /**
     * Seconds since the epoch, taken when the card is shown (in initView, so again on onNewIntent).
     */
    private long currentTime = System.currentTimeMillis() / 1000;
    private String vtcode = "";
    private String type = "";


    /**
     * Rebuilt on each initView that turns vibration on, so the old instance must be removed from
     * mHandler before it is replaced.
     */
    private Runnable vibrateRunnable;
    private DialogFeedbackBean bean;
    private String feedback;

    /**
     * -1 when the before_station_id extra is absent; noticeType defaults to 0 when notice_type is
     * absent.
     */
    private int beforeStationId = 0;
    private int noticeType = 0;

    /**
     * Overridden with an empty body, so calling it on this activity changes nothing.
     */
    @Override
    public void fullScreen() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_activity;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * The presenter must exist before initView, because the feedback clicks it enables post
     * through myPresenter.
     */
    @Override
    protected void init() {
        Log.d(TAG, "init:");
        myPresenter = new MyPresenter(this);

        initView(getIntent());
    }

    //页面停止后回到前台时，用于重新开始提醒
    private boolean isOnStop = false;

    /**
     * Restarts reminders only after a stop and only while time is 0. If the card stopped at time
     * 4000, time stays 4000 and nothing restarts; a finished cycle reset time to 0, so reminders
     * would restart. The vibrate loop resumes after the same 500 ms delay that initView uses.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogManager.getInstance().i(TAG, "onResume:" + stationId);
        LogManager.getInstance().i(TAG, "onResume:isVibrate:" + isVibrate + ",isPlayRing:" + isPlayRing + ",isRing:" + isRing + ",isOnStop:" + isOnStop + ",time:" + time);

        if (isOnStop && time == 0) {
            isOnStop = false;
            if (isVibrate) {
                mHandler.postDelayed(vibrateRunnable, 500);
            }
            if (isPlayRing) {
                playRing(this);
            }
        }

    }


    /**
     * Clears every callback and message on mHandler, not just the vibrate loop, then cancels
     * vibration and stops the ringtone, so nothing keeps alerting while the card is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isOnStop = true;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        virateCancle(FoundEnvironment.getApplication());
        stopRing();

        LogManager.getInstance().i(TAG, "onStop:");
    }

    /**
     * 标记需要结束后再finish
     */
    @Override
    public void finish() {
        // Any later initView on this class, through onNewIntent or a fresh launch in the same
        // process, sees this flag and closes right away after moving the saved task forward.
        CacheManager.shouldFinish = true;
        super.finish();
    }

    /**
     * 将保存的任务栈调到前台
     */

    public void returnStack() {
        // MOVE_TASK_WITH_HOME brings the task with CacheManager.mTaskId forward together with the
        // home screen; the move is skipped when the service lookup returns null.
        ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            mActivityManager.moveTaskToFront(CacheManager.mTaskId, ActivityManager.MOVE_TASK_WITH_HOME);
        }
    }

    /**
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // The same instance is reused, so initView must reset every flag, view and reminder left
        // by the previous card.
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent:");
        initView(intent);
    }

    private void initView(Intent intent) {
        // The early return skips all resets and reminders, so a card already marked to finish
        // never vibrates or rings.
        if (CacheManager.shouldFinish) {
            LogManager.getInstance().i(TAG, "判断卡片在后台多任务栏，直接将地铁到站调入前台");
            returnStack();
            finish();
            return;
        }
        // Selection flags and button images go back to their unselected state, so feedback chosen
        // for a previous station cannot carry over.
        isOnStop = false;
        isRight = false;
        isWrong = false;
        isEarly = false;
        isLate = false;
        isError = false;
        wrong.setBackground(getDrawable(R.drawable.wrong_noclick));
        early.setBackground(getDrawable(R.drawable.early_notice_noclick));
        late.setBackground(getDrawable(R.drawable.late_notice_noclick));

        accuracy.setBackground(getDrawable(R.drawable.accuracy_noclick));
        inaccurate.setBackground(getDrawable(R.drawable.inaccurate_noclick));

        inaccurateLayout.setVisibility(View.GONE);
        dialog.setBackground(getDrawable(R.drawable.tipbg));
        submit.setVisibility(View.GONE);

        submit.setEnabled(false);
        // time and currentTime restart for the new card. The old vibrate loop is removed from the
        // old handler before mHandler may be replaced below; otherwise it would keep ticking with
        // no way to stop it.
        time = 0;
        currentTime = System.currentTimeMillis() / 1000;
        if (mHandler != null) {
            mHandler.removeCallbacks(vibrateRunnable);
        }
        stopRing();
        // Both flags start false and stay false unless a matching notice entry turns them on.
        isPlayRing = false;
        isVibrate = false;


//        transfer 换乘，destination 终点站，其他
        type = intent.getStringExtra("station_type");
        String station_msg_name = intent.getStringExtra("station_msg_name");
        Log.d(TAG, "initView:" + station_msg_name + "type:" + type);
        // A null type leaves both text views unchanged; any other unknown type sets only the
        // station name, so soon keeps the text from the layout or from a previous card.
        if (type != null) {
            if (type.equals("transfer")) {
                destination.setText(getString(R.string.transfer) + " " + station_msg_name);
                soon.setText(getString(R.string.transfer_notice));
            } else if (type.equals("destination")) {
                destination.setText(getString(R.string.destination) + " " + station_msg_name);
                soon.setText(getString(R.string.destination_notice));
            } else {
                destination.setText(station_msg_name);
            }
        }


        //获取账号Id
        LogManager.getInstance().i(DialogActivity.class.getSimpleName(), station_msg_name);
        try {
            // A null anywhere along this chain is caught and logged, leaving accId unchanged.
            accId = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount().getAcctId();
        } catch (NullPointerException e) {
            LogManager.getInstance().e(TAG, "initView" + e.getMessage());
        }

        //获取beforeStationId
        beforeStationId = intent.getIntExtra("before_station_id", -1);
        noticeType = intent.getIntExtra("notice_type", 0);

        // 获取stationId
        stationId = intent.getIntExtra("station_msg_id", -1);

        //获取vtcode
        vtcode = intent.getStringExtra("station_msg_vtcode");


        // 获取线路Id
        try {
            lineId = Integer.valueOf(intent.getStringExtra("station_msg_line"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            lineId = 0;
        }
        

        //震动和铃声设置
        for (int i = 0; i < CacheManager.noticeBeanList.size(); i++) {
            if (stationId == CacheManager.noticeBeanList.get(i).getRemindStationId()) {
                ArrivalStationEntity.DataBean bean = CacheManager.noticeBeanList.get(i);
                if (bean.getNotice()) {
                    if (bean.getRemindMethod() == 0) {
                        isVibrate = false;
                        isPlayRing = false;

                    } else if (bean.getRemindMethod() == 1) {
                        isVibrate = false;
                        isPlayRing = true;
                    } else if (bean.getRemindMethod() == 2) {
                        isVibrate = true;
                        isPlayRing = false;

                    } else if (bean.getRemindMethod() == 3) {
                        isVibrate = true;
                        isPlayRing = true;
                    }

                }

            }
        }
        LogManager.getInstance().d(TAG, "result-->isVibrate:" + isVibrate + ",isPlayRing:" + isPlayRing + ",time:" + time);
        if (isVibrate) {
            // A new Handler is created for each card that vibrates, bound to the looper of the
            // thread running initView.
            mHandler = new Handler();
            vibrateRunnable = new Runnable() {
                @Override
                public void run() {
                    // Each tick vibrates for 1000 ms and reschedules itself 2000 ms later, so the
                    // stop check fires on the 30th tick (30 × 2000 = 60000), about a minute of
                    // pulses. The repost comes before the check so that removeCallbacks can cancel
                    // it.
                    DialogActivity.vibrate(FoundEnvironment.getApplication(), 1000);
                    mHandler.postDelayed(this, 2000);
                    time += 2000;
                    Log.d(TAG, "time: " + time);

                    if (time == 60000) {
                        if (mHandler != null) {
                            mHandler.removeCallbacks(vibrateRunnable);
                            time = 0;
                        }

                        // Ending the cycle also stops the ringtone, so when both reminders are on
                        // they end together.
                        DialogActivity.virateCancle(FoundEnvironment.getApplication());
                        stopRing();
                    }
                }
            };
            mHandler.postDelayed(vibrateRunnable, 500);
        }
        if (isPlayRing) {
            playRing(this);
        }


        // Runs after the reminders start, so the card shows over the lock screen and wakes the
        // display.
        dismissKeyguard();
    }

    /**
     * Stops only the vibrate loop and resets time; vibration and ringtone themselves are silenced
     * in onStop, which the lifecycle runs before destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(vibrateRunnable);
            time = 0;
        }
        LogManager.getInstance().i(TAG, "onDestory:" + stationId);
    }

    /**
     * Static and takes a Context so the runnable can call it with the application context; each
     * call vibrates once for the given milliseconds.
     */
    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        vibrator.vibrate(milliseconds);
    }

    /**
     * Cancels the vibration in progress through the vibrator service; called from onStop and at
     * the end of a vibrate cycle.
     */
    public static void virateCancle(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
    }


    /**
     * The isRing guard keeps a second MediaPlayer from starting on top of one already playing. On
     * any failure the new player is released and isRing stays false, so a later call tries again.
     */
    public synchronized void playRing(Activity activity) {
        if (isRing) {
            return;
        }
        try {
            // The default notification sound plays on the ring stream and loops, so it continues
            // until stopRing.
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(activity, uri);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            isRing = true;
            LogManager.getInstance().d(TAG + "playRing: ", "start ringing");
        } catch (Exception e) {
            LogManager.getInstance().e(TAG + "playRing: ", e.getMessage());
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    /**
     * stop
     */
    public void stopRing() {
        // Acts only while the player exists, isRing is set and playback is running. isRing is
        // cleared first so the next playRing can start a fresh player.
        if (mMediaPlayer != null && isRing && mMediaPlayer.isPlaying()) {
            isRing = false;
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    /**
     * These flags let the window appear over the lock screen, dismiss a non-secure keyguard, turn
     * the screen on and keep it on while the card is shown.
     */
    private void dismissKeyguard() {
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * Inaccurate toggles a panel with early, late and wrong choices and a disabled submit button.
     * Picking a choice enables submit, and tapping it again clears it. Accurate sends feedback A
     * at once; submit sends B for early, C for late, D for wrong, or A for accurate, checked in
     * that order.
     */
    @OnClick({R.id.inaccurate, R.id.accuracy, R.id.early, R.id.late,
            R.id.wrong, R.id.submit, R.id.close_dialog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.inaccurate:
                isRight = false;
                // A second tap on inaccurate collapses the panel and restores the small
                // background; any choice flag already set stays set, but its buttons are hidden.
                if (isError) {
                    inaccurate.setBackground(getDrawable(R.drawable.inaccurate_noclick));
                    inaccurateLayout.setVisibility(View.GONE);
                    dialog.setBackground(getDrawable(R.drawable.tipbg));
                    submit.setVisibility(View.GONE);
                    isError = false;
                } else {
                    // Opening the panel clears any earlier choice and keeps submit disabled until
                    // one is picked.
                    inaccurate.setBackground(getDrawable(R.drawable.inaccurate_click));
                    accuracy.setBackground(getDrawable(R.drawable.accuracy_noclick));
                    dialog.setBackground(getDrawable(R.drawable.tipbg_big));
                    inaccurateLayout.setVisibility(View.VISIBLE);
                    wrong.setBackground(getDrawable(R.drawable.wrong_noclick));
                    early.setBackground(getDrawable(R.drawable.early_notice_noclick));
                    late.setBackground(getDrawable(R.drawable.late_notice_noclick));

                    submit.setVisibility(View.VISIBLE);
                    isEarly = false;
                    isLate = false;
                    isWrong = false;
                    submit.setBackground(getDrawable(R.drawable.submission_noclick));
                    submit.setEnabled(false);
                    isError = true;

                }
                break;
            case R.id.accuracy:
                LogManager.getInstance().i(TAG, "用户认为准确，点击了准确");
                isRight = true;
                isEarly = false;
                isLate = false;
                isWrong = false;
                inaccurate.setBackground(getDrawable(R.drawable.inaccurate_noclick));
                accuracy.setBackground(getDrawable(R.drawable.accuracy_click));
                dialog.setBackground(getDrawable(R.drawable.tipbg));
                inaccurateLayout.setVisibility(View.GONE);

                submit.setBackground(getDrawable(R.drawable.group_6));
                submit.setEnabled(true);

                feedback = "A";
                // The bean carries the account, previous and current station, phone type, line,
                // feedback code, notice type, the time the card was shown and vtcode.
                bean = new DialogFeedbackBean(accId, beforeStationId, stationId, Constants.phoneType, lineId, feedback, noticeType, currentTime, vtcode);
                myPresenter.postFeedBackInfo(bean);

                sendEventMessage();

                finish();

                break;
            case R.id.early:
                isRight = false;
                isLate = false;
                isWrong = false;
                // Selecting early resets the late and wrong images; tapping early again deselects
                // it and disables submit. Late and wrong below follow the same pattern.
                if (isEarly) {
                    early.setBackground(getDrawable(R.drawable.early_notice_noclick));
                    submit.setBackground(getDrawable(R.drawable.submission_noclick));
                    submit.setEnabled(false);
                    isEarly = false;
                } else {
                    early.setBackground(getDrawable(R.drawable.early_notice_click));
                    late.setBackground(getDrawable(R.drawable.late_notice_noclick));
                    wrong.setBackground(getDrawable(R.drawable.wrong_noclick));
                    submit.setBackground(getDrawable(R.drawable.group_6));
                    submit.setEnabled(true);
                    isEarly = true;

                }
                break;
            case R.id.late:
                isRight = false;
                isEarly = false;
                isWrong = false;
                if (isLate) {
                    late.setBackground(getDrawable(R.drawable.late_notice_noclick));
                    submit.setBackground(getDrawable(R.drawable.submission_noclick));
                    submit.setEnabled(false);
                    isLate = false;
                } else {
                    early.setBackground(getDrawable(R.drawable.early_notice_noclick));
                    late.setBackground(getDrawable(R.drawable.late_notice_click));
                    wrong.setBackground(getDrawable(R.drawable.wrong_noclick));
                    submit.setBackground(getDrawable(R.drawable.group_6));
                    submit.setEnabled(true);
                    isLate = true;
                }
                break;

            case R.id.wrong:
                isRight = false;
                isEarly = false;
                isLate = false;
                if (isWrong) {
                    wrong.setBackground(getDrawable(R.drawable.wrong_noclick));
                    submit.setBackground(getDrawable(R.drawable.submission_noclick));
                    submit.setEnabled(false);
                    isWrong = false;
                } else {
                    early.setBackground(getDrawable(R.drawable.early_notice_noclick));
                    late.setBackground(getDrawable(R.drawable.late_notice_noclick));
                    wrong.setBackground(getDrawable(R.drawable.wrong_click));
                    submit.setBackground(getDrawable(R.drawable.group_6));
                    submit.setEnabled(true);
                    isWrong = true;
                }
                break;
            case R.id.submit:
                LogManager.getInstance().i(TAG, "用户认为不准确，上报了，isEarly：" + isEarly + ",isLate:" + isLate + ",isWrong" + isWrong + ",isRight:" + isRight);
                Log.d(TAG, "msg: " + isEarly + isLate + isWrong + isRight);
                // With no choice set, a toast asks the user to pick one, and nothing is sent or
                // closed.
                if (!isEarly && !isLate && !isWrong && !isRight) {
                    Toast.makeText(this, getString(R.string.select_meeting_problem), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The order would decide the code if several flags were set, but the click
                // handlers keep at most one set.
                if (isEarly) {
                    feedback = "B";
                } else if (isLate) {
                    feedback = "C";
                } else if (isWrong) {
                    feedback = "D";
                } else if (isRight) {
                    feedback = "A";
                }

                bean = new DialogFeedbackBean(accId, beforeStationId, stationId, Constants.phoneType, lineId, feedback, noticeType, currentTime, vtcode);
                myPresenter.postFeedBackInfo(bean);
                sendEventMessage();
                finish();
                break;

            case R.id.close_dialog:
                // Closing without feedback still goes through finish, so shouldFinish is set here
                // as well.
                LogManager.getInstance().i(TAG, "用户直接点击了×");
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Sets needShowActivity on the global preferences, then posts EventBusEvent 1007 with
     * stationId as its data on the default bus.
     */
    private void sendEventMessage() {
        GlobalHandle.getInstance().getPfcGlobal().setNeedShowActivity(true);
        EventBusEvent event = new EventBusEvent(1007);
        event.setData(stationId);
        EventBus.getDefault().post(event);
    }

    /**
     * Left empty, so any result passed to this callback is dropped.
     */
    @Override
    public void onSuccess(String bizData, Object result) {

    }
}
