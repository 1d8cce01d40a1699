/*
 * Static front for usage statistics: most methods pass a key and value straight to UserStatAction,
 * while the wifi reports are wrapped in task objects and posted to the main thread, where
 * AsyncRunner moves them to a background task. init creates the singleton and initialises
 * UserStatAction, and startTime holds the class load time.
 */
package com.tencent.qlauncher.engine.stat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.db.LauncherDbHelper;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.tms.engine.statistics.UserStatAction;

import java.util.ArrayList;
import java.util.List;

public class StatReporter {

	static long startTime;

	private Context context;

	private volatile static StatReporter instance;
	
	private static Handler mainHandler;
	
	
	static {
		startTime = System.currentTimeMillis();
	}
	

	public static void init(Context context) {
		if (instance == null) {
			synchronized (StatReporter.class) {
				if (instance == null) {
					instance = new StatReporter(context);
				}
			}

			// UserStatAction is initialised only by calls that found no instance yet.
			UserStatAction.init(context);
		}
	}

	private StatReporter(Context context) {
		this.context = context;
	}

	public static void reportWifiRecord(String wifiName, String status) {
		// The subkey is the formatted current time, the wifi name and the status joined by colons.
		UserStatAction
				.reportEvent("QLAUNCHER_WIFI_RECORD_546", TimeFormatUtils
						.format(System.currentTimeMillis())
						+ ":" + wifiName + ":" + status);
	}

	public static void reportWifiStartup() {
		postToMainThread(new WifiStartupTask());
	}

	public static void reportWifiStatus() {
		postToMainThread(new WifiStatusTask());
	}

	/**
	 * True only strictly between 0 and 3,600,000, one hour if the value is in milliseconds;
	 * 3600000 itself is rejected.
	 */
	static boolean isValidDuration(long time) {
		return time > 0 && time < 60 * 1000 * 60;
	}

	public static void reportWifiDuration(long time) {
		postToMainThread(new WifiDurationTask(time));
	}

	public static void reportWifiCount(long count) {
		UserStatAction.reportEvent("QLAUNCHER_WIFI_COUNT_74", String.valueOf(count));
		countWifiItems();
	}
	
	public static void reportWifiTime(long interval) {
		postToMainThread(new WifiTimeTask(interval));
	}

	public static void reportEvent(String key, String subkey) {
		UserStatAction.reportEvent(key, subkey);
	}

	public static void reportAction(String key) {
		UserStatAction.reportAction(key);
	}

	public static void reportEventWithValue(String key, String value) {
		UserStatAction.reportEventWithValue(key, value);
	}
	
	// Posts via the main thread, which then runs the task in the background
	private static void postToMainThread(Runnable task) {
		// The handler is created on first use and bound to the main looper, so posts from any
		// thread run there.
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(new AsyncRunner(task));
	}
	
	/**
	 * Maps counts 0 to 7 to fixed event keys; any other count, negatives included, gives null.
	 */
	public static String getWifiCountKey(int count) {
		String key = null;
		switch (count) {
		case 0:
			key = "QLAUNCHER_WIFI_COUNT_259";
			break;
		case 1:
			key = "QLAUNCHER_WIFI_COUNT_260";
			break;
		case 2:
			key = "QLAUNCHER_WIFI_COUNT_261";
			break;
		case 3:
			key = "QLAUNCHER_WIFI_COUNT_262";
			break;
		case 4:
			key = "QLAUNCHER_WIFI_COUNT_263";
			break;
		case 5:
			key = "QLAUNCHER_WIFI_COUNT_264";
			break;
		case 6:
			key = "QLAUNCHER_WIFI_COUNT_265";
			break;
		case 7:
			key = "QLAUNCHER_WIFI_COUNT_266";
			break;
		default:
			break;
		}
		
		return key;
	}
	
	private static void countWifiItems() {
		ItemModelList itemModelList = LauncherDbHelper.getItemModelList();
		// Does nothing when there is no item list or it is empty.
		if (itemModelList != null && itemModelList.items != null && !itemModelList.items.isEmpty()) {
			List<AppItem> used = new ArrayList<AppItem>();
			List<AppItem> unused = new ArrayList<AppItem>();
			for (AppItem item : (List<AppItem>) itemModelList.items) {
				if (item.status == 1) {
					used.add(item);
				} else if (item.status == 2) {
					unused.add(item);
				}
			}
		}		
	}
	
	public static void reportLaunch() {
		UserStatAction.reportLaunch(LauncherApp.getInstance());
	}
}
