package com.tencent.qlauncher.engine.stat;

import com.tencent.tms.engine.statistics.UserStatAction;

/**
 * Reports how long the launcher took from its process start (StatReporter.startTime) to now, when
 * that is under an hour.
 */
final class WifiStartupTask implements Runnable {

	@Override
	public final void run() {
		long elapsed = System.currentTimeMillis() - StatReporter.startTime;
		if (StatReporter.isValidDuration(elapsed)) {
			UserStatAction.reportEventWithValue("QLAUNCHER_WIFI_STARTUP_TIME", String.valueOf(elapsed));
		}
	}
}
