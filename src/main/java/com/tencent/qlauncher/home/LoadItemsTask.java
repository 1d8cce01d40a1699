/*
 * Streams a snapshot of the workspace items to the callback on the main handler. It posts a reset
 * task, then one range task per 16 items, then a finish task, all in that order.
 */
package com.tencent.qlauncher.home;

import java.util.ArrayList;

/**
 * 启动器加载
 */
final class LoadItemsTask extends LauncherTask {

	final LauncherManagerRefined launcher;
    private boolean refreshAfter;
	
	public LoadItemsTask(LauncherManagerRefined launcher, LauncherCallbacks callback, boolean refreshAfter) {
		super(launcher, callback);
		this.launcher = launcher;
        this.refreshAfter = refreshAfter;
	}
	
	public final void run() {
        // The copy keeps later changes to workspaceItems from shifting the ranges already posted.
        final ArrayList items = new ArrayList(this.launcher.workspaceItems);

        this.launcher.mainHandler.post(new ReleaseItemsTask(this, items));
        if (!items.isEmpty()) {
            final int size = items.size();
            int i;
            for (i = 0; i < size; i += 16) {
                // The last chunk takes the remainder, so 40 items give (0,16), (16,16) and (32,8).
                final int count = (i + 16 <= size) ? 16 : (size - i);
                this.launcher.mainHandler.post(new LoadRangeTask(this, items, i, count));
            }
        }
        this.launcher.mainHandler.post(new FinishLoadTask(this));
        if (refreshAfter) {
            this.launcher.loadWidgets();
        }
        // refreshTask is cleared only while it still points to this task, so a newer task stored
        // meanwhile is kept.
        synchronized (this.launcher.classifyLock) {
            if (this.launcher.refreshTask == this) {
                this.launcher.refreshTask = null;
            }
        }
	}
}
