/*
 * Runs OptManager's autoCheck off the main thread through BackgroundTask, using the stored
 * context. It takes no parameters and yields null.
 */
package com.tencent.qlauncher.home;

import android.content.Context;

import com.tencent.qlauncher.operate.OptManager;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

final class OptCleanupTask extends BackgroundTask {
	final LauncherReceiver receiver;
	final Context context;
	
	OptCleanupTask(LauncherReceiver launcherReceiver, Context context) {
		this.receiver = launcherReceiver;
		this.context = context;
	}

	@Override
	protected final Object doInBackground(
			Object[] params) {
		// The cast expects execute to have been given Void arguments or none.
		return cleanOpt((Void[]) params);
	}

	private Void cleanOpt(Void... args) {
		OptManager.getInstance(this.context).autoCheck();
		return null;
	}
}
