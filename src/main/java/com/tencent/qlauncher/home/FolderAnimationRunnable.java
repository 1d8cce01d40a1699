/*
 * Holds a folder view and an animator listener so the folder animation can start later, from
 * whatever runs this Runnable. Both are passed to LauncherUI.animateFolder unchanged.
 */
package com.tencent.qlauncher.home;

import android.animation.AnimatorListenerAdapter;

import com.tencent.qlauncher.widget.v2.LauncherFolderView;

final class FolderAnimationRunnable implements Runnable {
	public FolderAnimationRunnable(LauncherUI launcherUI, LauncherFolderView launcherFolderView,
			AnimatorListenerAdapter animatorListenerAdapter) {
		this.home = launcherUI;
        this.view = launcherFolderView;
        this.adapter = animatorListenerAdapter;
    }

    @Override
	public final void run() {
        home.animateFolder(view, adapter);
    }

	final LauncherUI home;
    final LauncherFolderView view;
    final AnimatorListenerAdapter adapter;
}
