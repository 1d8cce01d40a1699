/*
 * BackgroundTask started by UserActionManager.fetchGuid; it calls saveGuid off the calling thread,
 * storing the statistics guid in LauncherCore when it is not empty.
 */
package com.tencent.qlauncher.engine.stat;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

final class UploadGuidAsync extends BackgroundTask {
	
	final UserActionManager owner;

	UploadGuidAsync(UserActionManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.runTask(((Void[]) params));
	}

	private Void runTask(Void[] params) {
		UserActionManager.saveGuid();
		
		return null;
	}
}
