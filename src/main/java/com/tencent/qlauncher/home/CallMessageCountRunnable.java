/*
 * Refreshes the launcher's message and call badges, each only once its click preference is set.
 */
package com.tencent.qlauncher.home;

import com.tencent.settings.SettingsManager;

final class CallMessageCountRunnable implements Runnable {
	final LauncherUI home;

	CallMessageCountRunnable(LauncherUI launcherUI) {
		this.home = launcherUI;
	}

    public final void run() {
        if (SettingsManager.getInstance().prefs.getBoolean("key_has_click_message")) {
            int newCount = home.getUnreadMessageCount();
            // The badge is written only when the fresh count differs from the cached one. Example:
            // cached 3 and new 3 leaves it alone, while new 4 caches 4 and shows "4".
            if (home.messageCount != newCount) {
                home.messageCount = newCount;
                home.badgeView.setMessageCount(String.valueOf(newCount));
            }
        }

        if (SettingsManager.getInstance().prefs.getBoolean("key_has_click_call")) {
            int newCount = home.getMissedCallCount();
            if (home.callCount != newCount) {
                home.callCount = newCount;
                home.badgeView.setCallCount(String.valueOf(newCount));
            }
        }
    }
}
