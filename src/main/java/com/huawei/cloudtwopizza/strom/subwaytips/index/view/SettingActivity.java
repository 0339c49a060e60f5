/*
 * Drives one screen that creates or edits an arrival-station reminder. On create it asks
 * MyPresenter for the city's lines (city 4 when no city id is stored) and fills a seven-entry
 * weekday list. A non-empty "title" extra switches to edit mode, and the station, schedule and
 * alert method are restored from intent extras. Stations are picked in a popup that holds a line
 * list, a station list and a search list; presenter results return through onSuccess keyed by
 * action strings, which fill lineList and viewStationList or finish the screen after an add,
 * update or delete. Saving encodes the schedule as today/working-day flags plus a digit string of
 * checked weekday indices, and encodes the alert as a 0–3 code built from the sound and vibrate
 * switches.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.SPUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.ToastUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.index.adapter.DayAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.index.adapter.PopLineListAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.index.adapter.PopStationListAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.Day;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.LineInfo;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.StationInfo;
import com.huawei.cloudtwopizza.strom.subwaytips.line.adapter.StationHintAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.line.bean.SearchStationBean;
import com.huawei.cloudtwopizza.strom.subwaytips.line.presenter.PathPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.line.utils.MyUtils;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so that the six views registered in initListener all route into
 * onClick, which branches on the view id.
 */
public class SettingActivity extends FoundActivity implements View.OnClickListener{
    private static final String TAG = "SettingActivity";
    /**
     * Request code for the system ringtone picker started in jumpChooseRingTone; onActivityResult
     * matches it to read the picked sound.
     */
    private static final int REQUEST_RINGING = 999;
    /**
     * 获取系统权限的请求码
     */
    private static final int REQUEST_SETTING_PERMISSION = 101;
    /**
     * pop的附加部分 线路列表、站点列表、搜索站点列表
     */
    private RecyclerView mLineRecyclerView, mStationRecyclerView, mSearchRecyclerView;
    /**
     * 自定义日期列表
     */
    private RecyclerView mDayRecyclerView;
    /**
     * 自定义提醒天数布局及各操作按钮布局、线路标签容器
     */
    private LinearLayout customLayout, saveAndCancelLayout, delateLayout,
                         saveLayout, startLayout, ll_lineContent;
    /**
     * 调用系统铃声按钮
     */
    private RelativeLayout ringView;
    /**
     * 搜索站点布局
     */
    private LinearLayout searchLayout;
    /**
     * 铃声名称、搜索区域、站点名称、标题
     */
    private TextView ringName, mSearchStation, textView, titleTv;
    /**
     * 搜索站点输入框
     */
    private EditText mStationEdit;//搜索的输入框
    /**
     * 返回按钮
     */
    private ImageView settingTitleBack;
    /**
     * 自定义日期适配器
     */
    private DayAdapter mDayAdapter;
    /**
     * 提示站点适配器
     */
    private StationHintAdapter mAdapter;
    /**
     * tab切换按钮
     */
    private RadioGroup group;
    /**
     * Selected state means "remind on working days only". It is cleared as soon as any custom day
     * is checked, and both save paths in onClick read it.
     */
    public TextView workingDayBt;
    /**
     * Used only to hide the keyboard while the popup's search results are dragged.
     */
    private InputMethodManager imm;
    /**
     * 响铃开关和震动开关
     */
    private SwitchButton soundSwitch, shockSwitch;
    /**
     * 线路适配器、站点适配器
     */
    private PopLineListAdapter mPopLineListAdapter;
    private PopStationListAdapter mPopStationListAdapter;
    /**
     * 子弹窗口的两个一起的布局、搜索区域、当前线路
     */
    private LinearLayout doubleRvLayout, popSearchLayout;
    /**
     * Index into lineList of the line last chosen in the popup. It starts at 0, which matches the
     * line flagged first in onSuccess, and it drives the line tag and the highlight that is
     * restored on dismiss.
     */
    private int mPosition;
    /**
     * 线路列表、站点列表、天数列表、铃声播放器
     */
    private List<LineInfo.DataBean> lineList = new ArrayList<>();
    /**
     * This list instance is shared with PopStationListAdapter, so onSuccess clears and refills it
     * in place instead of replacing it.
     */
    private List<StationInfo.DirectBean.TimetableBean> viewStationList = new ArrayList<>();
    /**
     * Seven Day entries in the order added by initList; each entry's index is the digit written
     * to, and parsed from, the custom week-day string.
     */
    private List<Day> dayList = new ArrayList<>();
    /**
     * Plays the preview sound; playRing replaces it on each call and stopRing releases it.
     */
    private MediaPlayer mMediaPlayer;
    //是否只提醒单天(即仅限当天) 0为不,1为是
    private int isOnlyToday = 1;
    //是否只提醒工作日 0为不,1为是
    private int isWorkingDay = 0;
    /**
     * Filled from the global sync account when a reminder is added, then parsed to an int for the
     * entity.
     */
    private String acctId = "";
    //提醒方式 0静音不震动,1响铃不震动,2震动不响铃,3震动和响铃
    private int way = 0;
    /**
     * Taken from the "title" extra; non-empty means edit mode, and empty means a new reminder.
     */
    private String title = "";
    private MyPresenter myPresenter;
    private PathPresenter mPresenter;
    /**
     * 选中的站点名称
     */
    private String stationName;
    /**
     * Set when the sound switch is turned on. stopRing acts only while it is true and clears it,
     * so a second stop does nothing until sound is switched on again.
     */
    private boolean isRing = true;
    /**
     * 选中站点的id,未选择时为-1
     */
    private int stationId = -1;
    /**
     * Created once in onCreate and filled by the add branch of onClick just before addStationInfo;
     * onSuccess reads it for the analytics event.
     */
    private ArrivalStationEntity.DataBean arrivalStationEntity;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here: views exist only after setContentView, presenters must exist before
        // initList calls getLineInfo, and initView must look up the views before initListener and
        // setRinging use them.
        super.onCreate(savedInstanceState);
        //设置浅色状态栏
        setAndroidNativeLightStatusBar(SettingActivity.this, true);
        setContentView(R.layout.setting_activity);
        ButterKnife.bind(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        myPresenter = new MyPresenter(this);
        mPresenter = new PathPresenter(this);
        arrivalStationEntity = new ArrivalStationEntity.DataBean();
        initList();
        initView();
        initListener();
        setRinging();
    }
    /**
     * Shows the title of the current default notification sound. An empty title leaves whatever
     * text the layout already has, and the update is posted to the view's message queue.
     */
    private void setRinging() {
        String s = getSystemDefultRingtoneUriName();
        if (!TextUtils.isEmpty(s)) {
            ringName.post(()-> ringName.setText(s));
        }
    }
    /**
     * Requests lines for the stored city id, or for 4 when it is empty; a non-numeric id makes
     * Integer.parseInt throw. Then seven unchecked days are added, and their order fixes the
     * indices 0–6 used as weekday digits.
     */
    private void initList() {
        String cityId = MetroApplication.getCityId();
        myPresenter.getLineInfo(TextUtils.isEmpty(cityId) ? 4 : Integer.parseInt(cityId));
        dayList.add(new Day(getString(R.string.monday), false));
        dayList.add(new Day(getString(R.string.tudesday), false));
        dayList.add(new Day(getString(R.string.wensday), false));
        dayList.add(new Day(getString(R.string.thirsday), false));
        dayList.add(new Day(getString(R.string.firday), false));
        dayList.add(new Day(getString(R.string.dateday), false));
        dayList.add(new Day(getString(R.string.sunday), false));
    }
    /**
     * Looks up views and wires the schedule tabs, day grid and alert switches, then sets up edit
     * mode or add mode from the intent.
     */
    private void initView() {
        title = getIntent().getStringExtra("title");
        titleTv = (TextView) findViewById(R.id.setting_activity_title);
        saveAndCancelLayout = (LinearLayout) findViewById(R.id.save_and_cancel_layout);
        delateLayout = (LinearLayout) findViewById(R.id.delete_layout);
        saveLayout = (LinearLayout) findViewById(R.id.save_layout);
        startLayout = (LinearLayout) findViewById(R.id.start_layout);
        ll_lineContent = (LinearLayout) findViewById(R.id.ll_lineContent);
        ringView = (RelativeLayout) findViewById(R.id.ring_view);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        ringName = (TextView) findViewById(R.id.ring_name);
        customLayout = (LinearLayout) findViewById(R.id.extra_layout);
        group = (RadioGroup) findViewById(R.id.radio_group);
        workingDayBt = (TextView) findViewById(R.id.working_day_img);
        workingDayBt.setSelected(false);
        // Acts only when the button is not yet selected, so a second tap never deselects it.
        // Selecting it unchecks every custom day, which keeps "working days" and custom days from
        // being active together.
        workingDayBt.setOnClickListener(view -> {
            if(!workingDayBt.isSelected()){
                workingDayBt.setSelected(true);
                for(int i = 0;i < dayList.size();i ++){
                    dayList.get(i).setCheckable(false);
                }
                mDayAdapter.notifyDataSetChanged();
            }
        });
        // The first tab means "only today": it clears the working-day state and the custom string
        // and hides the day picker. The second tab shows the picker and selects "working days"
        // unless at least one day is already checked. The fixed bound of 7 relies on dayList
        // holding exactly seven entries.
        group.setOnCheckedChangeListener((radioGroup, i) ->{
             switch (i){
                 case R.id.radio_button_first:
                     workingDayBt.setSelected(false);
                     customLayout.setVisibility(View.GONE);
                     isOnlyToday = 1;
                     isWorkingDay = 0;
                     customRemindWeekDay = "";
                     break;
                 case R.id.radio_button_second:
                     customLayout.setVisibility(View.VISIBLE);
                     workingDayBt.setSelected(true);
                     for(int j = 0;j < 7;j ++){
                         if(dayList.get(j).isCheckable()){
                             workingDayBt.setSelected(false);
                             isWorkingDay = 0;
                             break;
                         }
                     }
                     isOnlyToday = 0;
                     break;
             }
        });
        settingTitleBack = (ImageView) findViewById(R.id.setting_title_back);
        mSearchStation = (TextView) findViewById(R.id.search_txt);
        mDayRecyclerView = (RecyclerView) findViewById(R.id.day_list);
        // Four columns, so the seven days wrap into rows of 4 and 3.
        mDayRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mDayAdapter = new DayAdapter(this);
        mDayAdapter.update(dayList, true);
        mDayRecyclerView.setAdapter(mDayAdapter);
        mDayAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, int position) {
                return false;
            }

            // After a day toggle, the working-day button ends selected only when no day is
            // checked. For example, if day 2 is checked, the loop deselects the button and returns
            // at index 2. If none are checked, every pass selects it.
            @Override
            public void onItemElementClick(View view, CommonViewHolder holder, int position, int actionType, Object element) {
                if(actionType == DayAdapter.CHECKABLE_SELETE){
                    for(Day day:dayList){
                        if(day.isCheckable()){
                            workingDayBt.setSelected(false);
                            return;
                        }else{
                            workingDayBt.setSelected(true);
                        }
                    }
                }
            }
        });
        //响铃开关
        soundSwitch = (SwitchButton) findViewById(R.id.sound_switch);
        // Initial state comes from the stored "isSound" preference, default true; the cast
        // requires the stored value to be a Boolean.
        boolean isSound = (boolean) SPUtils.get(SettingActivity.this,"isSound",true);
        soundSwitch.setChecked(isSound);
        // Turning sound on plays a preview and turning it off stops one. The new state is always
        // written back to "isSound".
        soundSwitch.setOnCheckedChangeListener((switchButton,check)->{
                if (check){
                    isRing = true;
                    playRing(SettingActivity.this);
                }else{
                    stopRing();
                    isRing = false;
                }
                SPUtils.put(SettingActivity.this, "isSound", check);
        });
        shockSwitch = (SwitchButton) findViewById(R.id.shock_switch);
        boolean isVibrate = (boolean) SPUtils.get(SettingActivity.this,"isVibrate",true);
        shockSwitch.setChecked(isVibrate);
        // Turning vibrate on gives a 200 ms preview vibration; the new state is always stored
        // under "isVibrate".
        shockSwitch.setOnCheckedChangeListener((switchButton,check)->{
                if(check){
                    vibrate();
                }
                SPUtils.put(SettingActivity.this, "isVibrate", check);
        });
        //判断该页面状态是新增提醒还是编辑提醒
        if(!TextUtils.isEmpty(title)){
            titleTv.setText(title);
            startLayout.setVisibility(View.GONE);
            saveAndCancelLayout.setVisibility(View.VISIBLE);
            mSearchStation.setText(getIntent().getStringExtra("station_name"));
            mSearchStation.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            searchLayout.setEnabled(false);
            // The "time" extra is either the only-today string, the working-day string or a string
            // of weekday digits. It must be present in edit mode, because a missing extra gives
            // null and equals would throw.
            String tm = getIntent().getStringExtra("time");
            if(tm.equals(getString(R.string.is_only_today))){
                group.check(R.id.radio_button_first);
            }else if(tm.equals(getString(R.string.is_only_working_day))){
                group.check(R.id.radio_button_second);
            }else{
                group.check(R.id.radio_button_second);
                workingDayBt.setSelected(false);
                // Each digit found checks the Day at that index, in any order. For example, "420"
                // checks entries 0, 2 and 4 of dayList.
                if(tm.contains("0")){
                    dayList.get(0).setCheckable(true);
                }
                if(tm.contains("1")){
                    dayList.get(1).setCheckable(true);
                }
                if(tm.contains("2")){
                    dayList.get(2).setCheckable(true);
                }
                if(tm.contains("3")){
                    dayList.get(3).setCheckable(true);
                }
                if(tm.contains("4")){
                    dayList.get(4).setCheckable(true);
                }
                if(tm.contains("5")){
                    dayList.get(5).setCheckable(true);
                }
                if(tm.contains("6")){
                    dayList.get(6).setCheckable(true);
                }
                mDayAdapter.notifyDataSetChanged();
            }
            // A "way" extra of 0–3 sets both switches with the same code used when saving. Any
            // other value, including the default -1, leaves the stored preferences in place.
            int remindMethod = getIntent().getIntExtra("way",-1);
            if(remindMethod == 0){
                shockSwitch.setChecked(false);
                soundSwitch.setChecked(false);
            }
            if(remindMethod == 1){
                shockSwitch.setChecked(false);
                soundSwitch.setChecked(true);
            }
            if(remindMethod == 2){
                shockSwitch.setChecked(true);
                soundSwitch.setChecked(false);
            }
            if(remindMethod == 3){
                shockSwitch.setChecked(true);
                soundSwitch.setChecked(true);
            }
        }else{
            titleTv.setText(getString(R.string.setting_title));
            searchLayout.setEnabled(true);
            shockSwitch.setChecked(true);
            soundSwitch.setChecked(true);
        }
    }
    /**
     * Each call releases the previous player and creates a new one on the default notification
     * sound but plays it on the ring stream. Any failure, such as a missing sound URI, is only logged.
     */
    public void playRing(Activity activity){
        try {
            Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(this,RingtoneManager.TYPE_NOTIFICATION);
            if(mMediaPlayer != null){
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(activity, ringtone);
            // The stream type has to be set before prepare for MediaPlayer to use it, so this line
            // comes before prepare.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            // 是否循环播放
            mMediaPlayer.setLooping(false);
            // 准备
            mMediaPlayer.prepare();
            // 开始播放
            mMediaPlayer.start();
            LogManager.getInstance().d("SettingActivityplayRing: ","start ringing");
        } catch (Exception e) {
            LogManager.getInstance().e("SettingActivityplayRing: ",e.getMessage());
        }
    }
    /**
     * Stops and releases only a player that exists and is playing while the sound flag is on. The
     * field still points to the released player afterwards.
     */
    public void stopRing(){
        if(mMediaPlayer != null && isRing && mMediaPlayer.isPlaying()) {
            isRing = false;
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }
    /**
     * All six views share this activity as listener, so onClick must handle each of their ids.
     */
    private void initListener() {
        settingTitleBack.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        ringView.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        delateLayout.setOnClickListener(this);
    }
    /**
     * Returns the title of the default notification sound, or an empty string when no Ringtone can
     * be obtained for it.
     */
    private String getSystemDefultRingtoneUriName() {
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION );
        Ringtone ringTone = RingtoneManager.getRingtone(this, uri);
        if (ringTone != null) {
            return ringTone.getTitle(this);
        }
        return "";
    }
    //跳转到系统界面选择铃声
    private void jumpChooseRingTone() {
        // Opens the picker for notification sounds with the default entry shown and silent hidden,
        // and preselects the current default. The result arrives in onActivityResult under
        // REQUEST_RINGING.
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        //铃声选择页面显示系统默认选项
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        //设置铃声类型：通知铃声
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        //铃声选择页面不显示静音
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        //设置显示页面的标题
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Ringtone");
        //显示当前设置的铃声
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION));
        //开启活动
        startActivityForResult(intent, REQUEST_RINGING);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Stops any preview sound when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopRing();
    }
    /**
     * Digit string of checked weekday indices, built on add. The only-today tab resets it to
     * empty.
     */
    private String customRemindWeekDay = "";
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_title_back:
                finish();
                break;
            case R.id.search_layout://弹出界面，选择站点
                showPopWindow();
                break;
            case R.id.ring_view:
                jumpChooseRingTone();
                break;
            // Update path used in edit mode. The id, account and station ids come from intent
            // extras and are -1 when absent, and the result is handled in onSuccess under
            // "action_update_station".
            case R.id.save_layout:
                ArrivalStationEntity.DataBean stationInfoEntity = new ArrivalStationEntity.DataBean();
                stationInfoEntity.setId(getIntent().getIntExtra("id", -1));
                stationInfoEntity.setAcctId(getIntent().getIntExtra("acctId",-1));
                stationInfoEntity.setRemindStationId(getIntent().getIntExtra("remindStationId",-1));
                // The four checks cover every combination of the two switches, so the value always
                // ends in 0–3. For example, vibrate on and sound off gives 2.
                int remindMethod = -1;
                if(shockSwitch.isChecked() && soundSwitch.isChecked()){
                    remindMethod = 3;
                }
                if(shockSwitch.isChecked() && !soundSwitch.isChecked()){
                    remindMethod = 2;
                }
                if(!shockSwitch.isChecked() && soundSwitch.isChecked()){
                    remindMethod = 1;
                }
                if(!shockSwitch.isChecked() && !soundSwitch.isChecked()){
                    remindMethod = 0;
                }
                stationInfoEntity.setRemindMethod(remindMethod);
                if(group.getCheckedRadioButtonId() == R.id.radio_button_first){
                    stationInfoEntity.setIsOnlyToday(1);
                    stationInfoEntity.setIsOnlyWorkDay(0);
                    stationInfoEntity.setCustomRemindWeekDay("");
                }else{
                    stationInfoEntity.setIsOnlyToday(0);
                    if(workingDayBt.isSelected()){
                        stationInfoEntity.setIsOnlyWorkDay(1);
                        stationInfoEntity.setCustomRemindWeekDay("");
                    }else{
                        // Each checked index is prepended, so digits come out in descending order.
                        // Checked entries 0 and 3 give "30", which the edit-mode parser reads back
                        // with contains regardless of order.
                        String weekDays = "";
                        stationInfoEntity.setIsOnlyWorkDay(0);
                        for(int i = 0;i < dayList.size();i ++){
                            if(dayList.get(i).isCheckable()){
                                weekDays = i + weekDays;
                            }
                        }
                        stationInfoEntity.setCustomRemindWeekDay(weekDays);
                    }
                }
                // An updated reminder is always sent as enabled.
                stationInfoEntity.setEnable(1);
                myPresenter.updateStationInfo(stationInfoEntity);
                break;
            case R.id.delete_layout:
                // Deletes by the "id" extra; onSuccess finishes the screen on
                // "action_delete_station_info".
                myPresenter.deleteStationInfo(getIntent().getIntExtra("id",-1));
                break;
            case R.id.start_layout://添加提醒
            // A reminder is added only when the station text is non-empty and differs from the
            // placeholder prompt; otherwise a toast asks for a station.
            if (!TextUtils.isEmpty(mSearchStation.getText()) && !mSearchStation.getText().equals(getString(R.string.please_input_station))) {
                // The result intent carries the station name and has_setting=true and is set
                // before the server call. The screen finishes later in onSuccess.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("station_name", mSearchStation.getText().toString());
                bundle.putBoolean("has_setting", true);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                try{
                    // A missing account or a non-numeric id is only logged, and the entity keeps
                    // whatever account id it had.
                    acctId = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount().getAcctId();
                    arrivalStationEntity.setAcctId(Integer.valueOf(acctId));
                }catch(Exception e){
                    LogManager.getInstance().e(TAG,"onClick:" + e.getMessage());
                }
                // Copied before the working-day block below can zero the local field, so the
                // entity gets the tab's value.
                arrivalStationEntity.setIsOnlyToday(isOnlyToday);
                arrivalStationEntity.setRemindStationId(stationId);
                // Same mapping as the save path: 0 silent, 1 sound only, 2 vibrate only, 3 both.
                if(!shockSwitch.isChecked() && !soundSwitch.isChecked()){
                    way = 0;
                }
                if(!shockSwitch.isChecked() && soundSwitch.isChecked()){
                    way = 1;
                }
                if(shockSwitch.isChecked() && !soundSwitch.isChecked()){
                    way = 2;
                }
                if(shockSwitch.isChecked() && soundSwitch.isChecked()){
                    way = 3;
                }
                arrivalStationEntity.setRemindMethod(way);
                if(workingDayBt.isSelected()){
                    isWorkingDay = 1;
                    isOnlyToday = 0;
                }else{
                    isWorkingDay = 0;
                }
                arrivalStationEntity.setIsOnlyWorkDay(isWorkingDay);
                customRemindWeekDay = "";
                // Becomes true when at least one custom day is collected, and then counts as a
                // schedule for the enable flag.
                boolean isCircular = false;
                for(int i = 0;i < dayList.size();i ++){
                    // Days left checked before switching to only today are not sent.
                    if(isOnlyToday == 0 && dayList.get(i).isCheckable()){
                        customRemindWeekDay = i + customRemindWeekDay;
                        isCircular = true;
                    }
                }
                arrivalStationEntity.setCustomRemindWeekDay(customRemindWeekDay);
                arrivalStationEntity.setNotice(true);
                // Bitwise OR of three 0/1 flags gives 1 when any schedule is set. Only today gives
                // 1|0|0 = 1, working days give 0|1|0 = 1, and the second tab with nothing selected
                // gives 0.
                arrivalStationEntity.setEnable(isOnlyToday | isWorkingDay | (isCircular == true ? 1 : 0));
                myPresenter.addStationInfo(arrivalStationEntity);
            } else {
                Toast.makeText(this, getString(R.string.please_input_station), Toast.LENGTH_SHORT).show();
            }
                break;
        }
    }
    /**
     * Returns without showing anything until the line list has arrived. Each call builds a new
     * popup, and the field textView holds the tag of the highlighted line, which moves into
     * ll_lineContent when a station is picked from the station list.
     */
    private void showPopWindow() {
        if(lineList == null || lineList.size() == 0){
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_layout, null, false);
        //展示弹出框
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 1650, true);
        window.setContentView(view);
        // 输入法弹出时平移窗口(设置adjustPan)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // 设置输入法可用
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Anchored to the bottom of the activity's decor view with an x offset of 360.
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 360, 0);
        // Dims the activity to half opacity; the dismiss listener restores it to 1.
        backgroundAlpha(0.5f);
        window.setAnimationStyle(R.animator.pop_enter_anim);
        textView = new TextView(getApplicationContext());
        textView.setText(lineList.get(mPosition).getLine());
        Log.d(TAG, "mPosition = "+ mPosition);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        textView.setPadding(MyUtils.dp2px(getApplicationContext(), 7), 0, MyUtils.dp2px(getApplicationContext(), 7), 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, MyUtils.dp2px(
                getApplicationContext(), 19));
        layoutParams.setMargins(0, 0, MyUtils.dp2px(getApplicationContext(), 4), 0);
        textView.setLayoutParams(layoutParams);
        // The line color from the server gets a "#" prefix; Color.parseColor throws on a value
        // that is not a valid color.
        textView.setBackground(generatorDrawable("#" + lineList.get(mPosition).getColor(), "#" + lineList.get(mPosition).getColor()));
        mStationEdit = (EditText)view.findViewById(R.id.search_edit_layout);
        mStationEdit.setSingleLine();
        mSearchRecyclerView = (RecyclerView)view.findViewById(R.id.search_station_list);
        mAdapter = new StationHintAdapter(this);
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSearchRecyclerView.setAdapter(mAdapter);
        //滑动输入框隐藏键盘
        mSearchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 隐藏输入法
                    imm.hideSoftInputFromWindow(mStationEdit.getWindowToken(), 0);
                }
            }
        });
        doubleRvLayout = (LinearLayout)view.findViewById(R.id.double_rv_layout);
        popSearchLayout = (LinearLayout)view.findViewById(R.id.pop_search_layout);
        // The empty listener makes the layout clickable, so taps on it are consumed there.
        popSearchLayout.setOnClickListener(vu -> {});
        mLineRecyclerView = (RecyclerView)view.findViewById(R.id.line_list);
        mStationRecyclerView = (RecyclerView)view.findViewById(R.id.station_list);
        mLineRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mStationRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPopLineListAdapter = new PopLineListAdapter(this, lineList);
        mLineRecyclerView.setAdapter(mPopLineListAdapter);
        // Shares viewStationList, which onSuccess refills when the station result for a line
        // arrives.
        mPopStationListAdapter = new PopStationListAdapter(viewStationList);
        mStationRecyclerView.setAdapter(mPopStationListAdapter);
        // The lambda parameter shadows the field, so the last step stores it into this.mPosition.
        // Exactly one line is flagged, the tag is rebuilt in that line's color, and stations for
        // that line are requested; the reply replaces viewStationList in onSuccess.
        mPopLineListAdapter.setOnItemClickListener(mPosition->{
            for(int i = 0;i < lineList.size();i ++){
                lineList.get(i).setClickFlag(false);
            }
            lineList.get(mPosition).setClickFlag(true);
            this.mPosition = mPosition;
            SettingActivity.this.textView.setText(lineList.get(mPosition).getLine());
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            textView.setPadding(MyUtils.dp2px(getApplicationContext(), 7), 0, MyUtils.dp2px(getApplicationContext(), 7), 0);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, MyUtils.dp2px(
                    getApplicationContext(), 19));
            layoutParams1.setMargins(0, 0, MyUtils.dp2px(getApplicationContext(), 4), 0);
            SettingActivity.this.textView.setLayoutParams(layoutParams1);
            textView.setBackground(generatorDrawable("#" + lineList.get(mPosition).getColor(), "#" + lineList.get(mPosition).getColor()));
            myPresenter.getStationInfo(lineList.get(mPosition).getId(),TextUtils.isEmpty(MetroApplication.getCityId()) ? 4 : Integer.parseInt(MetroApplication.getCityId()),0);
        });
        // Records the picked station's name and id, shows the single line tag and stores the name
        // under "station_name". Dismissing then runs the listener below.
        mPopStationListAdapter.setOnItemClickListener((position)->{
            stationName = viewStationList.get(position).getStationName();
            stationId = viewStationList.get(position).getStationId();
            ll_lineContent.removeAllViews();
            ll_lineContent.addView(textView);
            SPUtils.put(getApplicationContext(), "station_name", stationName);
            window.dismiss();
        });

        // Writes the chosen station into the search field when one was picked, and re-flags the
        // line at mPosition so that line is highlighted the next time the popup opens. It also
        // restores the window's opacity.
        window.setOnDismissListener(()->{
        window.setAnimationStyle(R.animator.pop_exit_anim);
        if(!TextUtils.isEmpty(stationName)){
            mSearchStation.setText(stationName);
            mSearchStation.setTextColor(getColor(R.color.APP_color));
            mSearchStation.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if(lineList.size() > 0){
            for(int i = 0;i < lineList.size();i ++){
                lineList.get(i).setClickFlag(false);
            }
            lineList.get(mPosition).setClickFlag(true);
        }
        backgroundAlpha(1f);
        });
        // Tapping the field swaps the line and station lists for the search result list.
        mStationEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doubleRvLayout.setVisibility(View.GONE);
                mSearchRecyclerView.setVisibility(View.VISIBLE);
            }
        });
        //添加搜索站点栏文本变化监听事件
        mStationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d(TAG, "beforeTextChanged: ");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d(TAG, "onTextChanged: ");
                doubleRvLayout.setVisibility(View.GONE);
                mSearchRecyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty trimmed text queries station hints with the action "hint", and the
                // results are added in onSuccess. Empty text goes back to the line and station
                // lists. Each change clears the hints shown so far.
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    mPresenter.getHintStation(editable.toString().trim(),
                            TextUtils.isEmpty(MetroApplication.getCityId()) ? 4 : Integer.parseInt(MetroApplication.getCityId()) , "hint");
                } else {
                    doubleRvLayout.setVisibility(View.VISIBLE);
                    mSearchRecyclerView.setVisibility(View.GONE);
                }
                mAdapter.removeDates();
            }
        });
        //提示站点列表点击事件
         mAdapter.setOnItemClickListener((position, bean)-> {
            stationName = bean.getStationName();
            stationId = bean.getId();
            ll_lineContent.removeAllViews();
            for (SearchStationBean.DataBean.LineEntityListBean line : bean.getLineEntityList()) {
                TextView textView = new TextView(getApplicationContext());
                textView.setText(line.getLine());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                textView.setTextColor(Color.WHITE);
                textView.setPadding(MyUtils.dp2px(getApplicationContext(), 7), 0, MyUtils.dp2px(getApplicationContext(), 7), 0);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, MyUtils.dp2px(
                        getApplicationContext(), 19));
                layoutParams1.setMargins(0, 0, MyUtils.dp2px(getApplicationContext(), 4), 0);
                textView.setLayoutParams(layoutParams1);
                textView.setBackground(generatorDrawable("#" + line.getColor(), "#" +line.getColor()));
                ll_lineContent.addView(textView);
            }
            window.dismiss();
        });
    }
    /**
     * @param startColor 线路颜色
     * @param fillColor 背景色
     */
    private GradientDrawable generatorDrawable(String startColor, String fillColor){
        GradientDrawable gt = new GradientDrawable();
        gt.setCornerRadius(MyUtils.dp2px(getApplicationContext(), 20));
        gt.setStroke(MyUtils.dp2px(getApplicationContext(), 1), Color.parseColor(startColor));
        if(TextUtils.isEmpty(fillColor)){
            gt.setColor(getApplicationContext().getResources().getColor(R.color.transparent));
        }else{
            gt.setColor(Color.parseColor(fillColor));
        }
        return gt;
    }
    /**
     * Sets the activity window's alpha, from 0.0 for fully clear to 1.0 for opaque; used to dim
     * the screen behind the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    /**
     * 设置状态栏为浅色或深色模式
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
    /**
     * A single 200 ms vibration, skipped when the system returns no vibrator service.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        if (null != vibrator) {
            vibrator.vibrate(200);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * 响铃页面接收回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_RINGING:
                if(resultCode == RESULT_OK){
                    //该Uri对应的RingtoneManager.EXTRA_RINGTONE_PICKED_URI
                    Uri uri=data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    //获取已选中铃声对应的Ringtone,通过此Ringtone可获取该铃声的名称等信息
                    Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                    if(ringtone == null) {
                        ringName.setText("null");
                    } else {
                        //获取已选中铃声对应的名称
                        String value = ringtone.getTitle(this);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (Settings.System.canWrite(this)) {
                                //将已选中铃声设置为手机默认通知铃声
                                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, uri);
                            }else{
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivityForResult(intent, REQUEST_SETTING_PERMISSION);
                            }
                        }
                        ringName.setText(value);
                    }
                }
                break;
            case REQUEST_SETTING_PERMISSION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(this)) {
                        jumpChooseRingTone();
                    }
                }
                break;
        }
    }
    /**
     * Dispatches presenter replies by action string; each block parses content into its own result
     * type.
     */
    @Override
    public void onSuccess(String action, Object content) {
        if(action.equals("action_get_line")){
            LineInfo lineInfo = myPresenter.getParcel().opt(content,LineInfo.class);
            // Lines are appended, not replaced, and at least one line is required. The first line
            // is flagged and its stations are requested at once, so the popup has data before it
            // is opened.
            lineList.addAll(lineInfo.getData());
            lineList.get(0).setClickFlag(true);
            myPresenter.getStationInfo(lineList.get(0).getId(),TextUtils.isEmpty(MetroApplication.getCityId()) ? 4 : Integer.parseInt(MetroApplication.getCityId()),0);
        }
        if(action.equals("action_get_station")){
            StationInfo stationInfo = myPresenter.getParcel().opt(content,StationInfo.class);
            viewStationList.clear();
            // Only the timetable of the first entry in getDirect is shown.
            viewStationList.addAll(stationInfo.getDirect().get(0).getTimetable());
            // The popup's adapters exist only once it was opened; it then lists viewStationList.
            if(mPopStationListAdapter != null){
                mPopStationListAdapter.notifyDataSetChanged();
                mPopLineListAdapter.notifyDataSetChanged();
            }
        }
        if(action.equals("action_add_station")){
            final HttpBaseResult result = myPresenter.getParcel().opt(content, HttpBaseResult.class);
            final String resultDesc = result.getResultDesc();
            // When the reply matches the maximum-stations message, the toast is shown and the
            // screen stays open without posting an event.
            if (resultDesc.equals(getString(R.string.station_num_max))) {
                ToastUtil.showShort(this, resultDesc);
                return;
            }
            // Event code 1002 is posted so EventBus subscribers can refresh their reminder lists
            // before this screen closes.
            EventBusEvent eventBusEvent = new EventBusEvent(1002);
            EventBus.getDefault().post(eventBusEvent);
            if(arrivalStationEntity == null){
                finish();
                return;
            }
            EventUploaderAnalysisUtil.event("25", "设置到站提醒", TAG,  arrivalStationEntity.getStationName());
            finish();
        }
        if(action.equals("hint")){
            // Hint results are appended to the search adapter; the text watcher cleared the old
            // ones on each change.
            SearchStationBean bean = mPresenter.getParcel().opt(content, SearchStationBean.class);
            Log.e(TAG, bean.toString());
            mAdapter.addDatas(bean.getData());
        }
        // After a delete or update, the same refresh event 1002 is posted and the screen closes.
        if(action.equals("action_delete_station_info")||action.equals("action_update_station")){
            EventBusEvent eventBusEvent = new EventBusEvent(1002);
            EventBus.getDefault().post(eventBusEvent);
            finish();
        }
    }
    /**
     * Bound through ButterKnife in onCreate; rl_back closes the screen just as the title back
     * arrow does.
     */
    @OnClick(R.id.rl_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }
}
