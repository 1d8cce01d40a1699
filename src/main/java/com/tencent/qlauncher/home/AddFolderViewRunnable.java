/*
 * Attaches the launcher's add-folder view to its overlay container so it fills the container, then
 * tells the launcher the view is in place.
 */
package com.tencent.qlauncher.home;

import android.widget.FrameLayout;

final class AddFolderViewRunnable implements Runnable {
	public AddFolderViewRunnable(LauncherUI launcherUI) {
        this.home = launcherUI;
    }

	final LauncherUI home;
	
    @Override
	public final void run() {
        // Both -1 values are MATCH_PARENT, so the view covers the whole overlay.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.home.overlayContainer.addView(this.home.addFolderView, layoutParams);
        // Runs after addView, so onFolderViewAdded is only reached once the view is in the
        // hierarchy.
        this.home.onFolderViewAdded();
    }
}
