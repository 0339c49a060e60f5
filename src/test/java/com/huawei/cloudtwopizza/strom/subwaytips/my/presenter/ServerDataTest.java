package com.huawei.cloudtwopizza.strom.subwaytips.my.presenter;

import android.Manifest;
import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.DBUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ArrivalStationEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.WeatherBean;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.WorkDay;
import com.huawei.cloudtwopizza.strom.subwaytips.index.presenter.IndexPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.SyncacctResultEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.AppDatabase;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's presenters against the server stand-in, and the city's station database asset. */
@RunWith(RobolectricTestRunner.class)
public class ServerDataTest {

    @Test
    public void reminderAddedComesBackAndIsDeleted() {
        TestSupport.server();
        MetroApplication.setCityId("4");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        TestSupport.RecordingView view = new TestSupport.RecordingView();
        AccountPresenter accounts = new AccountPresenter(view);
        accounts.syncacct();
        TestSupport.idleUntil(() -> view.body(AccountPresenter.ACTION_SYNCACCT_NOT_HUAWEI) != null);
        SyncacctResultEntity account = (SyncacctResultEntity) view.body(AccountPresenter.ACTION_SYNCACCT_NOT_HUAWEI);
        AccountEntity entity = new AccountEntity();
        entity.setAcctId(account.getAcctId());
        GlobalHandle.getInstance().getPfcGlobal().saveSyncAccount(entity);

        MyPresenter presenter = new MyPresenter(view);
        ArrivalStationEntity.DataBean reminder = new ArrivalStationEntity.DataBean();
        reminder.setAcctId(Integer.parseInt(account.getAcctId()));
        reminder.setRemindStationId(106);
        reminder.setRemindMethod(1);
        reminder.setIsOnlyToday(1);
        reminder.setEnable(1);
        presenter.addStationInfo(reminder);
        TestSupport.idleUntil(() -> view.body(MyPresenter.ACTION_ADD_STATION) != null);

        List<ArrivalStationEntity.DataBean> list = query(presenter, view);
        assertEquals(1, list.size());
        assertEquals("新街口", list.get(0).getStationName());
        assertEquals(8, list.get(0).getOnlyDay().length());

        presenter.deleteStationInfo(list.get(0).getId());
        TestSupport.idleUntil(() -> view.body(MyPresenter.ACTION_DELETE_STATION_INFO) != null);
        assertTrue(query(presenter, view).isEmpty());
    }

    private static List<ArrivalStationEntity.DataBean> query(MyPresenter presenter, TestSupport.RecordingView view) {
        view.successPaths.clear();
        view.successBodies.clear();
        presenter.getStationInfo();
        TestSupport.idleUntil(() -> view.body(MyPresenter.ACTION_GET_STATION_LIST) != null);
        return presenter.getParcel().opt(view.body(MyPresenter.ACTION_GET_STATION_LIST), ArrivalStationEntity.class).getData();
    }

    @Test
    public void weatherAndWorkDayComeBackOverHttps() {
        TestSupport.server();
        TestSupport.RecordingView view = new TestSupport.RecordingView();
        IndexPresenter presenter = new IndexPresenter(view);
        presenter.getWeatherInfo("https://restapi.amap.com/v3/weather/weatherInfo", "key", "320100");
        presenter.isWorkDay("20261219");
        TestSupport.idleUntil(() -> view.body(IndexPresenter.ACTION_GET_WEATHER_INFO) != null
                && view.body(IndexPresenter.ACTION_IS_WORKDAY) != null);
        WeatherBean weather = presenter.getParcel().opt(view.body(IndexPresenter.ACTION_GET_WEATHER_INFO), WeatherBean.class);
        assertNotNull(weather.getLives().get(0).getWeather());
        WorkDay saturday = presenter.getParcel().opt(view.body(IndexPresenter.ACTION_IS_WORKDAY), WorkDay.class);
        assertTrue(saturday.getData() != 0);
    }

    @Test
    public void stationDatabaseAssetOpensWithRoom() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DBUtil.copyDBNoExist(context, "025.db");
        AppDatabase db = Room.databaseBuilder(context, AppDatabase.class, "025.db").allowMainThreadQueries().build();
        List<TrainStation> stations = db.trainStationDao().getTrainStations();
        assertEquals(13, stations.size());
        db.close();
    }
}
