/*
 * Runs on the main handler and reports the clean-memory shortcut wrappers as removed to the
 * launcher.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class CleanMemoryNotifyTask implements Runnable {
	final CleanMemoryShortcutTask task;
	final List items;

	CleanMemoryNotifyTask(CleanMemoryShortcutTask task, List items) {
		super();
		this.task = task;
		this.items = items;
	}

	@Override
	public final void run() {
		// Nothing is delivered if the callback is null or has been replaced on the manager since
		// the task was queued.
		if (this.task.callback != null && this.task.callback == this.task.manager.getLauncherCallbacks()) {
			this.task.callback.onItemsRemoved(this.items);
		}

	}
}
