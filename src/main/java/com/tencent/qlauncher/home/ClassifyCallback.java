/*
 * Passes the classified items and the task's tag to onItemsFiltered, unless the task's callback is
 * missing or is no longer the launcher's current callbacks.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class ClassifyCallback implements Runnable {
    final ClassifyTask task;
    final List items;

    ClassifyCallback(ClassifyTask task, List items) {
        this.task = task;
        this.items = items;
    }

    @Override
	public final void run() {
		if ((task.callback == null) || (task.callback != task.launcherManager.getLauncherCallbacks())) {
			return;
		}
		task.callback.onItemsFiltered(items, task.tag);
	}
}
