/*
 * Stores and reads typed values in the private SharedPreferences file "share_data". The runtime
 * type of the value, or of the default value, chooses the typed put or get call. Every write goes
 * through SharedPreferencesCompat, which calls Editor.apply through reflection when it is
 * available and otherwise calls commit. put and get catch and log exceptions instead of throwing
 * them. The other methods call SharedPreferences directly.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * desc   : sp工具类
 */
public class SPUtils {
	private static final String FILE_NAME = "share_data";
	public static final String NEAREST_STATION = "nearest_station";
	public static String ARRIVAL_STATION_LIST = "arrival_station_list";
	private static  final String TAG = "SPUtils";
	
	
	/**
	 * 存储
	 * @Title: put 
	 * @param key
	 * @param object void
	 */
	public static void put(Context context,String key, Object object) {
		// A null value is ignored without writing, so put cannot be used to clear a key; remove
		// does that.
		if(object == null ){
			return;
		}
		try {
			SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();

			if (object instanceof String) {
				editor.putString(key, (String) object);
			} else if (object instanceof Integer) {
				editor.putInt(key, (Integer) object);
			} else if (object instanceof Boolean) {
				editor.putBoolean(key, (Boolean) object);
			} else if (object instanceof Float) {
				editor.putFloat(key, (Float) object);
			} else if (object instanceof Long) {
				editor.putLong(key, (Long) object);
			} else {
				// Any other type is stored as its toString. For example, a Double 1.5 is saved as
				// "1.5" and can only be read back with a String default.
				editor.putString(key, object.toString());
			}

			SharedPreferencesCompat.apply(editor);
		}catch (Exception e){
			// Failures are logged and swallowed, so a caller cannot tell whether the value was
			// written.
			LogManager.getInstance().e(TAG, "put-->", e);
		}

	}

	/**
	 * 得到保存数据
	 * @Title: get 
	 * @param key 字段名称
	 * @param defaultObject 默认值
	 * @return Object
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		try {

			SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

			// The default's type picks the getter. If the stored value has a different type, the
			// getter's ClassCastException is caught and null is returned.
			if (defaultObject instanceof String) {
				return sp.getString(key, (String) defaultObject);
			} else if (defaultObject instanceof Integer) {
				return sp.getInt(key, (Integer) defaultObject);
			} else if (defaultObject instanceof Boolean) {
				return sp.getBoolean(key, (Boolean) defaultObject);
			} else if (defaultObject instanceof Float) {
				return sp.getFloat(key, (Float) defaultObject);
			} else if (defaultObject instanceof Long) {
				return sp.getLong(key, (Long) defaultObject);
			}
		}catch (Exception e){
			LogManager.getInstance().e(TAG, "get-->", e);
		}

		// Also reached when the default is null or of an unsupported type, so callers must handle
		// null even when they pass a default.
		return null;
	}

	/**
	 * 移除某个key值已经对应的值
	 * @Title: remove
	 * @param key 字段名
	 */
	public static void remove(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.remove(key);

		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * 清除所有数据
	 * @Title: clear
	 */
	public static void clear(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.clear();

		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * 查询某个key是否存在
	 * @Title: contains
	 * @param key 字段名
	 * @return boolean
	 */
	public static boolean contains(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

		return sp.contains(key);
	}

	/**
	 * 返回所有的键值对
	 * @Title: getAll
	 * @return Map<String ,?>
	 */
	public static Map<String, ?> getAll(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

		return sp.getAll();
	}

	/**
	 * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
	 *
	 */
	private static class SharedPreferencesCompat {
		/**
		 * Looked up once when the nested class first loads, and reused for every write afterwards.
		 */
		private static final Method sApplyMethod = findApplyMethod();

		/**
		 * 反射查找apply的方法
		 * @Title: findApply
		 * @return Method
		 */
		@SuppressWarnings({"unchecked", "rawtypes"})
		private static Method findApplyMethod() {
			try {
				Class clz = SharedPreferences.Editor.class;
				// getMethod finds only public methods; a NoSuchMethodException leaves the field
				// null, and commit is used from then on.
				return clz.getMethod("apply");
			} catch (NoSuchMethodException e) {
				LogManager.getInstance().e(TAG, "findApplyMethod-->", e);
			}

			return null;
		}

		/**
		 * 如果找到则使用apply执行，否则使用commit
		 * @Title: apply
		 * @param editor void
		 */
		public static void apply(SharedPreferences.Editor editor) {
			try {
				if (sApplyMethod != null) {
					// apply queues the write to disk asynchronously, and the in-memory values
					// change right away.
					sApplyMethod.invoke(editor);
					return;
				}
			} catch (Exception e) {
				LogManager.getInstance().e(TAG, "apply-->", e);
			}
			// Reached when no apply method was found or invoking it threw; commit writes
			// synchronously.
			editor.commit();
		}
	}
}
