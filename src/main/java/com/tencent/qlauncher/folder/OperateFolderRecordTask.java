/*
 * Background cleanup for an operate folder. It removes the folder's record from OptManager unless
 * a pending message of kind 2 exists for its opt id. It always clears the themed icon bitmap
 * cache.
 */
package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.operate.OptManager;
import com.tencent.qlauncher.operate.util.ThemeIconBitmapCache;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

final class OperateFolderRecordTask extends BackgroundTask
{
	final VOperateFolder folder;

	OperateFolderRecordTask(VOperateFolder paramVOperateFolder)
	{
		this.folder = paramVOperateFolder;
	}

	protected final Object doInBackground(Object... paramArrayOfVoid)
	{
		// A pending message of kind 2 for this opt id keeps the folder record; otherwise the
		// record is removed.
		if (!LauncherApp.getInstance().getOptManagerHelper().hasPendingMessage(this.folder.folderOptId, 2))
			OptManager.getInstance(this.folder.getContext()).removeFolder(this.folder.folderOptId);
		ThemeIconBitmapCache.getInstance(this.folder.getContext()).getCache().clearCache();
		return null;
	}
}
