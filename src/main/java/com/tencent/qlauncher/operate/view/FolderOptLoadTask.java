/*
 * Background task that asks the launcher's opt manager helper to load operation content for a
 * FolderOptView's folder key, with the view's loadCallback receiving the result. It always returns
 * null.
 */
package com.tencent.qlauncher.operate.view;

import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

/**
 * 文件夹操作栏加载任务
 */
final class FolderOptLoadTask extends BackgroundTask {
	final FolderOptView view;
	
	FolderOptLoadTask(FolderOptView view){
		this.view = view;
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		return loadOptInBackground((Void[]) params);
	}
	
	private Void loadOptInBackground(Void... params) {
		// Holding loadLock makes the key check, prepareLoad and the loadOpt request one step
		// against other code locking the same object. A null or empty key does nothing.
		synchronized (view.loadLock) {
			if (!TextUtils.isEmpty(view.folderKey)) {
				view.prepareLoad();
				LauncherApp.getInstance().getOptManagerHelper().loadOpt(view.folderKey, view.loadCallback);
			}
		}
		return null;
	}
}
