/*
 * Static holder for app-wide environment data that inject must fill before the other calls: the
 * Application, a debug flag, a name derived from the package, and the screen size in pixels.
 * versionCode, versionName, getMetadata and existPackage all query the PackageManager through the
 * stored Application, so before inject they hit a NullPointerException. versionCode and
 * versionName catch it and return 0 or an empty string, while getMetadata and existPackage let it
 * propagate.
 */
package com.huawei.cloudtwopizza.storm.foundation.env;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

import com.huawei.cloudtwopizza.storm.foundation.log.FoundLog;

/**
 * 环境初始信息
 */
public class FoundEnvironment {
	/**
	 * app运行环境
	 */
	private static Application application;
	/**
	 * 是否debag模式
	 */
	private static boolean isDebug;
	/**
	 * app名字
	 */
	private static String nameOfEnvironment;


	/** 手机屏幕宽度 */
	public static int mScreenWidth = 0;
	/** 手机屏幕高度 */
	public static int mScreenHeight = 0;

	/**
	 * 注入运行环境
	 * @param app
	 * @param isDebugMode
	 */
	public static void inject(@NonNull Application app, boolean isDebugMode) {
		application = app;
		isDebug = isDebugMode;
		// Dots become underscores, so package a.b.c gives a_b_c; replaceAll takes a regex, hence
		// the escaped dot.
		nameOfEnvironment = application.getPackageName().replaceAll("\\.", "_");

		FoundLog.d("FoundEnvironment inject Application=" + nameOfEnvironment);

		// Width and height are read only once, here, so they do not follow later rotation or
		// configuration changes; both stay 0 until inject runs.
		DisplayMetrics metrics = app.getResources().getDisplayMetrics();
		mScreenWidth = metrics.widthPixels;
		mScreenHeight = metrics.heightPixels;
	}

	/**
	 * 获取app运行环境
	 * @return app运行环境
	 */
	public static Application getApplication() {
		return application;
	}

	/**
	 * app名字
	 * @return
	 */
	public static String environmentName() {
		return nameOfEnvironment;
	}

	/**
	 * 是否debag环境
	 * @return
	 */
	public static boolean isDebug() {
		return isDebug;
	}

	/**
	 * 获取versionCode
	 * @return
	 */
	public static int versionCode() {
		try {
			// Any failure, including a call made before inject, is caught here and yields 0.
			PackageInfo info = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
			return info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 获取versionName
	 *
	 * @return
	 */
	public static String versionName() {
		try {
			PackageInfo info = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 从Manifest中读取指定标签数据
	 */
	public static String getMetadata(String metadataName) {
		try {
			// Only NameNotFoundException is caught. A manifest without meta-data gives "", and a key
			// absent from the metadata makes getString return null.
			Bundle metaData = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData == null ? "" : metaData.getString(metadataName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getChanal() {
		// Passes on getMetadata's results unchanged, so the caller may receive an empty string or
		// null.
		return getMetadata("SMARTEYE_CHANNEL");
	}

	/**
	 *判断包是否存在
	 */
	public static boolean existPackage(String packName){
		final PackageManager packageManager = getApplication().getPackageManager();
		try{
			// Only a thrown NameNotFoundException marks the package as missing. The returned info
			// is discarded, and GET_ACTIVITIES merely adds activity data to it.
			packageManager.getPackageInfo(packName, PackageManager.GET_ACTIVITIES);
		}catch (PackageManager.NameNotFoundException e){
			return false;
		}
		return true;
	}
}
