/*
 * Confirm and cancel handler for an ActionDialog opened from a FolderOptView. Both paths dismiss
 * the dialog; only confirm goes on to record the folder 3G reminder time and then run the deferred
 * action.
 */
package com.tencent.qlauncher.operate.view;

import com.tencent.qlauncher.operate.util.OptMsgPrefs;
import com.tencent.qlauncher.widget.dialog.ActionDialog;
import com.tencent.qlauncher.widget.dialog.ConfirmDialogListener;

final class FolderOptDialogCallback implements ConfirmDialogListener {
	final FolderOptView view;
	final ActionDialog dialog;
	final Runnable action;
	
	FolderOptDialogCallback(FolderOptView view, ActionDialog dialog, Runnable action){
		this.view = view;
		this.dialog = dialog;
		this.action = action;
	}

	@Override
	public final void onConfirm() {
		dialog.dismiss();
		// This is recorded before action.run, so the timestamp is saved even if the action throws.
		OptMsgPrefs.getInstance(view.getContext()).setFolderRemind3gTime();
		action.run();
	}

	@Override
	public final void onCancel() {
		dialog.dismiss();
	}
}
