package com.tencent.qlauncher.folder;

import android.widget.GridView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.widget.dialog.BaseDialog;
import com.tencent.qlauncher.widget.dialog.ConfirmDialogListener;

import java.util.ArrayList;

/**
 * Confirm handler for deleting the apps picked in the private folder add-app grid.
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
		// The dialog closes first, even when nothing gets deleted.
		this.dialog.dismiss();
		PrivateFolderAddAppAdapter adapter = (PrivateFolderAddAppAdapter)this.gridView.getAdapter();
		ArrayList selectedItems;
		// Deletion and its stat happen only when the grid has an adapter and at least one app is
		// selected.
		if (adapter != null)
		{
			selectedItems = adapter.getSelectedItems();
			if (selectedItems.size() > 0)
			{
				StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_351");
				LauncherApp.getInstance().getLauncherManager().removeItemsFromDb(selectedItems);
			}
		}
	}
}
