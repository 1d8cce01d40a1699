/*
 * Sets loading to false on the callback if the manager still holds that same callback.
 */
package com.tencent.qlauncher.home;

final class ResetIfCurrentTask implements Runnable {
	final LauncherManagerRefined manager;
	final LauncherCallbacks callback;

	ResetIfCurrentTask(LauncherManagerRefined manager, LauncherCallbacks callback) {
		super();
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// A stale callback left over from a replaced launcher is skipped by this identity check.
		if (this.callback == this.manager.getLauncherCallbacks()) {
			this.callback.onLoadingChanged(false);
		}
	}
}
