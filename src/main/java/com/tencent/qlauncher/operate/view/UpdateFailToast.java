/*
 * Runnable that shows a short Toast of the update_check_faild string through the LauncherApp
 * instance. Toast.show needs a thread with a Looper, normally the UI thread.
 */
package com.tencent.qlauncher.operate.view;

import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;

final class UpdateFailToast implements Runnable {
	final FolderOptView view;
	final int messageRes;
	
	UpdateFailToast(FolderOptView view, int messageRes){
		this.view = view;
		this.messageRes = R.string.update_check_faild;
	}

	@Override
	public final void run() {
		Toast.makeText(LauncherApp.getInstance(), messageRes, Toast.LENGTH_SHORT).show();
	}
}
