/*
 * Animator listener for closing a normal folder. On start it clears any running animation on the
 * content view and bottom bar, hides both, and sets state 1. On end it dismisses the add-app
 * dialog, sets state 0, re-lays out the folder view unless the container type is 8 or the folder
 * is locked, and on low-end workspaces drops the view's layer.
 */
package com.tencent.qlauncher.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tencent.tms.qlauncher.compatibility.view.ViewUtils;
import com.tencent.tms.remote.config.RemoteConfig;

final class NormalFolderCloseListener extends AnimatorListenerAdapter
{
	final NormalFolder folder;

	NormalFolderCloseListener(NormalFolder paramNormalFolder)
	{
		this.folder = paramNormalFolder;
	}

	public final void onAnimationEnd(Animator paramAnimator)
	{
		folder.dismissAddAppDialog();
		folder.setState(0);
		// For container type 8 or a locked folder, the reset, layout and invalidate of the folder
		// view are all skipped.
		if ((folder.info.containerType != 8) && (folder.info.isLocked() == false))
		{
			this.folder.folderView.reset();
			this.folder.folderView.layoutItems();
			this.folder.folderView.invalidate();
		}
		// Setting LAYER_TYPE_NONE releases any hardware or software layer used during the
		// animation. This happens only on low-end devices and not when software rendering is
		// forced.
		if ((RemoteConfig.forceSoftware == false) && this.folder.launcherUi.getWorkspace().isLowEnd())
		{
			this.folder.setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}

	public final void onAnimationStart(Animator paramAnimator)
	{
		ViewUtils.resetAnimation(folder.contentView);
		ViewUtils.resetAnimation(folder.bottomBar);
		folder.contentView.setVisibility(View.INVISIBLE);
		folder.bottomBar.setVisibility(View.INVISIBLE);
		this.folder.setState(1);
	}
}
