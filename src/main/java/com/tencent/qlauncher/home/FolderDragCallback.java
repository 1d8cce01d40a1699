/*
 * Links folder drags to the launcher. A drag start blocks drag-layer touches, sets dragging and
 * schedules the auto-hide task; a drag end reverses this and cancels the task.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.widget.v2.FolderDragListener;

final class FolderDragCallback implements FolderDragListener {
    final LauncherUI home;

    FolderDragCallback(LauncherUI launcherUI) {
        this.home = launcherUI;
    }

    @Override
	public final void onDragStart() {
		if (this.home.overlayContainer != null) {
			// Removing the task first keeps one pending auto-hide and restarts its 3500 ms delay
			// on each drag start.
			this.home.handler.removeCallbacks(this.home.autoHideTask);
			this.home.handler.postDelayed(this.home.autoHideTask, 3500);
			this.home.launcher.setDragLayerTouched(false);
			this.home.dragging = true;
		}
	}

    @Override
	public final void onDragEnd() {
		// Both handlers do nothing when there is no overlay container.
		if (this.home.overlayContainer != null) {
			this.home.launcher.setDragLayerTouched(true);
			this.home.dragging = false;
			this.home.refreshCleanState(false);
			this.home.handler.removeCallbacks(this.home.autoHideTask);
		}
	}
}
