/*
 * Refreshes the wallpaper through WallpaperRefreshHelper in the background. On completion it
 * records the nanoseconds elapsed since the background work began.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.wallpaper.v2.WallpaperRefreshHelper;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

final class WallpaperCheckTask extends BackgroundTask {
	private long startTime;
	private long elapsed;

	WallpaperCheckTask(LauncherManagerRefined managerRefined) {
		this.manager = managerRefined;
	}
	final LauncherManagerRefined manager;

	@Override
	protected final Object doInBackground(
			Object[] params) {
		return recordWallpaperCheck((Void[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		onWallpaperChecked((Void) result);
	}

	private Void recordWallpaperCheck(Void... args) {
		// startTime is written on the worker thread and read in onWallpaperChecked once the
		// background work has returned.
		this.startTime = System.nanoTime();
		WallpaperRefreshHelper.refresh(this.manager.appContext);
		return null;
	}

	private void onWallpaperChecked(Void result) {
		super.onPostExecute(result);
		// Elapsed time covers the refresh plus any wait before the post-execute step runs.
		this.elapsed = (System.nanoTime() - this.startTime);
	}
}
