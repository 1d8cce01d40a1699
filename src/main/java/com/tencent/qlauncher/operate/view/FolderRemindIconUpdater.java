/*
 * Runnable posted by FolderRemindIconCallback that sets the loaded drawable as the owning
 * FolderRemindMsgView's image on its UI thread.
 */
package com.tencent.qlauncher.operate.view;

import android.graphics.drawable.Drawable;

final class FolderRemindIconUpdater implements Runnable {
	final FolderRemindIconCallback owner;
	final Drawable drawable;
	
	FolderRemindIconUpdater(FolderRemindIconCallback owner, Drawable drawable){
		this.owner = owner;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		owner.view.setImageDrawable(drawable);
	}
}
