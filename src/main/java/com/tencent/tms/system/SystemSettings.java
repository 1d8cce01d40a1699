/*
 * Static helpers that read device state, such as airplane mode and SIM readiness, and return
 * settings intent action strings.
 */
package com.tencent.tms.system;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.tencent.tms.qlauncher.sim.DeviceUtils;
import com.tencent.tms.qlauncher.sim.SimManager;

public final class SystemSettings {
	SystemSettings() {
	}

	public static SystemSettings getInstance() {
		return SettingsHolder.instance;
	}

	public static boolean isAirplaneModeOn(Context context) {
		ContentResolver cr = context.getContentResolver();
		if (cr != null) {
			// Missing settings read as 0, and only the value 1 counts as on. A null resolver gives
			// false.
			return Settings.System.getInt(cr, "airplane_mode_on", 0) == 1;
		} else {
			return false;
		}
	}

	public static String getDevSettingsAction() {
		return "com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS";
	}

	public static boolean isSimAbsent(Context c){
		// The SIM counts as absent only when DeviceUtils reports not ready and SimManager's check
		// with argument 1 also fails.
		if (!DeviceUtils.isSimReady(c)) {
			if (!SimManager.getInstance(c).isSimReady(1)) {
				return true ;
			}
		} 
		return false ;
	}

	/**
	 * 获取系统设置的Action
	 * @return Action 字符串。
	 */
	public static String getSettingsAction(){
		return "android.settings.SETTINGS";
	}
}
