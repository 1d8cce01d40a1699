package com.tencent.qlauncher.folder;

import android.view.View;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

import java.util.ArrayList;

final class FolderRemoveAppsTask extends BackgroundTask
{
	final Folder folder;

	FolderRemoveAppsTask(Folder paramFolder)
	{
		this.folder = paramFolder;
	}

	protected final Object doInBackground(Object... paramArrayOfVoid)
	{
		ArrayList itemViews = folder.getItemViews(true);
		if (itemViews != null)
			for (int i = 0; i < itemViews.size(); i++)
			{
				ItemInfo itemInfo = (ItemInfo)((View)itemViews.get(i)).getTag();
				// The lock check is made per item, so locked states skip each save while the
				// loop still visits every view.
				if ((folder.launcherUi.isWorkspaceLocked()) || (folder.info.isLocked()))
					continue;
				LauncherApp.getInstance().getLauncherManager().moveItem(itemInfo, folder.info.id, itemInfo.screen, itemInfo.cellX, itemInfo.cellY);
			}
		// Items are re-sorted even when nothing was deleted or the view list was null.
		folder.info.sortItems();
		return null;
	}
}
