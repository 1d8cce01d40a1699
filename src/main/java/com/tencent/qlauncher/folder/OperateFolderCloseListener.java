/*
 * Animator listener for closing an operate folder. Start sets state 1. End sets state 0, dismisses
 * the release dialog, may redraw the folder icon, and on low-end devices drops the layer.
 */
package com.tencent.qlauncher.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tencent.tms.remote.config.RemoteConfig;

final class OperateFolderCloseListener extends AnimatorListenerAdapter
{
	final VOperateFolder folder;

	OperateFolderCloseListener(VOperateFolder paramVOperateFolder)
	{
		this.folder = paramVOperateFolder;
	}

	public final void onAnimationEnd(Animator paramAnimator)
	{
		folder.setState(0);
		// State is set back to 0 before the dialog goes, so code run by the dismiss already sees
		// the folder as closed.
		folder.dismissReleaseDialog();
		// Type 8 (private) and locked folders skip the icon redraw.
		if ((folder.info.itemType != 8) && (folder.info.isLocked() == false))
		{
			folder.folderView.invalidate();
		}
		// The layer is dropped only when software rendering is not forced and the workspace
		// reports low-end.
		if ((RemoteConfig.forceSoftware == false) && folder.launcherUi.getWorkspace().isLowEnd())
		{
			folder.setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}

	public final void onAnimationStart(Animator paramAnimator)
	{
		folder.setState(1);
	}
}
