/*
 * Posted runnable for a successful load. It shows the message toast and ends the refresh, with the
 * same three guards as the failure runnable: folder not idle, task not cancelled, load not
 * immediate.
 */
package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.operate.view.OptToastManager;

final class OperateFolderShowRunnable
	implements Runnable
{
	final OptLoadTask owner;

	OperateFolderShowRunnable(OptLoadTask owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		if ((!this.owner.folder.isIdle()) && (!this.owner.isCancelled()) && (!this.owner.immediate))
		{
			OptToastManager.showMessage(this.owner.folder.getContext());
			this.owner.folder.refreshView.finishRefresh();
		}
	}
}
