/*
 * Prepares a city's station database and then starts DataCollectionService for that city.
 * startService skips an empty code and the code it last handled. It copies the database file named
 * after the city code when absent, or replaces it when the version saved in SPUtils differs from
 * Constant.DB_VERSION, and saves the new version. Only then does it send the start intent; a copy
 * failure clears the remembered code and starts nothing.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.DBUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.SPUtils;

import java.io.IOException;

public class DCServiceHelper {

    private static final String TAG = "DCServiceHelper";

    /**
     * Last city code handed to startService. It is set before the database check and cleared when
     * copying fails, so a later call with the same code tries again.
     */
    private static String mCityCode = "";

    /**
     * 启动和城市站点数据变化进行通知，重新启动Service
     * @param context
     */
    public static void startService(final Context context,String citycode){
        LogManager.getInstance().e(TAG,"citycode-->"+citycode);
        //检测citycode是否正确获取
        if(TextUtils.isEmpty(citycode)){
            return;
        }
        //检测已经启动，不启动
        if(citycode.equals(mCityCode)){
            return;
        }
        mCityCode = citycode;
        String dbname = citycode + Constant.DBConstant.DB;
        boolean dbExist = context.getDatabasePath(dbname).exists();
        //检错数据库
        if(dbExist){//数据库存在，检测数据库版本号与站点版本号
            try {
                // The version is stored under the database file name; a file with no stored entry
                // reads as "1", which differs from "15" and so takes the overwrite path.
                String newdb = (String)SPUtils.get(context,dbname,"1");

                if(Constant.DB_VERSION.equals(newdb)){//最新数据库存在
                    DBUtil.copyDBNoExist(context, dbname);
                    LogManager.getInstance().i(TAG,"首次数据库copy成功");
                }else {//旧数据库存在,覆盖拷贝
                    DBUtil.copyDBExist(context, dbname);
                    // The version is saved only after the copy succeeds, so a failed copy leaves
                    // the old value and is tried again on the next call.
                    SPUtils.put(context,dbname,Constant.DB_VERSION);
                    LogManager.getInstance().i(TAG,"数据库覆盖copy成功");
                }

                start(context,citycode);
            } catch (IOException e) {
                mCityCode = "";
                e.printStackTrace();
                LogManager.getInstance().e(TAG,"数据库检验失败-->"+e.getLocalizedMessage());
            }
        }else {//不存在数据库时，拷贝备份数据库
            try {
                DBUtil.copyDBNoExist(context, dbname);
                SPUtils.put(context,dbname,Constant.DB_VERSION);
                start(context,citycode);
            } catch (IOException e) {
                mCityCode = "";
                e.printStackTrace();
                LogManager.getInstance().e(TAG,"数据库检验失败-->"+e.getLocalizedMessage());
            }
        }
    }

    private static void start(final Context context,String citycode){
        final Intent intent = new Intent(context.getApplicationContext(), DataCollectionService.class);
        // The service reads the city code from the "cityCode" extra.
        intent.putExtra("cityCode",citycode);
        context.startService(intent);
    }

}
