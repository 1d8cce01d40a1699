/*
 * On the first run only, reads the missed-call count and sets key_has_click_call, so every later
 * run does nothing.
 */
package com.tencent.qlauncher.home;

import com.tencent.settings.SettingsManager;

final class CallClickRunnable implements Runnable {
	final LauncherUI home;

	CallClickRunnable(LauncherUI launcherUI) {
		this.home = launcherUI;
	}

    public final void run() {
		if (!SettingsManager.getInstance().prefs.getBoolean("key_has_click_call")) {
			this.home.getMissedCallCount();
			SettingsManager.getInstance().prefs.setBoolean("key_has_click_call", true);
		}
	}
}
