/*
 * Animator listener for opening a normal folder. On start it sets state 1, clears running
 * animations on the content view and bottom bar, hides both, and takes focus. On end it sets state
 * 2 and shows only the bottom bar, leaving the content view hidden. It may drop the layer, then
 * forwards the end event to an optional delegate.
 */
package com.tencent.qlauncher.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tencent.tms.qlauncher.compatibility.view.ViewUtils;
import com.tencent.tms.remote.config.RemoteConfig;

final class NormalFolderOpenListener extends AnimatorListenerAdapter
{
	final AnimatorListenerAdapter delegate;
	final NormalFolder folder;

	NormalFolderOpenListener(NormalFolder paramNormalFolder, AnimatorListenerAdapter delegate)
	{
		this.folder = paramNormalFolder;
		this.delegate = delegate;
	}

	public final void onAnimationStart(Animator paramAnimator)
	{
		folder.setState(1);
		ViewUtils.resetAnimation(folder.contentView);
		ViewUtils.resetAnimation(folder.bottomBar);
		folder.contentView.setVisibility(View.INVISIBLE);
		folder.bottomBar.setVisibility(View.INVISIBLE);
		folder.requestFocus();
	}

	public final void onAnimationEnd(Animator paramAnimator)
	{
		folder.setState(2);
		folder.bottomBar.setVisibility(View.VISIBLE);
		if ((RemoteConfig.forceSoftware == false) && (folder.launcherUi.getWorkspace().isLowEnd()))
			folder.setLayerType(View.LAYER_TYPE_NONE, null);
		// The delegate is called last, after the state is 2 and the bottom bar is visible. It may
		// be null.
		if (delegate != null)
			delegate.onAnimationEnd(paramAnimator);
		
	}
}
