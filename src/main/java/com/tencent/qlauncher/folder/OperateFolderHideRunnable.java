/*
 * Posted runnable for a failed load. It cancels the refresh spinner and shows the failure toast,
 * but only if the folder is not idle, the load task was not cancelled, and the load was not
 * immediate.
 */
package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.operate.view.OptToastManager;

final class OperateFolderHideRunnable
	implements Runnable
{
	final OptLoadTask owner;

	OperateFolderHideRunnable(OptLoadTask owner)
	{
		this.owner = owner;
	}
	public final void run()
	{
		if ((!this.owner.folder.isIdle()) && (!this.owner.isCancelled()) && (!this.owner.immediate))
		{
			this.owner.folder.refreshView.cancelRefresh();
			OptToastManager.showFailure(this.owner.folder.getContext());
		}
	}
}
