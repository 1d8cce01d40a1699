package com.tencent.qlauncher.engine.stat;

import com.tencent.tms.engine.statistics.UserStatAction;

/**
 * Reports a measured duration when it is under an hour.
 */
final class WifiDurationTask implements Runnable {

	final long time;

	WifiDurationTask(long time) {
		this.time = time;
	}

	@Override
	public final void run() {
		if (StatReporter.isValidDuration(this.time)) {
			UserStatAction.reportEventWithValue("QLAUNCHER_WIFI_DURATION", String.valueOf(this.time));
		}
	}
}
