package com.tencent.qlauncher.folder;

import android.widget.GridView;

import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.widget.dialog.BaseDialog;
import com.tencent.qlauncher.widget.dialog.ConfirmDialogListener;

import java.util.ArrayList;

/**
 * Confirm handler of the private folder's add-app grid: the picked apps go into the folder.
 */
final class FolderBatchDeleteListener
	implements ConfirmDialogListener
{
	final BaseDialog dialog;
	final GridView gridView;
	final Folder folder;

	FolderBatchDeleteListener(Folder folder, BaseDialog paramBaseDialog, GridView paramGridView)
	{
		this.folder = folder;
		this.dialog = paramBaseDialog;
		this.gridView = paramGridView;
	}

	public final void onCancel()
	{
		this.dialog.dismiss();
	}

	public final void onConfirm()
	{
		// The dialog closes first, even when nothing is picked.
		this.dialog.dismiss();
		PrivateFolderAddAppAdapter adapter = (PrivateFolderAddAppAdapter)this.gridView.getAdapter();
		ArrayList selectedItems;
		// The move and its stat happen only when the grid has an adapter and at least one app is
		// selected.
		if (adapter != null)
		{
			selectedItems = adapter.getSelectedItems();
			if (selectedItems.size() > 0)
			{
				StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_351");
				this.folder.launcherUi.moveAppsToPrivate(selectedItems);
			}
		}
	}
}
