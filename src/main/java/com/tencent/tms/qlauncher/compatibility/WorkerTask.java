/*
 * Callable that marks its BackgroundTask invoked, drops the thread to priority 10, runs
 * doInBackground on the stored params and posts the result.
 */
package com.tencent.tms.qlauncher.compatibility;

import android.os.Process;

final class WorkerTask extends WorkerCallable {
	final BackgroundTask owner;

	WorkerTask(BackgroundTask backgroundTask) {
		owner = backgroundTask;
	}

	@Override
	public final Object call() {
		owner.taskInvoked.set(true);
		Process.setThreadPriority(10);
		return BackgroundTask.access$600(owner, owner.doInBackground(params));
	}
}
