/*
 * Runnable that scrolls a FolderOptView's scrollView to the position captured at construction, so
 * the scroll can be posted and run later.
 */
package com.tencent.qlauncher.operate.view;

final class FolderOptScrollTask implements Runnable {
	final FolderOptView view;
	final int position;
	
	FolderOptScrollTask(FolderOptView view, int position){
		this.view = view;
		this.position = position;
	}

	@Override
	public final void run() {
		view.scrollView.scrollToPosition(position);
	}
}
