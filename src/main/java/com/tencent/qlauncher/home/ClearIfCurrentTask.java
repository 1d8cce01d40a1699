package com.tencent.qlauncher.home;

final class ClearIfCurrentTask implements Runnable {
	final LauncherManagerRefined manager;
	final LauncherCallback2 callback;

	ClearIfCurrentTask(LauncherManagerRefined manager, LauncherCallback2 callback) {
		super();
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// A callback replaced since posting gets no loading-finished notice.
		if (this.callback == this.manager.getLauncherCallbacks()) {
			this.callback.onLoadingChanged(false);
		}
	}
}
