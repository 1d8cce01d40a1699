/*
 * Dismiss listener that clears the folder's addAppDialog reference, so the folder holds no
 * dismissed dialog and the next show starts from null.
 */
package com.tencent.qlauncher.folder;

import android.content.DialogInterface;

final class FolderDismissListener
	implements DialogInterface.OnDismissListener
{
	final Folder folder;

	FolderDismissListener(Folder paramFolder)
	{
		this.folder = paramFolder;
	}

	public final void onDismiss(DialogInterface paramDialogInterface)
	{
		if (this.folder.addAppDialog == null)
			return;
		this.folder.addAppDialog = null;
	}
}
