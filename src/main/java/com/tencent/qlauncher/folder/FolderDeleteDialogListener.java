/*
 * Confirm and cancel handler for a folder delete dialog. Both paths dismiss the dialog first.
 * Confirm then records a stat, asks the launcher UI to delete the folder by its info, and sets the
 * folder's visible state to true.
 */
package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.widget.dialog.ActionDialog;
import com.tencent.qlauncher.widget.dialog.ConfirmDialogListener;

final class FolderDeleteDialogListener
	implements ConfirmDialogListener
{
	final ActionDialog dialog;
	final Folder folder;

	FolderDeleteDialogListener(Folder paramFolder, ActionDialog paramActionDialog)
	{
		this.folder = paramFolder;
		this.dialog = paramActionDialog;
	}

	public final void onCancel()
	{
		this.dialog.dismiss();
	}

	public final void onConfirm()
	{
		this.dialog.dismiss();
		StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_353");
		// The delete goes through the launcher UI with the folder's info. The folder view's
		// visible state is updated only after that call returns.
		this.folder.launcherUi.deleteFolder(this.folder.info);
		this.folder.setVisibleState(true);
	}

}
