/*
 * Handles the OK button of the delete-confirmation dialog: it reads the dialog's check box,
 * deletes one task or all tasks through DownloadTaskManager, then dismisses the dialog.
 */
package com.tencent.qlauncher.engine.download;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.tms.util.DownloadTaskManager;

final class DownloadDialogClickListener implements View.OnClickListener {

	final QubeDownloadManagerActivity activity;
	final QubeAlertDialogV2 dialog;
	final int taskId;
	
	DownloadDialogClickListener(QubeDownloadManagerActivity activity, QubeAlertDialogV2 dialog, int taskId) {
		this.activity = activity;
		this.dialog = dialog;
		this.taskId = taskId;
	}

	@Override
	public final void onClick(View v) {
	    boolean isChecked = dialog.isCheckBoxChecked();
		// A taskId of zero or less means delete every task; the activity passes 0 from its
		// delete-all button.
		if (taskId <= 0) {
		    //删除多个
	        DownloadTaskManager.getInstance().deleteAllTasks(isChecked);
		} else {
		    //删除单个
		    DownloadTaskManager.getInstance().deleteTask(taskId, isChecked);
		}
		dialog.dismiss();
	}

}
