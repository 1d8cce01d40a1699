/*
 * Background task that reports a loaded operate item list. It sends one report grouped by package
 * type and one list report with the given index. It only reports and changes no folder state.
 */
package com.tencent.qlauncher.folder;

import android.content.Context;

import com.tencent.qlauncher.operate.OperateDataManager;
import com.tencent.qlauncher.operate.util.OptStatReporter;
import com.tencent.qlauncher.operate.util.OptStatUtil;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

import java.util.List;

final class OperateFolderSaveTask extends BackgroundTask
{
	final VOperateFolder folder;
	final List items;
	final int index;

	OperateFolderSaveTask(VOperateFolder paramVOperateFolder, List paramList, int paramInt)
	{
		this.folder = paramVOperateFolder;
		this.items = paramList;
		this.index = paramInt;
	}

	protected final Object doInBackground(Object... paramArrayOfVoid)
	{
		Context context = this.folder.getContext();
		// The list is reported under the folder's opt id.
		OptStatUtil.reportPackageListByType(context, this.folder.folderOptId, this.items);
		// The index is passed with the same list the update step shows, matching the folder's
		// optPosition set there.
		OptStatReporter.getInstance(context).reportList(this.items, this.index);
		return null;
	}
}
