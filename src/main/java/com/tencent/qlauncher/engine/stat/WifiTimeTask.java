package com.tencent.qlauncher.engine.stat;

import com.tencent.tms.engine.statistics.UserStatAction;

/**
 * Reports how long the first classification of the apps took, when that is under an hour.
 */
final class WifiTimeTask implements Runnable {

	final long interval;

	WifiTimeTask(long interval) {
		this.interval = interval;
	}

	@Override
	public final void run() {
		if (StatReporter.isValidDuration(this.interval)) {
			UserStatAction.reportEventWithValue("QLAUNCHER_WIFI_CLASSIFY_TIME", String.valueOf(this.interval));
		}
	}
}
