/*
 * Dismiss listener that nulls the folder's releaseDialog field, so a dismissed dialog is no longer
 * held and can be created again.
 */
package com.tencent.qlauncher.folder;

import android.content.DialogInterface;

final class FolderDismissResetListener
	implements DialogInterface.OnDismissListener
{
	final Folder folder;

	FolderDismissResetListener(Folder paramFolder)
	{
		folder = paramFolder;
	}

	public final void onDismiss(DialogInterface paramDialogInterface)
	{
		folder.releaseDialog = null;
	}
}
