/*
 * Background task run on refresh of an operate folder. It reloads the operate list, then reports
 * one stat code for the folder's opt id, chosen from the folder's state before the reload.
 */
package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.operate.util.OptStatUtil;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

final class OperateFolderCountTask extends BackgroundTask
{
	final OperateFolderRefreshListener owner;

	OperateFolderCountTask(OperateFolderRefreshListener owner)
	{
		this.owner = owner;
	}

	protected final Object doInBackground(Object... paramArrayOfVoid)
	{
		// Both values are read before loadOptList runs, so the report describes the folder as it
		// was before this reload.
		boolean bool = this.owner.folder.folderOpt == null;
		int i = this.owner.folder.optGridView.getCount();
		this.owner.folder.loadOptList(1000L, false);
		// Codes: 2 when the grid already had rows, 0 when it was empty and folderOpt was null, 1
		// when it was empty but folderOpt was set.
		if (i > 0)
			OptStatUtil.reportIndexPair(this.owner.folder.getContext(), this.owner.folder.folderOptId, 2);
		else if (bool)
			OptStatUtil.reportIndexPair(this.owner.folder.getContext(), this.owner.folder.folderOptId, 0);
		else
			OptStatUtil.reportIndexPair(this.owner.folder.getContext(), this.owner.folder.folderOptId, 1);
		return null;
	}
}
