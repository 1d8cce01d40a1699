/*
 * Animator listener for opening an operate folder. Start sets state 1 and takes focus. End sets
 * state 2, may drop the layer, forwards the end to an optional delegate, and shows the release-app
 * dialog.
 */
package com.tencent.qlauncher.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tencent.tms.remote.config.RemoteConfig;

final class OperateFolderOpenListener extends AnimatorListenerAdapter
{
	final AnimatorListenerAdapter delegate;
	final VOperateFolder folder;

	OperateFolderOpenListener(VOperateFolder folder, AnimatorListenerAdapter delegate)
	{
		this.folder = folder;
		this.delegate = delegate;
	}

	public final void onAnimationStart(Animator paramAnimator)
	{
		folder.setState(1);
		folder.requestFocus();
	}

	public final void onAnimationEnd(Animator paramAnimator)
	{
		folder.setState(2);
		if ( (!RemoteConfig.forceSoftware) && folder.launcherUi.getWorkspace().isLowEnd())
			folder.setLayerType(View.LAYER_TYPE_NONE, null);
		if (delegate != null)
			delegate.onAnimationEnd(paramAnimator);
		// The dialog is shown last, after the delegate has run and the state is already 2.
		folder.showReleaseAppDialog();
	}
}
