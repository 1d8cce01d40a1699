/*
 * Reports a user statistic on every broadcast it receives. On connectivity changes at least one
 * second apart, it refreshes the network state. When connected with APN type 4, it starts an HD
 * icon update check if more than 5 s have passed since the stored last silent update time. It also
 * starts a cleanup task at most once an hour, measured from the stored last auto-check time.
 */
package com.tencent.qlauncher.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.tencent.qlauncher.operate.util.OptMsgPrefs;
import com.tencent.qlauncher.theme.hdicons.HdIconManager;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.engine.statistics.UserStatAction;
import com.tencent.tms.remote.wup.net.ApnHelper;

public class LauncherReceiver extends BroadcastReceiver {
	private long lastConnectivityTime = 0L;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		UserStatAction.report();
		
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			long currentTime = System.currentTimeMillis();
			// The abs makes the one-second gap apply in both directions, so a clock set back by
			// more than a second also passes.
			if (Math.abs(currentTime - lastConnectivityTime) >= 1000L) {
				lastConnectivityTime = currentTime;
				ApnHelper.refresh(context);
				if (ApnHelper.isConnected() && ApnHelper.getApnType() == 4) {
					// A missing preference yields -1, so the 5000 ms gap is exceeded and the check
					// runs.
					long lastTime = SettingsManager.getInstance().prefs.getLong("last_silent_update_hdicon_time", -1L);
					if (currentTime - lastTime > 5000L)
						HdIconManager.getInstance().checkUpdate(context);
					
					OptMsgPrefs optMsgPrefs = OptMsgPrefs.getInstance(context);
					long lastAutoCheckTime = optMsgPrefs.getLastAutoCheckTime();
					if ((currentTime - lastAutoCheckTime) > 3600000L) {
						// The time is stored before the task starts, so broadcasts later within
						// the hour do not start another one.
						optMsgPrefs.setLastAutoCheckTime(currentTime);
						new OptCleanupTask(this, context).executeOnThreadPool(new Void[0]);
					}
				}
			}
		}
	}
}
