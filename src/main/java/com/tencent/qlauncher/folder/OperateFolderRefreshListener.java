/*
 * Refresh callback for the operate folder's pull view. When the folder is idle it does nothing.
 * Otherwise it starts an OperateFolderCountTask on the thread pool.
 */
package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.operate.view.OptRefreshCallback;
import com.tencent.qlauncher.operate.view.VOptRefreshView;

final class OperateFolderRefreshListener
	implements OptRefreshCallback
{
	final VOperateFolder folder;

	OperateFolderRefreshListener(VOperateFolder paramVOperateFolder)
	{
		this.folder = paramVOperateFolder;
	}

	public final void onRefresh(VOptRefreshView paramVOptRefreshView)
	{
		if (this.folder.isIdle())
			return;
		new OperateFolderCountTask(this).executeOnThreadPool(new Void[0]);
	}
}
