/*
 * Switches the loading state off through the callback, but only while that callback is still the
 * manager's current one.
 */
package com.tencent.qlauncher.home;

final class ClearIfCurrentTask implements Runnable {
	final LauncherManagerRefined manager;
	final LauncherCallbacks callback;

	ClearIfCurrentTask(LauncherManagerRefined manager, LauncherCallbacks callback) {
		super();
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// The check compares references, so a launcher callback replaced after queuing is left
		// untouched.
		if (this.callback == this.manager.getLauncherCallbacks()) {
			this.callback.onLoadingChanged(false);
		}
	}
}
