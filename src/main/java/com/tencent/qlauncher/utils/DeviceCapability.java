package com.tencent.qlauncher.utils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.util.SystemStateUtil;

public final class DeviceCapability {

	/**
	 * 判断当前机器是否是高端机器: CPU最高频率不低于1500, 或者CPU不少于双核且最高频率不低于800,
	 * 并且内存指标不低于48时判为高端; 其余情况判为低端. 检测结果保存在设置中.
	 */
	private static Boolean cachedResult = null;

	public static boolean isHighEndDevice() {
		if (cachedResult == null) {
			// Stored state: 0 means unchecked, 1 low end, 2 high end. Any other stored value reads
			// as low end.
			int status = SettingsManager.getInstance().prefs.getInt("has_has_check_cpu");

			if (status == 0) { // not been checked
				int cpuFreq = SystemStateUtil.getMaxFrequency();
				// A failed frequency read is not stored, so the check runs again on the next
				// process start.
				if (cpuFreq > 0) { // read cpu properties successfully
					// Example: frequency 1200 with 4 cores and 1024 MB is high end, while
					// frequency 1200 with a single core is low end.
					cachedResult = (cpuFreq >= 1500 || (cpuFreq >= 800 && SystemStateUtil.getCoreCount() >= 2)) && SystemStateUtil
							.getTotalMemoryMb(LauncherApp.getInstance()) >= 48;
					// the current phone is high end or not
					SettingsManager.getInstance().prefs.putInt("has_has_check_cpu",
					                                                        cachedResult ? 2 : 1);
				} else {
					// read cpu properties failed, as normal, we regard it as a low end device
					cachedResult = false;
				}
			} else if (status == 2) { // is high end
				cachedResult = true;
			} else {
				cachedResult = false;
			}
		}
		return cachedResult;
	}
}
