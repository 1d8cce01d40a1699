/*
 * On the first run only, reads the unread message count and sets key_has_click_message. After
 * that, CallMessageCountRunnable keeps the message badge updated.
 */
package com.tencent.qlauncher.home;

import com.tencent.settings.SettingsManager;

final class MessageClickRunnable implements Runnable {
    final LauncherUI home;

    public MessageClickRunnable(LauncherUI launcherUI) {
        this.home = launcherUI;
    }

    public final void run() {
        if (!SettingsManager.getInstance().prefs.getBoolean("key_has_click_message")) {
            this.home.getUnreadMessageCount();
            SettingsManager.getInstance().prefs.setBoolean("key_has_click_message", true);
		}
	}
}
