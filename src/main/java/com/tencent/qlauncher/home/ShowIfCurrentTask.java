/*
 * Turns loading on through the callback, provided the manager still holds that same callback.
 */
package com.tencent.qlauncher.home;

final class ShowIfCurrentTask implements Runnable {
	final LauncherManagerRefined manager;
	final LauncherCallbacks callback;

	ShowIfCurrentTask(LauncherManagerRefined manager, LauncherCallbacks callback) {
		super();
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// The reference comparison skips callbacks that were replaced after the task was queued.
		if (this.callback == this.manager.getLauncherCallbacks()) {
			this.callback.onLoadingChanged(true);
		}
	}
}
