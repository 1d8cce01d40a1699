/*
 * Posted runnable that shows a loaded operate item list in the folder's add-app dialog and records
 * its index as optPosition. It does nothing when the folder is idle.
 */
package com.tencent.qlauncher.folder;

import java.util.List;

final class OperateFolderUpdateRunnable
	implements Runnable
{
	final List items;
	final int index;
	final OptLoadTask owner;

	OperateFolderUpdateRunnable(OptLoadTask owner, List items, int index)
	{
		this.owner = owner;
		this.items = items;
		this.index = index;
	}

	public final void run()
	{
		if (this.owner.folder.isIdle())
			return;
		// For an immediate load the dialog appears only while optActive is still set, and the
		// refresh view is left alone. Otherwise the dialog always shows and the refresh is
		// finished.
		if (this.owner.immediate)
		{
			if (this.owner.folder.optActive)
			{
				this.owner.folder.showAddAppDialog(this.items);
				this.owner.folder.optPosition = index;
			}
		}
		else
		{
			this.owner.folder.showAddAppDialog(this.items);
			this.owner.folder.optPosition = index;
			this.owner.folder.refreshView.finishRefresh();
		}
	}
}
