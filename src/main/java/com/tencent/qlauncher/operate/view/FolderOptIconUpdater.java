/*
 * Runnable posted by FolderOptIconCallback that, on the view's UI thread, puts the loaded drawable
 * into the owning view's iconView.
 */
package com.tencent.qlauncher.operate.view;

import android.graphics.drawable.Drawable;

final class FolderOptIconUpdater implements Runnable {
	final FolderOptIconCallback owner;
	final Drawable drawable;
	
	FolderOptIconUpdater(FolderOptIconCallback owner, Drawable drawable){
		this.owner = owner;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		owner.view.iconView.setImageDrawable(drawable);
	}
}
