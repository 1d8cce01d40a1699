/*
 * Sets loading to false through the callback, but only while it remains the manager's current
 * callback.
 */
package com.tencent.qlauncher.home;

final class RefreshIfCurrentTask implements Runnable {
	final LauncherManagerRefined manager;
	final LauncherCallbacks callback;

	RefreshIfCurrentTask(LauncherManagerRefined manager, LauncherCallbacks callback) {
		super();
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// The callbacks are compared by reference, so a callback that has since been replaced does
		// nothing.
		if (this.callback == this.manager.getLauncherCallbacks()) {
			this.callback.onLoadingChanged(false);
		}
	}
}
