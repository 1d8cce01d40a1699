package com.tencent.qlauncher.folder;

import android.content.Context;

import com.tencent.qlauncher.operate.OperateDataManager;
import com.tencent.qlauncher.operate.util.OptStatReporter;
import com.tencent.qlauncher.operate.util.OptStatUtil;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

import java.util.List;

/**
 * Reports stats for a list of operate items off the main thread.
 */
final class OperateFolderSaveTask extends BackgroundTask<Void, Void, Void>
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

	protected final Void runInBackground(Void[] paramArrayOfVoid)
	{
		Context context = this.folder.getContext();
		// The config is looked up by info.optId, not folderOptId.
		OptStatUtil.reportPackageListByType(context, OperateDataManager.getConfigById(this.folder.info.optId), this.items);
		// The index is passed through unchanged to the list report.
		OptStatReporter.getInstance(context).reportList(this.items, this.index);
		return null;
	}
}
