/*
 * Runnable that calls refreshContent on the given FolderOptView when it runs, for example after
 * being posted.
 */
package com.tencent.qlauncher.operate.view;

final class FolderOptRefreshTask implements Runnable {
	final FolderOptView view;
	
	FolderOptRefreshTask(FolderOptView view){
		this.view = view;
	}

	@Override
	public final void run() {
		view.refreshContent();
	}
}
